/*
 * Converts dp to pixels with the display density. Adding 0.5 before the int cast rounds, so 3 dp
 * at density 1.5 gives 5.
 */
package com.sytarix.tool.util;

import android.content.Context;

/**
 * 尺寸换算
 * dimension conversion
 */
public class DimenUtil {

    /**
     * dp 转像素（四舍五入）
     * dp to pixels, rounded
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
