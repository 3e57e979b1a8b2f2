/*
 * Stand-in for the base library com.leo.base (outside code, not served): whether the phone has a
 * connected network.
 */
package com.leo.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.leo.base.application.LApplication;

public class LDiscConn {

    public static boolean IsConnNet() {
        ConnectivityManager manager = (ConnectivityManager) LApplication.getLAppInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
