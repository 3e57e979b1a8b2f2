/*
 * A Runnable, built by create around one PowerDetail, whose run calls showRefreshing on it so the
 * call can be posted for later.
 */
package com.sytarix.view.activity;

final class PowerDetailRunnable implements Runnable {
  private final PowerDetail powerDetail;

  private PowerDetailRunnable(PowerDetail powerDetail) {
    this.powerDetail = powerDetail;
  }

  public static Runnable create(PowerDetail powerDetail) {
    return new PowerDetailRunnable(powerDetail);
  }

  @Override
  public void run() {
    powerDetail.showRefreshing();
  }
}
