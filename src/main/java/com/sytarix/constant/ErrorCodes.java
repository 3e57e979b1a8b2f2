/*
 * Maps the server's reply codes to user-facing texts, filled once when the class initializes. Key
 * 0 holds a success text, so the table is not only errors. An unlisted code such as 9 gives null
 * from get.
 */
package com.sytarix.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器返回码对应的提示语
 * texts of the API server's reply codes
 */
public class ErrorCodes {

    public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(0, "操作成功");
        ERROR_MESSAGES.put(1, "请求参数不完整");
        ERROR_MESSAGES.put(2, "服务器繁忙，请稍后再试");
        ERROR_MESSAGES.put(3, "手机号码或邮箱格式不正确");
        ERROR_MESSAGES.put(4, "该手机号已被注册");
        ERROR_MESSAGES.put(5, "验证码错误");
        ERROR_MESSAGES.put(6, "用户不存在");
        ERROR_MESSAGES.put(7, "密码错误");
        ERROR_MESSAGES.put(8, "验证码已过期，请重新获取");
        ERROR_MESSAGES.put(14, "登录已过期，请重新登录");
        ERROR_MESSAGES.put(27, "设备尚未连接服务器，请稍候");
    }
}
