/*
 * Stand-in for the base library com.leo.base (outside code, not served): a short toast.
 */
package com.leo.base.widget;

import android.widget.Toast;

import com.leo.base.application.LApplication;

public class Ts {

    public static void ss(String text) {
        Toast.makeText(LApplication.getLAppInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
