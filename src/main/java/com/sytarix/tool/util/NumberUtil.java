/*
 * Locale.US fixes the decimal point in locales that would print a comma, and the value is rounded
 * to two places, so 3.456f gives "3.46" and formatMoney gives "￥3.46".
 */
package com.sytarix.tool.util;

import java.util.Locale;

/**
 * 数字格式化：保留两位小数，小数点总是"."，结果可再由 Float.parseFloat 读回
 * number formats: two decimal places, always with a "." so Float.parseFloat reads the result back
 */
public class NumberUtil {

    public static String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 带"￥"的金额
     * an amount of money with its "￥"
     */
    public static String formatMoney(float value) {
        return "￥" + format(value);
    }
}
