/*
 * Forwards a negative-button click to DialogUtil.handleNegative. That dismisses the dialog and
 * calls the stored NegativeCallback's onNegative only when the callback is non-null.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final DialogUtil.NegativeCallback callback;

    private NegativeClickListener(DialogUtil.NegativeCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(DialogUtil.NegativeCallback callback) {
        return new NegativeClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogUtil.handleNegative(callback, dialogInterface,which);
    }
}
