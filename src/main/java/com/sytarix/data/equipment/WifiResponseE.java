/*
 * Holds a flat three-field reply: an int var1 and the string identifiers mac and bxid. Unlike in
 * ServiceResponseE, var1 here starts at 0, not 1.
 */
package com.sytarix.data.equipment;

/**
 * 用户的Wifi回馈信息
 */
public class WifiResponseE {

    /**
     * var1 : 1
     * mac : 34234abb3232
     * bxid : cfdf34
     */

    private int var1;
    private String mac;
    private String bxid;

    public int getVar1() {
        return var1;
    }

    public String getMac() {
        return mac;
    }

    public String getBxid() {
        return bxid;
    }

    public void setVar1(int var1) {
        this.var1 = var1;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBxid(String bxid) {
        this.bxid = bxid;
    }
}
