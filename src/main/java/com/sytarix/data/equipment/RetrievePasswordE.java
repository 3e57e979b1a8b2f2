/*
 * Holds the reply code and token of the password reset, with getters only and defaults until
 * filled.
 */
package com.sytarix.data.equipment;

/**
 * 找回密码的返回
 * reply of the password reset
 */
public class RetrievePasswordE {

    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
