/*
 * Maps each whole-degree set temperature to its drawable resource id, one entry per degree, filled
 * once when the class initializes. Keys are boxed Integers, so a lookup with a Float or Long key,
 * for example 20.0f, finds nothing even when the number matches.
 */
package com.sytarix.constant;

import com.sytarix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设定温度对应的图片（10~35℃，设备的温度范围；10 为默认值）
 * image of each set temperature (10..35 °C, the device's range; 10 is the default)
 */
public class TemperatureImageMap {

    /**
     * Holds 26 entries, 10 to 35 inclusive. get(9) or get(36) returns null, and unboxing that null
     * into an int throws NullPointerException.
     */
    public static final Map<Integer, Integer> images = new HashMap<>();

    static {
        // Keys and drawable names run in step, so adding a degree needs both a new drawable and a
        // new entry here.
        images.put(10, R.drawable.temperature_10);
        images.put(11, R.drawable.temperature_11);
        images.put(12, R.drawable.temperature_12);
        images.put(13, R.drawable.temperature_13);
        images.put(14, R.drawable.temperature_14);
        images.put(15, R.drawable.temperature_15);
        images.put(16, R.drawable.temperature_16);
        images.put(17, R.drawable.temperature_17);
        images.put(18, R.drawable.temperature_18);
        images.put(19, R.drawable.temperature_19);
        images.put(20, R.drawable.temperature_20);
        images.put(21, R.drawable.temperature_21);
        images.put(22, R.drawable.temperature_22);
        images.put(23, R.drawable.temperature_23);
        images.put(24, R.drawable.temperature_24);
        images.put(25, R.drawable.temperature_25);
        images.put(26, R.drawable.temperature_26);
        images.put(27, R.drawable.temperature_27);
        images.put(28, R.drawable.temperature_28);
        images.put(29, R.drawable.temperature_29);
        images.put(30, R.drawable.temperature_30);
        images.put(31, R.drawable.temperature_31);
        images.put(32, R.drawable.temperature_32);
        images.put(33, R.drawable.temperature_33);
        images.put(34, R.drawable.temperature_34);
        images.put(35, R.drawable.temperature_35);
    }
}
