/*
 * Only the active network is checked. A missing ConnectivityManager or no active network both give
 * false rather than an exception.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 * network state helper
 */
public class NetworkUtil {

    /**
     * 是否有已连接的网络
     * whether a network is connected
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
