/*
 * A single shared click listener for dialogs, reached through getInstance, that passes every
 * click, with its dialog and button index, on to MyEquipment.dismissDialogOnClick.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;

final class MyEquipmentDialogListener implements DialogInterface.OnClickListener {
    private static final MyEquipmentDialogListener instance = new MyEquipmentDialogListener();

    private MyEquipmentDialogListener() {

    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyEquipment.dismissDialogOnClick(dialogInterface, i);
    }
}
