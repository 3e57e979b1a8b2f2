/*
 * Detects a second back press within a time window so a caller can exit only on a double press.
 */
package com.sytarix.tool.util;

import android.content.Context;

public class BackPressExitHelper {

    public static String exitHintChinese = "再按一次退出程序";
    public static String exitHintEnglish = "Press again to exit the program";

    private Context context;
    private long lastBackPressTime;
    private String exitHint;
    private int intervalMillis;

    public BackPressExitHelper(Context context, String exitHint, int intervalMillis) {
        this.context = context;
        this.exitHint = exitHint;
        this.intervalMillis = intervalMillis;
    }

    public boolean isDoubleBackPress() {
        long now = System.currentTimeMillis();
        // The first call compares against 0, so it always fails. With an interval of 2000, presses
        // 1500 ms apart return true.
        boolean intervalOk = now - lastBackPressTime < intervalMillis;
        lastBackPressTime = now;
        // A press outside the window shows exitHint and returns false. The press is still
        // recorded, so the next press can succeed.
        if(!intervalOk) ToastUtil.show(exitHint);
        return intervalOk;
    }

}
