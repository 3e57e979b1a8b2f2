/*
 * Holds the reply code and, under getData(), the device's bxid string. getData() stays null when
 * nothing filled it.
 */
package com.sytarix.data.equipment;

/**
 * 设备编号（bxid）查询的返回
 * reply of the device id (bxid) query
 */
public class EquipmentBxidInfo {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String bxid;

        public String getBxid() {
            return bxid;
        }
    }
}
