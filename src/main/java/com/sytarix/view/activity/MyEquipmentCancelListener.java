/*
 * A single stateless dialog button handler from getInstance that forwards every click's dialog and
 * button index to the static MyEquipment.dismissDialogOnClick.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;

final class MyEquipmentCancelListener implements DialogInterface.OnClickListener {
  private static final MyEquipmentCancelListener instance = new MyEquipmentCancelListener();

  private MyEquipmentCancelListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyEquipment.dismissDialogOnClick(dialog, which);
  }
}
