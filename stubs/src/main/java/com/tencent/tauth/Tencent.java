/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served; sign-in is a service that is not
 * rebuilt here). It keeps the app id and the session the app gives it; login cannot reach a QQ
 * app or QQ's servers, so it reports an error to the listener, as the SDK does when sign-in is not
 * possible on the device.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** The code login reports: sign-in is not available here. */
    public static final int ERROR_NO_QQ = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** No QQ app is installed here: the listener hears an error, on the main thread. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                new UiError(ERROR_NO_QQ, "QQ is not installed", "scope=" + scope)));
    }

    /** Hands a sign-in result to the listener; nothing but login starts one, so there is none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
