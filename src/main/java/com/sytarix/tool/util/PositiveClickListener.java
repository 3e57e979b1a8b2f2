/*
 * AlertDialog positive-button listener that holds a PositiveCallback. Each click goes to
 * DialogUtil.handlePositive, which dismisses the dialog and then calls onPositive if the callback
 * is non-null.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final DialogUtil.PositiveCallback callback;

    private PositiveClickListener(DialogUtil.PositiveCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(DialogUtil.PositiveCallback callback) {
        return new PositiveClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogUtil.handlePositive(callback, dialogInterface,which);
    }
}
