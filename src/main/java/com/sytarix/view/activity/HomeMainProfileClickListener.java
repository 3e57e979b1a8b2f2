/*
 * Click adapter for HomeMain's profile action. create wraps the activity, and each click is passed
 * straight on with its view.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.openProfile.
 */
final class HomeMainProfileClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainProfileClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainProfileClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.openProfile(view);
  }
}
