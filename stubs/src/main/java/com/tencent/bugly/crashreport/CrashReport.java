/*
 * Stand-in for the Bugly crash report SDK. The served SDK reaches its server at start, and no run
 * here may send the app to an outside address; crash reporting is a service that isn't rebuilt.
 * This stand-in keeps each uncaught crash in the app's files (crash-reports/), uploads nothing,
 * and hands the crash on to the handler that was there before.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashReport {

    /**
     * The isDebug argument is ignored in this stub; in Bugly it turns on the SDK's debug mode,
     * which prints detailed SDK logs and reports each crash at once.
     */
    public static void initCrashReport(Context context, final String appId, boolean isDebug) {
        final File dir = new File(context.getFilesDir(), "crash-reports");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                if (dir.isDirectory() || dir.mkdirs()) {
                    File report = new File(dir, appId + "-" + System.currentTimeMillis() + ".txt");
                    try (PrintWriter out = new PrintWriter(new FileWriter(report))) {
                        out.println("thread: " + thread.getName());
                        error.printStackTrace(out);
                    } catch (IOException ignored) {
                        // nowhere to keep it: the previous handler still gets the crash
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
