/*
 * Runs HomeMain under Robolectric for a signed-in user and drives the device control panels,
 * checking each command both on the Devices record and in the panel's views. Each test then makes
 * the next command fail, either by taking the user off the device or by replacing the saved token,
 * and expects the bind dialog or the login screen. The panels are reached through the statics
 * FragmentIntelligentControl.instance and FragmentIntelligentControlSecond.instance. PrefsUtil is
 * state shared with the app: isUpdate, bxid, token and isLogin are set or read on both sides.
 * signInAgain and awaitBindDialog finish both tests.
 */
package com.sytarix.view.fragment;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitTicking;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newDevice;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.texts;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.Accounts;
import standin.api.Devices;

/** J12: the control panels HomeMain shows for a bound device, over the control server stand-in. */
@RunWith(AppTestRunner.class)
public class DeviceControlTest {

    /**
     * ui "default": hello and status poll (readouts), power, light, temperature held to the
     * config's top (the dial following a quick step back and forth), then not bound (the bind
     * dialog), login expired (the login screen) and, signed in again with no device left, unbound.
     */
    @Test
    public void firstPanelControlsTheDevice() {
        Accounts.User user = signIn();
        Devices.Device device = newDevice(user, "default");
        // Readouts the poll should show, and the top the temperature must stop at, set before
        // HomeMain starts so the first replies carry them.
        device.roomInRh = 20;
        device.roomInTemperature = 18;
        device.temperatureUp = 27;
        // The wait below takes isUpdate turning false as the sign that the status poll has run.
        PrefsUtil.putBoolean("isUpdate", true);
        Robolectric.buildActivity(HomeMain.class).setup();
        awaitTicking("hello and the status poll", () -> FragmentIntelligentControl.instance != null
                && !PrefsUtil.getBoolean("isUpdate", true));
        FragmentIntelligentControl panel = FragmentIntelligentControl.instance;

        click(panel.boot);
        // The button label turning to the power-off text confirms power on in the panel as well as
        // on the record.
        await("power on", () -> device.powerOn && "关机".equals(panel.boot_text.getText().toString()));
        // 轮询的应答先于开机的确认到 / the poll's replies came before the power command's ack
        assertEquals("20%", panel.humidityS.getText().toString());
        // 20% humidity is shown with the dry-room text.
        assertEquals("环境干燥", panel.humidity.getText().toString());
        assertEquals("室内 18 ℃", panel.indoorTemperature.getText().toString());
        click(panel.light);
        await("light off", () -> !device.lightOn && panel.light.isEnabled());
        click(panel.temAdd);
        click(panel.temAdd);
        // Two steps from 26 would give 28, but temperatureUp caps the device at 27. The wait ends
        // on any change, and the exact value is asserted after.
        awaitTicking("temperature", () -> device.setTemperature != 26 && panel.light.isEnabled());
        assertEquals(27, device.setTemperature);
        // 27 ℃ 是上限：刻度盘 104 格全亮 / 27 ℃ is the top: all 104 segments of the dial lit
        await("the dial full", () -> panel.dashboardProgress.getDrawCount() == 104);
        // One step down and back up checks that the dial follows both ways: below 104 segments at
        // 26, all 104 again at 27.
        click(panel.temSub);
        await("the dial going down", () -> panel.dashboardProgress.getDrawCount() < 104);
        click(panel.temAdd);
        await("the dial full again", () -> panel.dashboardProgress.getDrawCount() == 104);

        // The Integer cast selects List.remove(Object), so the user's id value is removed rather
        // than the element at index user.id.
        device.users.remove((Integer) user.id);
        // Held so the wait below accepts only a dialog shown after this click.
        Dialog before = ShadowDialog.getLatestDialog();
        click(panel.light);
        await("the bind dialog", () -> ShadowDialog.getLatestDialog() != before
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未绑定该设备"));
        device.users.add(user.id);
        // Replacing the saved token makes the next command fail as a lapsed login, which must open
        // LoginAccount and clear isLogin.
        PrefsUtil.putString("token", "00000000000000000000000000000000");
        click(panel.light);
        await("the login screen", () -> {
            // getNextStartedActivity takes the next recorded intent off the queue, so each poll
            // consumes one. Only a LoginAccount intent ends the wait.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginAccount.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(PrefsUtil.getBoolean("isLogin", false));
        // With the user off the device again, the fresh sign-in finds no device, so the next tap
        // brings the other, unbound message.
        device.users.remove((Integer) user.id);
        signInAgain(user);
        click(panel.light);
        awaitBindDialog();
    }

    /**
     * The device switch opens a "default2" device in the second panel (the first one hidden),
     * which polls its state (the humidity changed since the list was read) and sets its
     * temperature; signed in again with no device left, it is unbound.
     */
    @Test
    public void deviceSwitchOpensTheSecondPanel() {
        Accounts.User user = signIn();
        Devices.Device first = newDevice(user, "default");
        Devices.Device second = newDevice(user, "default2");
        second.powerOn = true;
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // bxid in prefs names the current device, and the first one is picked at start.
        await("the first device", () -> first.bxid.equals(PrefsUtil.getString("bxid")));
        // The shadow fires the menu item as if chosen from the toolbar. The switch list lives in
        // the first panel.
        shadowOf(home).clickMenuItem(R.id.action_switch_equipment);
        RecyclerView list = FragmentIntelligentControl.instance.recyclerViewSwitch;
        // One row per device. The test takes row 1 to be the second device.
        awaitTicking("the switch panel", () -> list.getChildCount() == 2);
        FragmentIntelligentControlSecond before = FragmentIntelligentControlSecond.instance;
        // Changed after the list was read, so 33% can only come from the second panel's own poll.
        // isUpdate is set again, as at the first panel's start.
        second.roomInRh = 33;
        PrefsUtil.putBoolean("isUpdate", true);
        click(list.getChildAt(1));
        awaitTicking("the second panel's hello and poll", () -> FragmentIntelligentControlSecond.instance != before
                && "33%".equals(FragmentIntelligentControlSecond.instance.humidityS.getText().toString()));
        // The first panel stays in place but hidden.
        assertEquals(View.GONE, FragmentIntelligentControl.instance.getView().getVisibility());
        click(FragmentIntelligentControlSecond.instance.temAdd);
        awaitTicking("temperature", () -> second.setTemperature == 27);

        // Both devices lose the user, so after signing in again the second panel finds nothing
        // bound.
        first.users.remove((Integer) user.id);
        second.users.remove((Integer) user.id);
        signInAgain(user);
        click(FragmentIntelligentControlSecond.instance.temAdd);
        awaitBindDialog();
    }

    /** The user signs in on the login screen; the panel shown then reads the devices again. */
    private static void signInAgain(Accounts.User user) {
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        // Fills the form by view id. The activity finishing marks the login done.
        type(login, R.id.edit_username, user.phone);
        type(login, R.id.edit_password, user.password);
        click(login.findViewById(R.id.sign_in));
        await("login", login::isFinishing);
        // The app's dialog closing marks the devices read again.
        await("the devices", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks only the latest dialog, with no before/after comparison, for the message shown when
     * the user has no device at all.
     */
    private static void awaitBindDialog() {
        await("the bind dialog", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未绑定熊爸爸"));
    }
}
