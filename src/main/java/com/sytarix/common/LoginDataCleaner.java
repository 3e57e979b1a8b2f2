package com.sytarix.common;

import android.content.Context;

import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.PrefsUtil;

/**
 * 登陆态数据清理(注销账号、密码错误等情况)
 * Login-state data cleaning（ logout,wrong password）
 */
public class LoginDataCleaner {
    private static Context context;

    /**
     * 清除登录信息(非用户手动退出、验证需重新登录等-情况下调用)
     * clear the login information （called when non-user exits and validates re-login）
     */
    public static void clearLoginData() {
        // Profile fields are reset first, then the token and flag. Once "isLogin" is false,
        // App.checkLogin sends the user to LoginAccount.
        if (context == null)
            context = App.getContext();
        MyselfInfoE myselfInfoE = new MyselfInfoE(context);
        myselfInfoE.setNickName(null);
        myselfInfoE.setPhoneNum(null);
        myselfInfoE.setEmailAdd(null);
        myselfInfoE.setUserId(0);
        PrefsUtil.putString("token", null);
        PrefsUtil.putBoolean("isLogin", false);
    }
}
