/*
 * Binds one SmartLink and one MacResult at creation so the result can be delivered later. run
 * hands that same MacResult to applyMac on the SmartLink.
 */
package com.sytarix.view.activity;

import com.smartconfig.api.MacResult;

final class SmartLinkDeviceRunnable implements Runnable {
  private final SmartLink smartLink;
  private final MacResult macResult;

  private SmartLinkDeviceRunnable(SmartLink smartLink, MacResult macResult) {
    this.smartLink = smartLink;
    this.macResult = macResult;
  }

  public static Runnable create(SmartLink smartLink, MacResult macResult) {
    return new SmartLinkDeviceRunnable(smartLink, macResult);
  }

  @Override
  public void run() {
    smartLink.applyMac(macResult);
  }
}
