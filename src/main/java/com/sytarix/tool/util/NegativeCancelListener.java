/*
 * Handles a cancel of a showAlertWithButtons dialog the same way as its negative button. The
 * dialog is dismissed and onNegative runs when a callback was supplied.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class NegativeCancelListener implements DialogInterface.OnCancelListener {
    private final DialogUtil.NegativeCallback callback;

    private NegativeCancelListener(DialogUtil.NegativeCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnCancelListener create(DialogUtil.NegativeCallback callback) {
        return new NegativeCancelListener(callback);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogUtil.handleNegative(callback, dialogInterface);
    }
}
