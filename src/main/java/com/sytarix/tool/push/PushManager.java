/*
 * Receives Umeng push events. register points the PushAgent at a handler for both incoming
 * messages and registration results. Custom messages are recorded as clicked and saved to
 * preferences on the main thread. Messages with builder_id 1 get a notification with a custom
 * RemoteViews layout, while others fall back to the library default; registration results are only
 * logged.
 */
package com.sytarix.tool.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.tool.util.PrefsUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import org.log.core.Logger;

public class PushManager extends UmengMessageHandler implements IUmengRegisterCallback, IUmengCallback {

    private static PushAgent pushAgent;
    private static PushManager instance;

    /**
     * Created on first call and reused afterwards.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public static void register(Context context, PushManager handler) {
        pushAgent = PushAgent.getInstance(context);
        // show at most two notifications at once
        pushAgent.setDisplayNotificationNumber(2);
        // The same object serves as message handler and registration callback, so it receives both
        // the message hooks and the onSuccess/onFailure results.
        pushAgent.setMessageHandler(handler);
        pushAgent.register(handler);
    }

    @Override
    public void dealWithCustomMessage(final Context context,final UMessage msg) {
        // Posting to the main looper runs the click tracking and the preference writes on the main
        // thread, after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UTrack.getInstance(App.getInstance()).trackMsgClick(msg);
                // Stores the custom payload, title and large-icon value under the keys push, title
                // and large; each new message overwrites the previous one's values.
                PrefsUtil.putString("push",msg.custom);
                PrefsUtil.putString("title",msg.title);
                PrefsUtil.putString("large",msg.largeIcon);
            }
        });
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // builder_id 1 selects the custom layout; any other id, such as 0, uses the superclass's
        // default notification.
        switch (msg.builder_id) {
            case 1:
                return buildNotification(context, msg);
            default:
                return super.getNotification(context, msg);
        }
    }

    @Override
    public void onSuccess(String deviceToken) {
        // Logs the device token under the tag push.
        Logger.logWithTag("push", "注册友盟推送服务成功，device token: " + deviceToken);
    }

    /**
     * No action is taken on this success callback.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String code, String reason) {
        // Only a fixed message is logged; code and reason are dropped.
        Logger.logWithTag("push", "注册友盟推送服务失败");
    }

    private Notification buildNotification(Context context, UMessage msg) {
        Notification.Builder builder = new Notification.Builder(context);
        // Fills the push_notification_view layout with the message title, body text and a
        // large-icon bitmap from getLargeIcon, then sets the launcher small icon and ticker;
        // auto-cancel removes the notification once it is tapped.
        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.push_notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
        builder.setContent(myNotificationView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        return builder.getNotification();
    }
}
