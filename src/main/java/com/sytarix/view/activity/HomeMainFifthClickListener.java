package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.openProfileFromMenu.
 */
final class HomeMainFifthClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainFifthClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainFifthClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.openProfileFromMenu(view);
  }
}
