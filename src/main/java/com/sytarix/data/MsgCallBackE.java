/*
 * Carries only code, message and token, read through getters. Nothing in the class assigns them,
 * so they stay 0 or null unless filled reflectively.
 */
package com.sytarix.data;

/**
 * 通用返回（只有返回码、提示语和令牌）；也是微信支付成功的事件
 * plain reply (code, message and token only); also the event posted when a WeChat payment succeeds
 */
public class MsgCallBackE {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
