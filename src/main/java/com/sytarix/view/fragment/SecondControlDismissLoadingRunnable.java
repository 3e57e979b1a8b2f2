/*
 * Wraps dismissLoading on the second intelligent-control fragment in a Runnable, so callers can
 * post or schedule hiding its loading indicator.
 */
package com.sytarix.view.fragment;

final class SecondControlDismissLoadingRunnable implements Runnable {
  private final FragmentIntelligentControlSecond fragment;

  private SecondControlDismissLoadingRunnable(FragmentIntelligentControlSecond fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(FragmentIntelligentControlSecond fragment) {
    return new SecondControlDismissLoadingRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.dismissLoading();
  }
}
