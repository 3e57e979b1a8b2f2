/*
 * Click adapter for HomeMain's registered-retrieve action. create is the only factory, and each
 * click is forwarded with its view to the wrapped activity.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to HomeMain.openRegisteredRetrieve.
 */
final class HomeMainRegisteredRetrieveClickListener implements View.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainRegisteredRetrieveClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static View.OnClickListener create(HomeMain homeMain) {
    return new HomeMainRegisteredRetrieveClickListener(homeMain);
  }

  @Override
  public void onClick(View view) {
    homeMain.openRegisteredRetrieve(view);
  }
}
