/*
 * Makes an activity's window see-through so the activity beneath shows during a swipe-back; below
 * Android R the call does nothing.
 */
package com.sytarix.tool.sback.libs;

import android.app.Activity;
import android.os.Build;

/**
 * 侧滑返回的窗口工具
 * window helper for swipe-back
 */
public class SwipeUtils {

    /**
     * 让活动窗口透明，侧滑时可见下面的活动
     * makes the activity's window translucent, so the activity below shows while swiping
     */
    public static void convertToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
