/*
 * Confirm-button listener that showSingleButton uses. A click goes to DialogUtil.handlePositive,
 * which dismisses the dialog before calling onPositive on a non-null callback.
 */
package com.sytarix.tool.util;

import com.leo.base.dialog.SweetAlertDialog;

final class SweetConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    private final DialogUtil.PositiveCallback callback;

    private SweetConfirmListener(DialogUtil.PositiveCallback callback) {
        this.callback = callback;
    }

    public static SweetAlertDialog.OnSweetClickListener create(DialogUtil.PositiveCallback callback) {
        return new SweetConfirmListener(callback);
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        DialogUtil.handlePositive(callback, dialog);
    }
}
