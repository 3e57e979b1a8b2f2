/*
 * Helpers the screen tests share: idle and await run Robolectric's main looper, await polling on
 * the real clock for up to 10 s; click, clickText, type and find act on views; toast, started and
 * nextStarted read what the app showed or launched. newUser, newDevice and signIn create records
 * in StandIns.api() and store a login in PrefsUtil, and weChatAnswer builds the intent the WeChat
 * SDK delivers to a callback activity.
 */
package com.sytarix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytarix.common.App;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.PrefsUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Devices;

/** What the job tests share: clicks, waiting for replies, and a signed-in user. */
public final class TestSupport {

    /**
     * Starts at 13800000000 plus 1000 times nanoTime modulo 100000, e.g. a remainder of 42 gives
     * 13800042000, so separate runs usually begin apart; incrementAndGet hands out the next number
     * across threads, 11 digits beginning 138 for at least a run's first thousand.
     */
    private static final AtomicLong PHONES = new AtomicLong(13800000000L + (System.nanoTime() % 100000) * 1000);

    private TestSupport() {
    }

    /** Runs what the main thread has queued, as the phone would before the next touch. */
    public static void idle() {
        // Runs only tasks due at the current fake time; delayed posts need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main thread runs (ButterKnife's click guard is released by a post). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Lets the main thread run until the condition holds, failing after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline uses the real clock, not Robolectric's, so background work such as requests
        // has real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check lets replies posted back to the main thread be handled
            // first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep yields to other threads between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling carries on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws an AssertionError naming what was awaited.
        fail("timed out waiting for " + what);
    }

    /** The view of this id on the activity's screen. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        // The cast is unchecked: a wrong T throws ClassCastException where the result is assigned,
        // and a missing id gives null.
        return (T) activity.findViewById(id);
    }

    /** Types the text into the field of this id, replacing what it held. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the shown text view (row, button) under root that reads text. */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        // fail throws, so a missing text never reaches the click.
        if (view == null) {
            fail("nothing shows " + text);
        }
        click(view);
    }

    /**
     * Depth first in child order, returning the first match; hidden views and their subtrees are
     * skipped, and the text must match exactly, not as a part.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtil's own view, or a plain one), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast whose view is a TextView has its text read from that view; otherwise
        // ShadowToast's text is used, which is null when no toast was shown.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) {
        // Only the latest toast is compared, so if it already reads this text the wait ends at
        // once.
        await("toast " + text, () -> text.equals(toast()));
    }

    /** The class name of the screen the activity started last, or null. */
    public static String started(Activity from) {
        // peek leaves the intent queued, so repeated calls keep returning it; an intent without a
        // component gives null.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The next activity the app starts, once it has (time passes on the main thread meanwhile). */
    public static Intent nextStarted() {
        // A one-slot array carries the result out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        await("an activity to start", () -> {
            // Each round advances the fake clock 10 ms so delayed starts fire, and reads the
            // application's queue, which sees starts from any activity, consuming the intent it
            // returns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * As await, with the phone's clock running too, for what waits on delayed posts: at half the
     * real clock's pace (await sleeps 10 ms a round), as some code also reads the real one.
     */
    public static void awaitTicking(String what, BooleanSupplier condition) {
        // Each round adds 5 ms of fake time after a 10 ms real sleep plus idling, so fake time
        // runs at most half as fast as real; e.g. a 1000 ms delayed post needs about 200 rounds,
        // at least 2 s real.
        await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            return condition.getAsBoolean();
        });
    }

    /** The texts a view and its children show, joined. */
    public static String texts(View view) {
        // Unlike withText, hidden views and empty texts are included; each text view adds its text
        // and a newline, in depth-first order.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A new device of the API stand-in, bound to the user, shown with this ui. */
    public static Devices.Device newDevice(Accounts.User user, String ui) {
        // The last 12 characters of a random UUID follow QZ01, giving a 16-character id unlikely
        // to repeat; the user is bound by adding their id to the device's users.
        Devices.Device device = StandIns.api().devices().register("QZ01" + UUID.randomUUID().toString().substring(24));
        device.users.add(user.id);
        device.ui = ui;
        return device;
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** A new user of the API stand-in, with a phone and the password 123456. */
    public static Accounts.User newUser() {
        Accounts.User user = StandIns.api().accounts().create();
        user.phone = newPhone();
        // The phone doubles as the user name.
        user.userName = user.phone;
        user.password = "123456";
        return user;
    }

    /** A new user, signed in on the phone as LoginAccount leaves it after a successful login. */
    public static Accounts.User signIn() {
        Accounts.User user = newUser();
        // The token the accounts API issues for this user, so authenticated requests resolve to
        // them.
        PrefsUtil.putString("token", StandIns.api().accounts().newToken(user));
        PrefsUtil.putBoolean("isLogin", true);
        // The profile the screens read is filled from the user record, with the same id that is
        // stored under userid below.
        MyselfInfoE myself = new MyselfInfoE(App.getContext());
        myself.setNickName(user.nickName);
        myself.setHeaderImage(user.avatarImg);
        myself.setPhoneNum(user.phone);
        myself.setUserName(user.userName);
        myself.setUserId(user.id);
        PrefsUtil.putInt("userid", user.id);
        return user;
    }

    /** The intent WeChat sends the app's callback activity with its answer, made by the SDK's own channel as WeChat makes it. */
    public static Intent weChatAnswer(String entryActivity, BaseResp answer) {
        Context app = App.getContext();
        Intent[] sent = new Intent[1];
        // The wrapper reports WeChat's package name, so the SDK marks the message as sent by
        // WeChat, and captures the intent instead of launching it.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The callback activity lives in the app's wxapi package, e.g. WXEntryActivity gives the
        // package name plus .wxapi.WXEntryActivity.
        args.targetClassName = app.getPackageName() + ".wxapi." + entryActivity;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.launchMode = 0;
        args.bundle = new Bundle();
        // The answer is written into the bundle under the SDK's own keys, so the entry activity
        // can read it back.
        answer.toBundle(args.bundle);
        // send delivers through the wrapper's startActivity; if it did not, sent[0] stays null and
        // the next line throws NullPointerException.
        MMessageActV2.send(weChat, args);
        return sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
