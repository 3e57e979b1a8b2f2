/*
 * A single stateless instance handles the confirm button of AccessGuard's shared warning dialog. A
 * click dismisses the clicked dialog through AccessGuard.dismissDialog and clears the showing
 * flag.
 */
package com.sytarix.tool.util;

import com.leo.base.dialog.SweetAlertDialog;

final class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static SweetAlertDialog.OnSweetClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        AccessGuard.dismissDialog(sweetAlertDialog);
    }
}
