/*
 * Click adapter for HomeMain that forwards clicks, with their view, to the first-in help method.
 * Instances come only from create.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.showFirstInHelp.
 */
final class HomeMainFirstInHelpClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainFirstInHelpClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainFirstInHelpClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.showFirstInHelp(view);
  }
}
