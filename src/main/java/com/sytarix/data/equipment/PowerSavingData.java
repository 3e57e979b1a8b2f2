/*
 * Carries the power records as getData().getPowers(), one PowerEntity per day holding a date
 * string and a float power value. Outer code, message and token sit beside data as in the other
 * replies.
 */
package com.sytarix.data.equipment;

import java.util.ArrayList;

/**
 * 电量记录的返回
 * reply of the power records
 */
public class PowerSavingData {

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

        /**
         * This is an ArrayList rather than a List, and the getter returns this same object, so a
         * caller's edits show in the reply.
         */
        private ArrayList<PowerEntity> powers;

        public ArrayList<PowerEntity> getPowers() {
            return powers;
        }

        /**
         * date 为 yyyy-MM-dd，power 为当天电量
         * date yyyy-MM-dd, power: that day's power
         */
        public static class PowerEntity {

            private String date;
            /**
             * This is a float, so a day whose value is not filled reads 0.0, indistinguishable
             * from a real zero.
             */
            private float power;

            public String getDate() {
                return date;
            }

            public float getPower() {
                return power;
            }
        }
    }
}
