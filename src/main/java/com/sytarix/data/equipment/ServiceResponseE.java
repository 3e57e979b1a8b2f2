/*
 * Holds one flat record: the identifiers bxid and bxocde, a float power, the ints tem, conVer and
 * time, a token, and var1. It has no nested objects, logic or Parcel support.
 */
package com.sytarix.data.equipment;

/**
 * var1 starts at 1 rather than zero, so a new instance reports 1 from getVar1 even if setVar1 is
 * never called. All other fields start at zero or null.
 */
public class ServiceResponseE {

    /**
     * var1 : 1
     * power : 10000.0
     * bxid : d4f9ac924c48
     * tem : 26
     * conVer : 8
     * time : 160
     * bxocde : 3001
     */

    private int var1 = 1;
    private float power;
    private String bxid;
    private int tem;
    private int conVer;
    private int time;
    /**
     * Stored and exposed like the other fields, though the sample in the comment above lists no
     * token key.
     */
    private String token;
    private String bxocde;

    public int getVar1() {
        return var1;
    }

    public float getPower() {
        return power;
    }

    public String getBxid() {
        return bxid;
    }

    public int getTem() {
        return tem;
    }

    public int getConVer() {
        return conVer;
    }

    public int getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getBxocde() {
        return bxocde;
    }

    public void setVar1(int var1) {
        this.var1 = var1;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public void setBxid(String bxid) {
        this.bxid = bxid;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public void setConVer(int conVer) {
        this.conVer = conVer;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBxocde(String bxocde) {
        this.bxocde = bxocde;
    }
}
