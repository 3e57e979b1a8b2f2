/*
 * Bean for a WeChat user profile: nickname, sex code, avatar URL and openid, read through getters
 * only. A missing key leaves the field at 0 or null, so sex can also be 0.
 */
package com.sytarix.data.mall;

/**
 * 微信用户信息（sex 1 男、2 女）
 * WeChat user info (sex 1 male, 2 female)
 */
public class WeChatInfoDataE {

    private String nickname;
    private int sex;
    private String headimgurl;
    private String openid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getOpenid() {
        return openid;
    }
}
