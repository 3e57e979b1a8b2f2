/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not usable as served): what happens to a
 * message that arrives. A custom message goes to dealWithCustomMessage; any other is shown as the
 * notification getNotification builds, the oldest shown one going when more than the push agent's
 * display number are shown.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;

public class UmengMessageHandler {

    private static final String CHANNEL = "umeng_push";

    private final Deque<Integer> shown = new ArrayDeque<>();
    private int nextId = 1;

    /** A message arrived (the push channel calls this on its own thread). */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = nextId++;
        manager.notify(id, getNotification(context, msg));
        shown.addLast(id);
        int limit = PushAgent.getInstance(context).getDisplayNotificationNumber();
        while (limit > 0 && shown.size() > limit) {
            manager.cancel(shown.removeFirst());
        }
    }

    /** A custom message: the app's to handle; by default nothing is done. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** The default notification: the message's title, text and ticker, with the app's icon. */
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .build();
    }

    /** The message's large icon (a drawable of the app, or an image fetched from its address), or null. */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        String icon = msg.largeIcon;
        if (icon == null || icon.isEmpty()) {
            return null;
        }
        if (icon.startsWith("http://") || icon.startsWith("https://")) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(icon).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }
        int res = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return res == 0 ? null : BitmapFactory.decodeResource(context.getResources(), res);
    }
}
