/*
 * Turns a cancel of a showAlert dialog into DialogUtil.handleCode with the stored callback and
 * type. That dismisses the dialog and, if the callback is non-null, calls onCode(type, null).
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class CodeCancelListener implements DialogInterface.OnCancelListener {
    private final DialogUtil.CodeCallback callback;
    private final int type;

    private CodeCancelListener(DialogUtil.CodeCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    public static DialogInterface.OnCancelListener create(DialogUtil.CodeCallback callback, int type) {
        return new CodeCancelListener(callback, type);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogUtil.handleCode(callback, type, dialogInterface);
    }
}
