/*
 * Stand-in for the QQ sign-in SDK (com.tencent.connect.auth, not served): the app id and the
 * session (access token, its lifetime, open id) of a QQ sign-in.
 */
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    /** Whether a session was given. */
    public boolean isSessionValid() {
        // Unlike the QQ SDK, which also checks that the session has not expired, this stub ignores
        // expiresIn.
        return accessToken != null && openId != null;
    }
}
