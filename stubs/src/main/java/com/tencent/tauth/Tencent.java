/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served; sign-in is a service that is not
 * rebuilt here). It keeps the app id and the session the app gives it. There is no QQ app here:
 * login signs in the stand-in's one QQ user at once, handing the listener a new session in the
 * JSON shape QQ gives (openid, access_token, expires_in); com.tencent.connect.UserInfo answers
 * that user's profile for a session login handed out.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * login never opens QQ or a web page and ignores its activity and scope, and createInstance
 * ignores the Context; onActivityResultData never calls the listener and always returns false,
 * whereas the SDK passes the QQ app's answer to it there.
 */
public class Tencent {

    /** The stand-in's one QQ user. */
    public static final String USER_OPEN_ID = "6A1F0C2E9B7D43F58E1A2B3C4D5E6F70";
    public static final String USER_NICKNAME = "QQ小熊";
    public static final String USER_GENDER = "女";

    /** How long a session lasts, in seconds. */
    static final long EXPIRES_IN = 90L * 24 * 60 * 60;

    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();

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

    /** Signs in the stand-in's QQ user: the listener hears the new session, on the main thread. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        SESSIONS.add(accessToken);
        final JSONObject session = new JSONObject();
        try {
            session.put("ret", 0).put("openid", USER_OPEN_ID).put("access_token", accessToken)
                    .put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(session));
    }

    /** Whether login handed out this session. */
    public static boolean isSignedIn(QQToken token) {
        return token.isSessionValid() && USER_OPEN_ID.equals(token.getOpenId())
                && SESSIONS.contains(token.getAccessToken());
    }

    /** Hands a sign-in result to the listener; login answers at once, so there is none left. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
