/*
 * Ties a ConfirmCallback and a dialog type to a SweetAlertDialog confirm button. A click goes to
 * DialogUtil.handleConfirm, which dismisses the dialog and then calls onConfirm(type, null) when a
 * callback was given.
 */
package com.sytarix.tool.util;

import com.leo.base.dialog.SweetAlertDialog;

final class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    private final DialogUtil.ConfirmCallback callback;
    private final int type;

    private ConfirmClickListener(DialogUtil.ConfirmCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    public static SweetAlertDialog.OnSweetClickListener create(DialogUtil.ConfirmCallback callback, int type) {
        return new ConfirmClickListener(callback, type);
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        DialogUtil.handleConfirm(callback, type, dialog);
    }
}
