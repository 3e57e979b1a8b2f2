/*
 * Wraps one WelcomeMain so that its goHome call can be run later by anything that accepts a
 * Runnable.
 */
package com.sytarix.view.activity;

final class WelcomeMainRunnable implements Runnable {
  private final WelcomeMain welcomeMain;

  private WelcomeMainRunnable(WelcomeMain welcomeMain) {
    this.welcomeMain = welcomeMain;
  }

  public static Runnable create(WelcomeMain welcomeMain) {
    return new WelcomeMainRunnable(welcomeMain);
  }

  @Override
  public void run() {
    welcomeMain.goHome();
  }
}
