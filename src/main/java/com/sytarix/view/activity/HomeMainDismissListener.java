/*
 * A single shared handler with no per-dialog state, so any dialog given it sends its dialog and
 * button index to the static HomeMain.dismissDialog.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;

final class HomeMainDismissListener implements DialogInterface.OnClickListener {
  private static final HomeMainDismissListener instance = new HomeMainDismissListener();

  private HomeMainDismissListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    HomeMain.dismissDialog(dialog, which);
  }
}
