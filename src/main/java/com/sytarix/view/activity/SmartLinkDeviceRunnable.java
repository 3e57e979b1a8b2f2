package com.sytarix.view.activity;

/**
 * It holds the result captured at creation and passes it to SmartLink.applyMac when it runs.
 */
final class SmartLinkDeviceRunnable implements Runnable {
  private final SmartLink smartLink;
  private final com.smartconfig.api.MacResult macResult;

  private SmartLinkDeviceRunnable(SmartLink smartLink, com.smartconfig.api.MacResult macResult) {
    this.smartLink = smartLink;
    this.macResult = macResult;
  }

  public static Runnable create(SmartLink smartLink, com.smartconfig.api.MacResult macResult) {
    return new SmartLinkDeviceRunnable(smartLink, macResult);
  }

  @Override
  public void run() {
    smartLink.applyMac(macResult);
  }
}
