/*
 * Holds the QQ token, openid and expires_in. expires_in is a long, so when it is not filled it
 * reads as 0, not null.
 */
package com.sytarix.data;

/**
 * QQ 登录返回的凭证
 * credentials returned by the QQ login
 */
public class QQLoginDataE {

    private String access_token;
    private long expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
