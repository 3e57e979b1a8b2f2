/*
 * Click adapter for HomeMain. create is the only factory, and every click on the view it is set on
 * calls the first-in dialog method with that view.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.showFirstInDialog.
 */
final class HomeMainFirstInDialogClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainFirstInDialogClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainFirstInDialogClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.showFirstInDialog(view);
  }
}
