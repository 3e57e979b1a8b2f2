package com.sytarix.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.log.core.Logger;

/**
 * 活动导航器
 */
public class ActivityNavigator {

    /**
     * 开始链接两个活动
     *
     * @param from 来自哪里
     * @param to   链接的活动
     */
    public static void startActivity(Context from, Class to) {
        // A null context is ignored, so no activity starts and nothing is logged.
        if(from != null) {
            Intent intent = new Intent(from, to);
            if (!(from instanceof Activity)) {
                // 从应用的上下文打开须新任务 / from the application's context it takes a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Logger.log("from="+ from +"--to="+ to);
            from.startActivity(intent);
        }
    }
}
