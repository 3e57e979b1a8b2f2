/*
 * Wraps the newest-version reply: getCode gives the reply code and getData().getVersionName() the
 * version name. getData() is null until something fills it.
 */
package com.sytarix.data;

/**
 * 最新版本查询的返回
 * reply of the newest-version query
 */
public class AppVersionE {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}
