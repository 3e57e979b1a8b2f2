/*
 * Stand-in for the base library com.leo.base (outside code, not served): its log.
 */
package com.leo.base.util;

import android.util.Log;

public class L {

    private static final String TAG = "L";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
