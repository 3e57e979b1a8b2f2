/*
 * Static helpers that act on an activity passed in and keep no state of their own. addActivity
 * hands the activity to the application's shared list.
 */
package com.sytarix.tool.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.leo.base.application.LApplication;

/**
 * 活动管理：活动登记在 LApplication 的活动列表里（退出应用时一起关闭）；状态栏颜色
 * activity helper: activities are kept in LApplication's activity list (finished together when
 * the app exits); the status bar colour
 */
public class ActivityCollector {

    public static void addActivity(Activity activity) {
        LApplication.getLAppInstance().addActivity(activity);
    }

    /**
     * 设置状态栏颜色（Android 5.0 起）
     * sets the status bar colour (Android 5.0 and later)
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call does nothing, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Window.setStatusBarColor only takes effect when the status bar is not translucent
            // and the window draws the system bar backgrounds, so both flags are set before the
            // colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
