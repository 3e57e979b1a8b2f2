/*
 * Stand-in for the Umeng push SDK (com.umeng.message; the served 6.0.1 classes carry no stack maps
 * and fail the JVM's verifier). The push service is not rebuilt here: register reports that it
 * cannot be reached, and app-start statistics are not sent. Messages that arrive are handed to the
 * message handler (getMessageHandler().handleMessage), which stores custom messages or shows
 * notifications, keeping at most setDisplayNotificationNumber of them shown.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No push channel feeds this agent, so handleMessage runs only when the app's own code calls it;
 * register never yields a device token, unlike the SDK, which reports one after reaching its
 * server.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private int displayNotificationNumber;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** How many push notifications stay shown at once; 0: no limit. */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The push service cannot be reached here: the callback hears a failure, on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure("-1", "push service not reachable"));
    }

    /** Counts an app start for the push service's statistics; that service is not rebuilt here. */
    public void onAppStart() {
    }
}
