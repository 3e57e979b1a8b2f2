/*
 * Click adapter for opening the profile from the menu. create wraps one HomeMain, which receives
 * every click along with the clicked view.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.openProfileFromMenu.
 */
final class HomeMainProfileFromMenuClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainProfileFromMenuClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainProfileFromMenuClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.openProfileFromMenu(view);
  }
}
