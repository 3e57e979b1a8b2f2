/*
 * Holds the reply to a code request. The token to send back is at getData().getCodeToken(), and an
 * unfilled data object makes that chain throw NullPointerException.
 */
package com.sytarix.data.equipment;

/**
 * 获取验证码的返回，codeToken 随后随验证码一起提交
 * reply of a verification code request; codeToken goes back with the code
 */
public class VerificationCodeE {

    private int code;
    private String token;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String codeToken;

        public String getCodeToken() {
            return codeToken;
        }
    }
}
