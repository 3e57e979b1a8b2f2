/*
 * A single shared Runnable with no state, reached through getInstance, whose run only calls the
 * static SmartLink.doNothing.
 */
package com.sytarix.view.activity;

final class SmartLinkStopRunnable implements Runnable {
  private static final SmartLinkStopRunnable instance = new SmartLinkStopRunnable();

  private SmartLinkStopRunnable() {
  }

  public static Runnable getInstance() {
    return instance;
  }

  @Override
  public void run() {
    SmartLink.doNothing();
  }
}
