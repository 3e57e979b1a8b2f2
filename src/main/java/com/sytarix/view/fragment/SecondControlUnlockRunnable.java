/*
 * Wraps the second intelligent-control fragment's onUnlock in a Runnable so the unlock step can be
 * posted to a handler or run after a delay.
 */
package com.sytarix.view.fragment;

final class SecondControlUnlockRunnable implements Runnable {
  private final FragmentIntelligentControlSecond fragment;

  private SecondControlUnlockRunnable(FragmentIntelligentControlSecond fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(FragmentIntelligentControlSecond fragment) {
    return new SecondControlUnlockRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.onUnlock();
  }
}
