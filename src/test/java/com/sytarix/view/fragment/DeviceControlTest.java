package com.sytarix.view.fragment;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitTicking;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newDevice;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
     * config's top, then not bound (the bind dialog) and login expired (the login screen).
     */
    @Test
    public void firstPanelControlsTheDevice() {
        Accounts.User user = signIn();
        Devices.Device device = newDevice(user, "default");
        device.roomInRh = 20;
        device.roomInTemperature = 18;
        device.temperatureUp = 27;
        PrefsUtil.putBoolean("isUpdate", true);
        Robolectric.buildActivity(HomeMain.class).setup();
        awaitTicking("hello and the status poll", () -> FragmentIntelligentControl.instance != null
                && !PrefsUtil.getBoolean("isUpdate", true));
        FragmentIntelligentControl panel = FragmentIntelligentControl.instance;

        click(panel.boot);
        await("power on", () -> device.powerOn && "关机".equals(panel.boot_text.getText().toString()));
        // 轮询的应答先于开机的确认到 / the poll's replies came before the power command's ack
        assertEquals("20%", panel.humidityS.getText().toString());
        assertEquals("环境干燥", panel.humidity.getText().toString());
        assertEquals("室内 18 ℃", panel.indoorTemperature.getText().toString());
        click(panel.light);
        await("light off", () -> !device.lightOn && panel.light.isEnabled());
        click(panel.temAdd);
        click(panel.temAdd);
        awaitTicking("temperature", () -> device.setTemperature != 26 && panel.light.isEnabled());
        assertEquals(27, device.setTemperature);

        device.users.remove((Integer) user.id);
        Dialog before = ShadowDialog.getLatestDialog();
        click(panel.light);
        await("the bind dialog", () -> ShadowDialog.getLatestDialog() != before
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未绑定该设备"));
        device.users.add(user.id);
        PrefsUtil.putString("token", "00000000000000000000000000000000");
        click(panel.light);
        await("the login screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginAccount.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(PrefsUtil.getBoolean("isLogin", false));
    }

    /**
     * The device switch opens a "default2" device in the second panel, which polls its state
     * (the humidity changed since the list was read) and sets its temperature.
     */
    @Test
    public void deviceSwitchOpensTheSecondPanel() {
        Accounts.User user = signIn();
        Devices.Device first = newDevice(user, "default");
        Devices.Device second = newDevice(user, "default2");
        second.powerOn = true;
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        await("the first device", () -> first.bxid.equals(PrefsUtil.getString("bxid")));
        shadowOf(home).clickMenuItem(R.id.action_switch_equipment);
        RecyclerView list = FragmentIntelligentControl.instance.recyclerViewSwitch;
        awaitTicking("the switch panel", () -> list.getChildCount() == 2);
        FragmentIntelligentControlSecond before = FragmentIntelligentControlSecond.instance;
        second.roomInRh = 33;
        PrefsUtil.putBoolean("isUpdate", true);
        click(list.getChildAt(1));
        awaitTicking("the second panel's hello and poll", () -> FragmentIntelligentControlSecond.instance != before
                && "33%".equals(FragmentIntelligentControlSecond.instance.humidityS.getText().toString()));
        click(FragmentIntelligentControlSecond.instance.temAdd);
        awaitTicking("temperature", () -> second.setTemperature == 27);
    }
}
