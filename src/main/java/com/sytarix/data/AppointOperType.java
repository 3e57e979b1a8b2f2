/*
 * Holds one int operation code behind a plain getter and setter.
 */
package com.sytarix.data;

public class AppointOperType {

    private int oper;//操作类型

    public int getOper() {
        return oper;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }
}
