/*
 * Checks the push handler that App.onCreate registers with the push SDK. A custom message is
 * stored in preferences under push, title and large, while a plain message with builder_id 1 is
 * shown as a notification built on the app's own layout. Messages are delivered on their own
 * thread, as the SDK delivers them, and the main looper is idled so that any work posted back to
 * it finishes before the checks run.
 */
package com.sytarix.tool.push;

import static com.sytarix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Push messages as the push SDK hands them to the handler App.onCreate registered. */
@RunWith(AppTestRunner.class)
public class PushManagerTest {

    @Test
    public void customMessageIsStoredAndNotificationUsesOwnView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmengMessageHandler handler = PushAgent.getInstance(app).getMessageHandler();
        // assertSame shows that App registered the PushManager singleton itself, not a copy or a
        // default handler.
        assertSame(PushManager.getInstance(), handler);

        UMessage custom = new UMessage();
        custom.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        custom.custom = "{\"page\":\"mall\"}";
        custom.title = "新品上架";
        custom.largeIcon = "ic_launcher";
        arrive(handler, app, custom);
        assertEquals(custom.custom, PrefsUtil.getString("push"));
        assertEquals("新品上架", PrefsUtil.getString("title"));
        assertEquals("ic_launcher", PrefsUtil.getString("large"));

        UMessage message = new UMessage();
        message.builder_id = 1;
        message.title = "温度提醒";
        message.text = "室温已达30度";
        message.ticker = "温度提醒";
        arrive(handler, app, message);
        // Index 0 is the plain message's notification, which relies on the custom message having
        // posted none.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(R.layout.push_notification_view, shown.contentView.getLayoutId());
        assertNotNull(shown.getSmallIcon());
        // Applying the RemoteViews inflates the custom layout, so the title and text can be read
        // back from real TextViews.
        View view = shown.contentView.apply(app, null);
        assertEquals("温度提醒", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("室温已达30度", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
    }

    /** The push SDK hands a message over on its own thread. */
    private static void arrive(UmengMessageHandler handler, Context context, UMessage message) throws Exception {
        // join ensures handleMessage has returned before idle runs whatever it posted to the main
        // looper.
        Thread channel = new Thread(() -> handler.handleMessage(context, message));
        channel.start();
        channel.join();
        idle();
    }
}
