/*
 * Builds and shows dialogs of two kinds: SweetAlertDialog alerts (confirm with cancel, single
 * button, warning) and platform AlertDialogs with positive, neutral and negative buttons. Each
 * button or cancel is wired to a small listener class that holds the caller's callback. Those
 * listeners call the package-private handle methods here, and each handle method dismisses the
 * dialog first and then calls the callback only if it is non-null. The nested interfaces are the
 * callback types that callers implement.
 */
package com.sytarix.tool.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.leo.base.dialog.SweetAlertDialog;

public class DialogUtil {
    /**
     * Cancelable with no CodeCallback, so a cancel only dismisses the dialog and reports nothing.
     */
    public static void showAlert(Context context, int type, String title, String confirm, String cancel, String message, ConfirmCallback callback) {
        showAlert(context, type, title,confirm, cancel, message, true, callback, null);
    }

    /**
     * The type value comes back unchanged: confirm gives onConfirm(type, null) and cancel gives
     * onCode(type, null). When cancelable is false no cancel listener is set.
     */
    public static void showAlert(Context context, int type, String title, String confirm, String cancel, String message, boolean cancelable, ConfirmCallback confirmCallback, CodeCallback codeCallback) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sweetDialog.setTitleText(title)
                .setContentText(message)
                .setConfirmText(confirm)
                .setCancelText(cancel)
                .setConfirmClickListener(ConfirmClickListener.create(confirmCallback, type));
        sweetDialog.setCancelable(cancelable);
        if (cancelable) {
            sweetDialog.setOnCancelListener(CodeCancelListener.create(codeCallback, type));
        }
        sweetDialog.show();
    }

    /**
     * A warning-style dialog with a fixed confirm label. Confirm and cancel both only dismiss it,
     * and no callback is involved.
     */
    public static void showSuccess(Context context, String message) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetDialog.setCancelable(true);
        sweetDialog.setContentText(message);
        sweetDialog.setConfirmText("好的");
        sweetDialog.show();
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sweetDialog.dismiss();
            }
        });
    }

    /**
     * A non-cancelable AlertDialog for which only a title, message and positive label are given,
     * with no callbacks, so pressing the button just dismisses it.
     */
    public static void showNotice(Context context, String title, String positive, String message) {
        showAlertWithButtons(context, title, positive, null, null, message, false, null, null, null);
    }

    public static void showAlertWithButtons(Context context,
                                            String title, String positive, String neutral, String negative, String message, boolean cancelable, PositiveCallback positiveCallback, NeutralCallback neutralCallback, NegativeCallback negativeCallback) {
        // Every button gets a listener even when its callback is null, and the handle methods then
        // only dismiss. When cancelable is true, a cancel is routed to the negative callback just
        // like the negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alert;
        builder.setTitle(title).setMessage(message);
        builder.setPositiveButton(positive, PositiveClickListener.create(positiveCallback));
        builder.setNeutralButton(neutral, NeutralClickListener.create(neutralCallback));
        builder.setNegativeButton(negative, NegativeClickListener.create(negativeCallback));
        builder.setCancelable(cancelable);
        if (cancelable) {
            builder.setOnCancelListener(NegativeCancelListener.create(negativeCallback));
        }
        alert = builder.create();
        alert.show();
    }

    /**
     * The neutral label and callback are null, so only the positive and negative buttons have
     * labels.
     */
    public static void showConfirm(Context context, String title, String positive, String negative, String message, boolean cancelable, PositiveCallback positiveCallback) {
        showAlertWithButtons(context, title, positive, null, negative, message, cancelable, positiveCallback, null, null);
    }

    /**
     * A cancel is routed to PositiveCancelListener, which calls onPositive, so the callback cannot
     * tell a cancel from a button press.
     */
    public static void showSingleButton(Context context, String positive, String message, boolean cancelable, final PositiveCallback callback) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetDialog.setContentText(message).setConfirmText(positive).setConfirmClickListener(SweetConfirmListener.create(callback));
        sweetDialog.setCancelable(cancelable);
        if (cancelable) {
            sweetDialog.setOnCancelListener(PositiveCancelListener.create(callback));
        }
        sweetDialog.show();
    }
    /**
     * The overload without a which index serves cancel listeners; the one with which matches
     * DialogInterface.OnClickListener and does not read which.
     */
    static void handleNegative(NegativeCallback callback,DialogInterface dialog){
        dialog.dismiss();
        if (callback != null) {
            callback.onNegative();
        }
    }
    static void handleNegative(NegativeCallback callback,DialogInterface dialog,int which){
        dialog.dismiss();
        if (callback != null) {
            callback.onNegative();
        }
    }
    static void handlePositive(PositiveCallback callback,DialogInterface dialog){
        dialog.dismiss();
        if (callback != null) {
            callback.onPositive();
        }
    }
    static void handlePositive(PositiveCallback callback,DialogInterface dialog,int which){
        dialog.dismiss();
        if (callback != null) {
            callback.onPositive();
        }
    }
    /**
     * SweetAlertDialog overload, reached from SweetConfirmListener.
     */
    static void handlePositive(PositiveCallback callback,SweetAlertDialog sweetDialog){
        sweetDialog.dismiss();
        if (callback != null) {
            callback.onPositive();
        }
    }
    /**
     * The message argument is always null; only the type carries information.
     */
    static void handleCode(CodeCallback callback,int type,DialogInterface dialog){
        dialog.dismiss();
        if (callback != null) {
            callback.onCode(type, null);
        }
    }
    static void handleConfirm(ConfirmCallback callback,int type,SweetAlertDialog dialog){
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm(type, null);
        }
    }
    static void handleNeutral(NeutralCallback callback,DialogInterface dialog,int which){
        dialog.dismiss();
        if (callback != null) {
            callback.onNeutral();
        }
    }
    /**
     * code receives the type given to showAlert when that dialog is cancelled.
     */
    public interface CodeCallback {
        public void onCode(int code, String message);
    }

    /**
     * which receives the type given to showAlert when its confirm button is pressed, for example 0
     * or 1 from AccessGuard.
     */
    public interface ConfirmCallback {
        public void onConfirm(int which, String message);
    }

    public interface PositiveCallback {
        public void onPositive();
    }

    public interface NegativeCallback {
        public void onNegative();
    }

    public interface NeutralCallback {
        public void onNeutral();
    }
}
