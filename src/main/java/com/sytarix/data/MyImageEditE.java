/*
 * Holds the avatar-change reply. The new avatar value is reached through getData().getAvatarImg(),
 * so an unfilled data object makes that chain throw NullPointerException.
 */
package com.sytarix.data;

/**
 * 修改头像的返回
 * reply of the avatar change
 */
public class MyImageEditE {

    private int code;
    private String message;
    private String token;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String avatarImg;

        public String getAvatarImg() {
            return avatarImg;
        }
    }
}
