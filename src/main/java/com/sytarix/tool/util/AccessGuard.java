/*
 * Blocks a user action when a check fails and shows the user why. The checks run in a fixed order:
 * a stored login flag, the device's network connectivity, then flags supplied by the caller for
 * binding, network quality, connection, power and the air conditioner. checkLogin returns true
 * when the action must stop. It then opens the login screen, shows a toast or a warning, or shows
 * a two-button alert whose confirm goes to a fragment chosen by index. checkLoginWithDialog
 * instead uses one shared warning dialog kept in static fields, so only one such dialog is shown
 * until a listener calls dismissDialog.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.content.DialogInterface;

import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.fragment.FragmentAirCondition;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.leo.base.dialog.SweetAlertDialog;

public class AccessGuard {
    /**
     * Set by showDialog and cleared only by the two dismissDialog overloads, so it stays true for
     * as long as the shared dialog is open.
     */
    private static boolean dialogShowing;
    private static SweetAlertDialog dialog;
    private static DialogUtil.ConfirmCallback currentCallback;
    /**
     * Maps 0, 1 and 2 to the static instance of a fragment. Any other index leaves currentCallback
     * as it was, so the last callback chosen (or null if none was chosen yet) is returned again.
     */
    private static DialogUtil.ConfirmCallback selectCallback(int callbackWhich){
        switch (callbackWhich){
            case 0:
                currentCallback = FragmentIntelligentControl.instance;
                break;
            case 1:
                currentCallback = FragmentIntelligentControlSecond.instance;
                break;
            case 2:
                currentCallback = FragmentAirCondition.instance;
                break;
        }
        return currentCallback;
    }
    public static void showDialog(Context context,String tip){
        // While a dialog is already up, later calls are dropped and their tip is never shown.
        if(!dialogShowing) {
            dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            dialog.setCancelable(true);
            dialog.setContentText(tip);
            dialog.setConfirmText("好的");
            dialog.show();
            dialogShowing = true;
            // Both listeners are shared singletons that end in dismissDialog, which resets
            // dialogShowing so the next showDialog can open a new dialog.
            dialog.setConfirmClickListener(DismissClickListener.getInstance());
            dialog.setOnCancelListener(DismissCancelListener.getInstance());
        }
    }
    /**
     * Cancel path: it dismisses the stored static dialog rather than its argument, then clears
     * both the flag and the stored reference.
     */
    static void dismissDialog(DialogInterface dialog){
        AccessGuard.dialog.dismiss();
        dialogShowing = false;
        AccessGuard.dialog = null;
        System.gc();
        System.runFinalization();
    }
    /**
     * Confirm path: it dismisses the clicked dialog and clears the flag but keeps the static
     * reference, which the next showDialog overwrites.
     */
    static void dismissDialog(SweetAlertDialog sweetDialog){
        sweetDialog.dismiss();
        dialogShowing = false;
    }
    /**
     * Passes true for the connection, network quality and power flags, so only login, connectivity
     * and the isLock flag can block.
     */
    public static boolean checkLogin(int callbackWhich, Context context, boolean isLock){
        return checkLogin(callbackWhich,context,true,true,isLock,true);
    }
    public static boolean checkLogin(int callbackWhich, Context context,boolean isConnected, boolean isNetWorkOk, boolean isLock){
        return checkLogin(callbackWhich,context,isConnected,isNetWorkOk,isLock,true);
    }
    /**
     * Stops at the first failing check and returns true; it returns false only when all checks
     * pass. Example: logged in, connected, isLock true, isNetWorkOk false gives the network toast
     * and returns true, and isConnected is never read.
     */
    public static boolean checkLogin(int callbackWhich, Context context,boolean isConnected, boolean isNetWorkOk, boolean isLock,boolean isPowerOn) {
        boolean result = false;
        if (!PrefsUtil.getBoolean("isLogin",false)) {
            ActivityNavigator.startActivity(context, LoginAccount.class);
            result = true;
        } else if (!NetworkUtil.isConnected(context)) {
            DialogUtil.showSuccess(context,"网络未连接哦");
            result = true;
        } else if (!isLock) {
            // The type 0 here and 1 for the power prompt below come back as onConfirm's which
            // argument, so one fragment callback can tell the two prompts apart.
            DialogUtil.showAlert(context, 0, "提示",
                    "绑定", "取消", "您还未绑定熊爸爸", selectCallback(callbackWhich));
            result = true;
        } else if(!isNetWorkOk){
            ToastUtil.show("当前网络状态不好哦,请稍后重试");
            result = true;
        } else if(!isConnected){
            ToastUtil.show("连接失败,请稍后重试");
            result = true;
        } else if (!isPowerOn){
            DialogUtil.showAlert(context, 1, "提示",
                    "开机", "取消", "熊爸爸已关机，不能进行该操作", selectCallback(callbackWhich));
            result = true;
        }
        return result;
    }
    /**
     * Uses the same true-means-blocked result, but starts from true and sets false only in the
     * final branch. It checks isConnected before isNetWorkOk, does not check connectivity through
     * NetworkUtil, and adds the air-conditioner flag.
     */
    public static boolean checkLoginWithDialog(int callbackWhich, Context context,boolean isConnected, boolean isNetWorkOk, boolean isLock,boolean isPowerOn,boolean isAirConditionOn){
        boolean result = true;
        if (!PrefsUtil.getBoolean("isLogin",false)) {
            ActivityNavigator.startActivity(context, LoginAccount.class);
        } else if(!isConnected){
            ToastUtil.show("连接失败,请稍后重试");
        } else if(!isNetWorkOk){
            ToastUtil.show("当前网络状态不好哦");
        } else if (!isLock) {
            showDialog(context,"您还未绑定熊爸爸");
        } else if (!isPowerOn){
            showDialog(context,"熊爸爸已关机，不能进行该操作");
        } else if (!isAirConditionOn){
            showDialog(context,"空调已关机，不能进行该操作");
        } else {
            result = false;
        }
        return result;
    }
}
