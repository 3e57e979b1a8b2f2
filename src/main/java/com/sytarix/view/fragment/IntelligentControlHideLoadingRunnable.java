/*
 * Wraps the intelligent-control fragment's hideLoading call in a Runnable so it can be posted or
 * scheduled to run later.
 */
package com.sytarix.view.fragment;

final class IntelligentControlHideLoadingRunnable implements Runnable {
  private final FragmentIntelligentControl fragment;

  private IntelligentControlHideLoadingRunnable(FragmentIntelligentControl fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(FragmentIntelligentControl fragment) {
    return new IntelligentControlHideLoadingRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.hideLoading();
  }
}
