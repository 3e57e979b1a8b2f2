package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.showFirstInDialog.
 */
final class HomeMainFirstClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainFirstClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainFirstClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.showFirstInDialog(view);
  }
}
