/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not usable as served): message statistics,
 * which go to the push service; that service is not rebuilt here, so they are only logged.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "message clicked: " + msg.title);
    }
}
