/*
 * Each method reads the Context's DisplayMetrics at call time and nothing is cached, so the
 * results follow the configuration that is current when called.
 */
package com.sytarix.tool.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 * screen size helper
 */
public class ScreenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度（像素）
     * screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
