/*
 * A Runnable holding one SmartLink. Each run calls queryBxidAgain on it, so posting it repeatedly
 * repeats the call.
 */
package com.sytarix.view.activity;

final class SmartLinkStartRunnable implements Runnable {
  private final SmartLink smartLink;

  private SmartLinkStartRunnable(SmartLink smartLink) {
    this.smartLink = smartLink;
  }

  public static Runnable create(SmartLink smartLink) {
    return new SmartLinkStartRunnable(smartLink);
  }

  @Override
  public void run() {
    smartLink.queryBxidAgain();
  }
}
