/*
 * Holds the reply code and token of the phone number change. Both keep their defaults until
 * filled.
 */
package com.sytarix.data;

/**
 * 修改手机号的返回
 * reply of the phone number change
 */
public class UpdatePhoneNum {

    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
