/*
 * Stand-in for the QQ sign-in SDK (com.tencent.connect, not served; the QQ user service is not
 * rebuilt here): answers the profile of the stand-in's one QQ user (nickname, gender 男/女,
 * figureurl_qq_2) for a session that Tencent.login handed out; without one, the listener hears
 * an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!Tencent.isSignedIn(token)) {
            main.post(() -> listener.onError(new UiError(-1, "not signed in", null)));
            return;
        }
        final JSONObject profile = new JSONObject();
        try {
            // figureurl_qq_2 is always empty in this stub; the QQ SDK gives the URL of the user's
            // 100×100 QQ avatar there.
            profile.put("ret", 0).put("nickname", Tencent.USER_NICKNAME).put("gender", Tencent.USER_GENDER)
                    .put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(profile));
    }
}
