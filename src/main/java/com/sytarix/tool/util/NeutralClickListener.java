/*
 * Forwards a neutral-button click to DialogUtil.handleNeutral. That dismisses the dialog first and
 * then calls the stored NeutralCallback's onNeutral only when the callback is non-null.
 */
package com.sytarix.tool.util;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener {
    private final DialogUtil.NeutralCallback callback;

    private NeutralClickListener(DialogUtil.NeutralCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(DialogUtil.NeutralCallback callback) {
        return new NeutralClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogUtil.handleNeutral(callback, dialogInterface,which);
    }
}
