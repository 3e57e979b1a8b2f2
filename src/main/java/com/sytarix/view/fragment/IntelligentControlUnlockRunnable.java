/*
 * Wraps the intelligent-control fragment's unlockControls call in a Runnable so the unlock can be
 * posted or delayed instead of run at once.
 */
package com.sytarix.view.fragment;

final class IntelligentControlUnlockRunnable implements Runnable {
  private final FragmentIntelligentControl fragment;

  private IntelligentControlUnlockRunnable(FragmentIntelligentControl fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(FragmentIntelligentControl fragment) {
    return new IntelligentControlUnlockRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.unlockControls();
  }
}
