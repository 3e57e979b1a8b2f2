/*
 * Maps the device's reply codes to user-facing texts, filled once when the class initializes. get
 * returns null for any code not listed, such as 3, so callers need their own fallback text.
 */
package com.sytarix.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备返回码（var1）对应的提示语
 * texts of the device's reply codes (var1)
 */
public class DeviceErrorCodes {

    public static final Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(2, "操作失败，请重试");
        messages.put(4, "设备不在线，请检查设备网络");
        messages.put(9, "设备连接WiFi失败，请检查WiFi名称和密码");
        messages.put(12, "您还未绑定该设备，是否去绑定？");
        messages.put(18, "预约数量已达上限");
        messages.put(20, "该时间已有预约，请重新选择");
        messages.put(22, "设备正在升级，请勿断电");
        messages.put(23, "设备升级完成");
        messages.put(24, "设备升级失败，请稍后重试");
    }
}
