/*
 * Every message arrives on the main thread, so device callbacks from any thread can safely drive
 * one progress dialog for the fragment. The dialog field is the only state. A repeated 22 reuses
 * the dialog that is already open, and any other value closes it first.
 */
package com.sytarix.tool.update;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.leo.base.widget.Ts;
import com.sytarix.constant.DeviceErrorCodes;
import com.sytarix.view.base.BaseFragment;

/**
 * 设备固件升级状态：what 为设备返回的 var1。22 正在升级（显示进度框和构造时给的提示语，
 * 返回键可关闭），23 升级完成、24 升级失败（关闭进度框并提示），其他值表示没有升级（关闭进度框）
 * the device's firmware-update state; what is the device's var1: 22 updating (a progress dialog
 * with the message given here; the back key closes it), 23 done and 24 failed (dialog closed, a
 * toast says so), any other value means no update is running (dialog closed)
 */
public class UpdateHandler extends Handler {

    private final BaseFragment fragment;
    private final String message;
    private ProgressDialog dialog;

    public UpdateHandler(BaseFragment fragment, String message) {
        // Binding to the main looper is what lets handleMessage create and dismiss the
        // ProgressDialog, which must be touched on the UI thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 22) {
            // With no activity, for example when the fragment is detached, the 22 is ignored and
            // no dialog is made.
            if (dialog == null && fragment.getActivity() != null) {
                dialog = new ProgressDialog(fragment.getActivity());
                dialog.setMessage(message);
                dialog.setCancelable(true);
                dialog.show();
            }
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets a later 22 open a fresh dialog.
            dialog = null;
        }
        if (msg.what == 23 || msg.what == 24) {
            Ts.ss(DeviceErrorCodes.messages.get(msg.what));
        }
    }
}
