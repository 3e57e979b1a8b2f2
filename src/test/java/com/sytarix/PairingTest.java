/*
 * Robolectric tests of the add-device flow: HomeMain's menu, SelectEquipment's type grid,
 * StatusView's steps, then either WriteWifiInfo with SmartLink or SmartHome, or HardwareConnect
 * with DetectionCorrelation. Each path ends by checking the server-side binding through StandIns.
 * The phone's Wi-Fi comes from the shadowed WifiManager set up before each test. Each screen is
 * built from the intent the previous one started, since Robolectric records started activities
 * without launching them. Two clocks are used: later advances the paused main looper's time so
 * delayed posts run, and meanwhile spends real time idling for replies arriving from other
 * threads. leave acts as a user backing out of a screen and the phone destroying it, so tests can
 * check that nothing pending acts afterwards.
 */
package com.sytarix;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.nextStarted;
import static com.sytarix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytarix.view.activity.DetectionCorrelation;
import com.sytarix.view.activity.HardwareConnect;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.SelectEquipment;
import com.sytarix.view.activity.SmartHome;
import com.sytarix.view.activity.SmartLink;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.activity.WriteWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Devices;
import standin.device.PairingDevice;

/** J11, adding a device: the type list, the StatusView wizard, and both pairing paths to the bound device. */
@RunWith(AppTestRunner.class)
public class PairingTest {

    /**
     * One BSSID is shared by the home network's scan result and the connection info, and it is
     * also passed to the pairing screens as the router's bssid.
     */
    private static final String BSSID = "a0:b1:c2:d3:e4:f5";
    private WifiManager wifi;

    /** The phone is on its home network "Home" and sees the device's access point. */
    @Before
    public void onHomeWifi() {
        // The same WifiManager instance is kept, so the tests can turn Wi-Fi off and change what
        // the phone is connected to or sees.
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(wifiInfo("Home"));
        // The home network is secured. The device's access point has only "[ESS]", so it is open.
        // Both are visible to scans.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", BSSID, "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance(PairingDevice.AP_SSID, "02:00:00:00:00:01", "[ESS]", -40, 2437)));
    }

    private static WifiInfo wifiInfo(String ssid) {
        // Each call makes a new WifiInfo with the given SSID and the shared BSSID, so switching
        // networks only changes the name.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(BSSID);
        return info;
    }

