/*
 * Builds device-action dialogs and turns the user's choice into an LReqEntity. The entity is
 * passed to a RequestClickListener together with a code: 2 for rename or add user, 3 for unbind, 4
 * for fetchSwitchInfo. None of these methods sends the request itself; the listener must do that.
 * A missing callback means nothing happens after the dialog. All parameter maps carry the app
 * version string, the user id and the stored token.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.tool.listener.RequestClickListener;
import com.sytarix.view.activity.LoginAccount;
import com.leo.base.entity.LReqEntity;

import org.log.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class DeviceDialogs {

    /**
     * Static, so it is shared by all callers. fetchSwitchInfo sets and clears it within a single
     * call.
     */
    private static RequestClickListener pendingCallback;

    public static void showDeviceActionDialog(final Context context, final int type, boolean isLogin, final int userId, final String bxid, final String bxcode, final RequestClickListener callback) {
        // When AccessGuard.checkLogin returns true, no dialog is shown.
        if(AccessGuard.checkLogin(1, context, isLogin)) {
            return;
        }

        // Types 1 and 3 share the text-input path. Type 2 is a plain confirmation. Any other type
        // does nothing.
        if(type == 1 || type == 3) {
            LayoutInflater inflater = LayoutInflater.from(context);
            String title, btnName;
            View view;
            if(type == 1) {
                title = "设备命名";
                btnName = "保存";
                view = inflater.inflate(R.layout.dialog_detection_rename, null);
            } else {
                title = "添加用户";
                btnName = "绑定";
                view = inflater.inflate(R.layout.dialog_detection_share, null);
            }
            // Both inflated layouts must contain an EditText with id edit_text. Otherwise text is
            // null and the positive click throws.
            final EditText text = (EditText)view.findViewById(R.id.edit_text);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(view)
                    .setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only an empty string is rejected; text made of spaces passes.
                            // Clicking the positive button still closes the dialog, so an empty
                            // entry means reopening it.
                            if (text.getText().toString().isEmpty()) {
                                ToastUtil.show("输入不能为空哦");
                            } else {
                                Map<String, String> param = new HashMap<>();
                                String url = "";
                                // Type 1 posts to rename with the text as "nick". Type 3 posts to
                                // addbind with the text as "addUserName". The other parameters
                                // match.
                                if(type == 1) {
                                    url = App.getInstance().getAppServiceUrl() + "/smart/rename.html";
                                    param.put("v", context.getResources().getString(R.string.app_v));
                                    param.put("userId", String.valueOf(userId));
                                    // The token is read from preferences at click time, not when
                                    // the dialog opens.
                                    param.put("token", PrefsUtil.getString("token"));
                                    param.put("nick", text.getText().toString());
                                    param.put("bxid", bxid);
                                    param.put("bxcode", bxcode);
                                } else  {
                                    url = App.getInstance().getAppServiceUrl() + "/smart/addbind.html";
                                    param.put("v", context.getResources().getString(R.string.app_v));
                                    param.put("userId", String.valueOf(userId));
                                    param.put("token", PrefsUtil.getString("token"));
                                    param.put("addUserName", text.getText().toString());
                                    param.put("bxid", bxid);
                                    param.put("bxcode", bxcode);
                                }
                                LReqEntity reqEntity = new LReqEntity(url, param);
                                // Rename and add-user both report code 2, so the listener cannot
                                // tell them apart by the code alone.
                                if(callback != null) callback.onRequestClick(reqEntity, 2);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else if(type == 2) {
            new AlertDialog.Builder(context)
                    .setTitle("解除绑定")
                    .setMessage("解除绑定后，该账号将无法对现行设备进行相关操作，是否解除绑定？")
                    .setPositiveButton("解除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, String> param = new HashMap<>();
                            String url = App.getInstance().getAppServiceUrl() + "/smart/removebind.html";
                            param.put("v", context.getResources().getString(R.string.app_v));
                            param.put("userId", String.valueOf(userId));
                            param.put("token", PrefsUtil.getString("token"));
                            param.put("removeUserId", String.valueOf(userId));
                            param.put("bxid", bxid);
                            param.put("bxcode", bxcode);
                            LReqEntity reqEntity = new LReqEntity(url, param);
                            // The unbind request reports code 3. No input is needed, so no empty
                            // check applies.
                            if(callback != null) callback.onRequestClick(reqEntity, 3);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    public static void fetchSwitchInfo(Context context, RequestClickListener callback) {
        // Unlike showDeviceActionDialog, login state is read from the stored "isLogin" flag, which
        // defaults to false. A user who is not logged in is sent to LoginAccount and no request is
        // built.
        boolean isLogin = PrefsUtil.getBoolean("isLogin", false);
        if(!isLogin) {
            ActivityNavigator.startActivity(context, LoginAccount.class);
        } else {
            pendingCallback = callback;
            // the token is appended separately so it never reaches the log
            String baseUrl = App.getInstance().getAppServiceUrl() + "/smart/info.html"+"?v="+ context.getResources().getString(R.string.app_v) + "&userId="
                    + PrefsUtil.getInt("userid");
            String url = baseUrl + "&token=" + PrefsUtil.getString("token");
            LReqEntity reqEntity = new LReqEntity(url);
            Logger.log("switch_Url="+ baseUrl);
            // Clearing the static field after the call keeps the listener from being held once the
            // method returns.
            if(pendingCallback != null) pendingCallback.onRequestClick(reqEntity, 4);
            pendingCallback = null;
        }
    }

}
