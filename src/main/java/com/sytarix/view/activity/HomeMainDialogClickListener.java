/*
 * A dialog button handler that passes the clicked dialog and its button index to
 * openSystemSettings on the HomeMain instance captured by create.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;

final class HomeMainDialogClickListener implements DialogInterface.OnClickListener {
  private final HomeMain homeMain;

  private HomeMainDialogClickListener(HomeMain homeMain) {
    this.homeMain = homeMain;
  }

  public static DialogInterface.OnClickListener create(HomeMain homeMain) {
    return new HomeMainDialogClickListener(homeMain);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    homeMain.openSystemSettings(dialog, which);
  }
}
