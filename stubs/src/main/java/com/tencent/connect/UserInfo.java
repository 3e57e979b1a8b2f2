/*
 * Stand-in for the QQ sign-in SDK (com.tencent.connect, not served; the QQ user service is not
 * rebuilt here): asks for the signed-in user's profile; QQ's servers cannot be reached, so the
 * listener hears an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String reason = token.isSessionValid() ? "the QQ user service is not reachable"
                : "not signed in";
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, reason, null)));
    }
}
