/*
 * Treats a dialog cancel as the positive action. DialogUtil.handlePositive dismisses the dialog
 * and calls onPositive when a callback exists, so showSingleButton handles a cancel like a button
 * press.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class PositiveCancelListener implements DialogInterface.OnCancelListener {
    private final DialogUtil.PositiveCallback callback;

    private PositiveCancelListener(DialogUtil.PositiveCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnCancelListener create(DialogUtil.PositiveCallback callback) {
        return new PositiveCancelListener(callback);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogUtil.handlePositive(callback, dialogInterface);
    }
}
