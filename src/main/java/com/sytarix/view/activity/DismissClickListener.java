/*
 * One shared dialog button handler with no per-dialog state, reached through getInstance. It
 * forwards the dialog and button index to ShoppingCart.ItemClickHandler.dismissDialog.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  private static final DismissClickListener instance = new DismissClickListener();

  private DismissClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ShoppingCart.ItemClickHandler.dismissDialog(dialog, which);
  }
}
