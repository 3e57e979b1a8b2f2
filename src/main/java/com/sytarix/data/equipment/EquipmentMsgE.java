/*
 * Has the same shape as MsgCallBackE: code, message and token with getters only, which keep their
 * defaults 0 and null until filled.
 */
package com.sytarix.data.equipment;

/**
 * 设备成员操作（移除绑定用户）的返回
 * reply of a device member change (removing a bound user)
 */
public class EquipmentMsgE {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