    /** From HomeMain's menu to the type list, with Wi-Fi off: its dialog turns it on, then the type opens StatusView. */
    private StatusView openType(int index) {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_add_equipment);
        SelectEquipment select = Robolectric.buildActivity(SelectEquipment.class, nextStarted()).setup().get();
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.grid_view);
        // Three device types. Index 1 is used for the QZ02 path and index 2 for the access-point
        // path.
        await("the device types", () -> grid.getChildCount() == 3);
        // With Wi-Fi off, the first tap shows the dialog that turns it on instead of opening
        // StatusView.
        wifi.setWifiEnabled(false);
        click(grid.getChildAt(index));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(wifi.isWifiEnabled());
        // Confirming the dialog starts no screen, so a second tap on the same type is needed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(grid.getChildAt(index));
        return Robolectric.buildActivity(StatusView.class, nextStarted()).setup().get();
    }

    @Test
    public void smartConfigPathBindsTheDeviceAndRefreshesHome() {
        Accounts.User user = signIn();
        StatusView status = openType(1);
        // QZ02: the reset step shows its own hint
        assertEquals(View.VISIBLE, status.findViewById(R.id.step).getVisibility());
        // The first check and next confirm the reset step. The same green_check view is then
        // relabelled for the flashing step, so it is looked up again.
        click(status.findViewById(R.id.green_check));
        click(status.findViewById(R.id.btn_next));
        CheckBox flashing = (CheckBox) status.findViewById(R.id.green_check);
        assertEquals("wifi信号闪烁中", flashing.getText().toString());
        click(flashing);
        click(status.findViewById(R.id.btn_next));

        WriteWifiInfo write = Robolectric.buildActivity(WriteWifiInfo.class, nextStarted()).setup().get();
        assertEquals("Home", ((TextView) write.findViewById(R.id.wifi_name)).getText().toString());
        EditText password = (EditText) write.findViewById(R.id.edit_password);
        // A password containing a space is refused with a dialog, and no screen starts.
        password.setText("my secret");
        click(write.findViewById(R.id.btn_next));
        assertTrue(dialogText("wifi密码不能有空格哦").isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        password.setText("secret");
        click(write.findViewById(R.id.btn_next));

        Intent linkIntent = nextStarted();
        // The typed password travels to SmartLink in the intent.
        assertEquals("secret", linkIntent.getStringExtra("wifiPassword"));
        SmartLink link = Robolectric.buildActivity(SmartLink.class, linkIntent).setup().get();
        await("the device bound", link::isFinishing);
        // The bound record is found by SESSION_TYPE followed by the device's mac.
        Devices.Device device = StandIns.api().devices().byBxid(PairingDevice.SESSION_TYPE + StandIns.device().mac());
        assertTrue(device.boundTo(user.id));
        // A successful pairing also closes the wizard screens before it.
        assertTrue(status.isFinishing() && write.isFinishing());
        // HomeMain.instance is read because the HomeMain started in openType is not kept by this
        // test.
        await("HomeMain showing the device", () -> device.nick.equals(String.valueOf(HomeMain.instance.getTitle())));
    }

    @Test
    public void accessPointPathBindsTheDevice() {
        Accounts.User user = signIn();
        StatusView status = openType(2);
        click(status.findViewById(R.id.text_right));
        click(status.findViewById(R.id.boom_right));
        // the phone doesn't get onto the device's access point by itself: the manual step
        later(9000);
        assertEquals("自动连接失败", ((TextView) status.findViewById(R.id.msg)).getText().toString());
        click(status.findViewById(R.id.other));
        assertEquals(PairingDevice.AP_SSID, ((TextView) status.findViewById(R.id.connect_s)).getText().toString());
        click(status.findViewById(R.id.text_right));
        // While the phone is still on the home network, the next step is refused with a toast.
        assertEquals("未连接蓝鲸WIFI哦", ShadowToast.getTextOfLatestToast());
        // Acts as the user joining the device's access point by hand.
        shadowOf(wifi).setConnectionInfo(wifiInfo(PairingDevice.AP_SSID));
        click(status.findViewById(R.id.text_right));

        HardwareConnect connect = Robolectric.buildActivity(HardwareConnect.class, nextStarted()).setup().get();
        // Runs the connect screen's reach for the device, due after 5 s.
        later(5000);
        await("the password step", () -> {
            // Each poll also advances 100 ms, so later delayed steps run while waiting.
            later(100);
            return connect.findViewById(R.id.text_next).getVisibility() == View.VISIBLE;
        });
        ((EditText) connect.findViewById(R.id.edit_password)).setText("secret");
        click(connect.findViewById(R.id.text_next));
        DetectionCorrelation detect = Robolectric.buildActivity(DetectionCorrelation.class, nextStarted()).setup().get();
        // Runs the detection screen's polling, which starts after 3 s.
        later(3000);
        await("the device bound", detect::isFinishing);
        Devices.Device device = StandIns.api().devices().byBxid(PairingDevice.AP_TYPE + StandIns.device().mac());
        assertTrue(device.boundTo(user.id));
        assertTrue(connect.isFinishing() && status.isFinishing());
        await("HomeMain showing the device", () -> device.nick.equals(String.valueOf(HomeMain.instance.getTitle())));
    }

    /**
     * Going back from a step of the access-point path before what it had pending runs: the
     * automatic step's next scan, the connect screen's reach for the device (after 5 s), the
     * detection screen's polling (after 3 s, when it turns Wi-Fi back on). The connect screen, once
     * left, is no longer held by its static instance.
     */
    @Test
    public void leavingTheAccessPointStepsEarlyLeavesNothingRunning() throws Exception {
        Accounts.User user = signIn();
        StatusView status = openType(2);
        // Opens the automatic connect step for the access-point type chosen above.
        click(status.findViewById(R.id.text_right));
        // the device's access point out of sight: the automatic step scans again in 200 ms
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", BSSID, "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        click(status.findViewById(R.id.boom_right));
        // Backs out before the delayed rescan runs. The next second of looper time then lets any
        // rescan still pending fire.
        status.onBackPressed();
        later(1000);

        // the connect screen, as the automatic step opens it
        Intent connect = new Intent(status, HardwareConnect.class)
                .putExtra("typeData", (Parcelable) status.getIntent().getParcelableExtra("typeData"));
        // StatusView never opened it, so the same intent is built by hand and the screen is left
        // at once.
        leave(Robolectric.buildActivity(HardwareConnect.class, connect).setup());
        // Leaving the connect screen clears its static instance.
        assertNull(HardwareConnect.instance);
        later(5000);
        meanwhile(1500);
        // Neither the delayed reach nor replies arriving in real time may report a connection
        // after the screen was left.
        assertNotEquals("设备连接成功,请输入家庭WiFi信息", ShadowToast.getTextOfLatestToast());

        // the device has joined the home network through its access point and waits to be bound
        String bxid = PairingDevice.AP_TYPE + StandIns.device().mac();
        // A fixed token given both to the server's join and to the detection intent, so the two
        // match if polling ever ran.
        String token = "0123456789abcdef0123456789abcdef";
        StandIns.api().devices().join(bxid, "", token);
        Intent detect = new Intent(status, DetectionCorrelation.class).putExtra("bxId", bxid).putExtra("bxIdToken", token);
        // back before it is drawn: drawing runs its ripple's frames, and with them the phone's clock past 3 s
        leave(Robolectric.buildActivity(DetectionCorrelation.class, detect).create().start().resume());
        // Passes the screen's 3 s delay in looper time, then waits in real time for any replies.
        later(3000);
        meanwhile(1500);
        // Wi-Fi stays on and the device stays unbound after the screen was left.
        assertTrue(wifi.isWifiEnabled());
        assertFalse(StandIns.api().devices().byBxid(bxid).boundTo(user.id));
    }

    @Test
    public void smartHomeBindsTheDevice() throws Exception {
        Accounts.User user = signIn();
        StatusView status = openType(1);
        // Built without an intent only to serve as the context for SmartHome's intent and to check
        // it is closed at the end.
        WriteWifiInfo write = Robolectric.buildActivity(WriteWifiInfo.class).setup().get();
        // isSsidHidden is passed as the string "NO", not a boolean.
        Intent intent = new Intent(write, SmartHome.class).putExtra("wifiName", "Home")
                .putExtra("wifiPassword", "secret").putExtra("bssid", BSSID).putExtra("isSsidHidden", "NO");
        // left while the device doesn't answer yet: its answer then starts no polling, nothing binds it
        StandIns.device().homeWifi("Office", "secret");
        // The finally block restores the device's home network even if leaving throws, since
        // server state is shared with later tests.
        try {
            leave(Robolectric.buildActivity(SmartHome.class, intent).setup());
        } finally {
            StandIns.device().homeWifi(null, null);
        }
        // Gives late replies 2.5 s of real time to arrive after the screen was destroyed.
        meanwhile(2500);
        Devices.Device left = StandIns.api().devices().byBxid(PairingDevice.SESSION_TYPE + StandIns.device().mac());
        // The device may never have registered at all, so a null record also passes.
        assertFalse(left != null && left.boundTo(user.id));

        // A second run, with the device back on its default home network, binds normally.
        SmartHome smartHome = Robolectric.buildActivity(SmartHome.class, intent).setup().get();
        await("the device bound", smartHome::isFinishing);
        assertTrue(StandIns.api().devices().byBxid(PairingDevice.SESSION_TYPE + StandIns.device().mac()).boundTo(user.id));
        assertTrue(status.isFinishing() && write.isFinishing());
    }

    /**
     * The failure screen: when the device never answers (SmartLink asks the server for it by the
     * router, "not yet", until its time is up), and when it answers but never joins the network
     * (the bind polling gives up after its count, about a minute).
     */
    @Test
    public void pairingFailsWhenTheDeviceNeverAnswersOrNeverJoins() throws Exception {
        signIn();
        // SmartLink reads the "bxid4" preference, set here to SDK_TYPE before any link screen
        // starts.
        PrefsUtil.putString("bxid4", PairingDevice.SDK_TYPE);
        try {
            // The device is sent to another network, so it never answers on the home network.
            StandIns.device().homeWifi("Office", "secret");
            SmartLink link = startLink("secret");
            // At most 200 rounds of one second of looper time plus 20 ms of real time, about 200 s
            // of timer time, ending as soon as the failure dialog shows.
            for (int i = 0; i < 200 && dialogText("连接熊爸爸失败了") == null; i++) {
                later(1000);
                Thread.sleep(20);
            }
            // Dismissing the dialog leaves the screen's error view shown.
            click(dialogText("好的"));
            assertEquals(View.VISIBLE, link.findViewById(R.id.error).getVisibility());

            StandIns.device().homeWifi("Home", "secret");
            // With the right network but a wrong password, the device answers but never joins.
            link = startLink("wrong");
            // Waits in real time, up to 75 s, because the bind polling gives up by count after
            // about a minute.
            long end = System.currentTimeMillis() + 75000;
            while (dialogText("连接熊爸爸失败了") == null && System.currentTimeMillis() < end) {
                TestSupport.idle();
                Thread.sleep(50);
            }
            click(dialogText("好的"));
            assertEquals(View.VISIBLE, link.findViewById(R.id.error).getVisibility());
        } finally {
            // Resets the device's network for the tests that follow.
            StandIns.device().homeWifi(null, null);
        }
    }

    private static SmartLink startLink(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartLink.class).putExtra("bssid", BSSID)
                .putExtra("wifiName", "Home").putExtra("wifiPassword", password);
        return Robolectric.buildActivity(SmartLink.class, intent).setup().get();
    }

    /** The view showing this text in the dialog on screen, or null. */
    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is dismissed. Otherwise the dialog's
        // whole view tree is searched.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search returning the first TextView, in child order, whose whole text equals the
     * given text exactly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void later(long millis) {
        // Runs every main-looper task due within the window in time order, advancing the looper's
        // clock as it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The main thread runs what comes in (replies, timer ticks) for this long in real time. */
    private static void meanwhile(long millis) throws InterruptedException {
        // Idles the main thread every 20 ms until the real-time deadline, so messages posted from
        // other threads are handled as they arrive.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            TestSupport.idle();
            Thread.sleep(20);
        }
    }

    /** The user goes back from the screen, which the phone then destroys. */
    private static void leave(ActivityController<?> screen) {
        // Back is pressed first, then the lifecycle is driven to destroy, so the screen's own back
        // handling and its teardown both run.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }
}
