/*
 * A single stateless instance handles the cancel of AccessGuard's shared warning dialog. It calls
 * AccessGuard.dismissDialog, which closes the stored dialog and clears the showing flag.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
    private static final DismissCancelListener INSTANCE = new DismissCancelListener();

    private DismissCancelListener() {
    }

    public static DialogInterface.OnCancelListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        AccessGuard.dismissDialog(dialogInterface);
    }
}
