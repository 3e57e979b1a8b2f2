/*
 * Holds three strings with getters only and no constructor or setters, so each stays null unless
 * filled reflectively.
 */
package com.sytarix.data;

/**
 * QQ 用户信息（gender 为"男"或"女"）
 * QQ user info (gender "男" male or "女" female)
 */
public class QQInfoDataE {

    private String nickname;
    private String gender;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
