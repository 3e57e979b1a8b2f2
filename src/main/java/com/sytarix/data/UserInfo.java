/*
 * Nests the user-info reply three levels deep: getData().getUser() reaches the user, whose getters
 * give the avatar, nickname, bxNum, phone and the couldUpdateNick flag. No class here assigns its
 * fields, so any level that is not filled stays null. Each step of that chain therefore needs a
 * null check.
 */
package com.sytarix.data;

/**
 * 用户信息的返回
 * reply of the user info
 */
public class UserInfo {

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

        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }

        /**
         * couldUpdateNick 为 1 时还可以修改昵称
         * couldUpdateNick 1: the nickname may still be changed
         */
        public static class UserEntity {

            private String avatarImg;
            private String nickName;
            private String bxNum;
            private String phone;
            /**
             * This is an int, so a value that is not filled reads as 0 rather than 1.
             */
            private int couldUpdateNick;

            public String getAvatarImg() {
                return avatarImg;
            }

            public String getNickName() {
                return nickName;
            }

            public String getBxNum() {
                return bxNum;
            }

            public String getPhone() {
                return phone;
            }

            public int getCouldUpdateNick() {
                return couldUpdateNick;
            }
        }
    }
}
