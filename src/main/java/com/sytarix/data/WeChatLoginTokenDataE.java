/*
 * Holds the WeChat access token and openid with getters only. Both stay null until filled.
 */
package com.sytarix.data;

/**
 * 微信授权返回的凭证
 * credentials returned by the WeChat authorization
 */
public class WeChatLoginTokenDataE {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
