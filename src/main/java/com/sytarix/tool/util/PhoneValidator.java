/*
 * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; a null argument throws.
 */
package com.sytarix.tool.util;

/**
 * 用于校验电话号码是否合法
 **/
public class PhoneValidator {
    public static boolean isValidPhone(String phone){
        return !phone.isEmpty() && phone.matches("^(13|14|15|17|18)\\d{9}$");
    }
}
