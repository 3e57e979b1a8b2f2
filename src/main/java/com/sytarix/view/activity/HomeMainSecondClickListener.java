package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.showFirstInHelp.
 */
final class HomeMainSecondClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainSecondClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainSecondClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.showFirstInHelp(view);
  }
}
