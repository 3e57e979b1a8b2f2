/*
 * Runs HomeMain and AirConditionList under Robolectric for a signed-in user who owns an
 * air-conditioner device. It checks two things each time: the Devices record that the app's
 * requests change, and the panel's own views. The replies come back asynchronously, so every
 * action is followed by an await or awaitTicking poll that ends only when the record and the views
 * agree. The static FragmentAirCondition.instance is the shared handle. The test reads it before
 * each action that should build a new panel, so a changed reference proves the new panel was made.
 */
package com.sytarix.view.fragment;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitTicking;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newDevice;
import static com.sytarix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.AirConditionList;
import com.sytarix.view.activity.HomeMain;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.api.Devices;

/** J13: the air conditioner driven through the thermostat. */
@RunWith(AppTestRunner.class)
public class AirConditionTest {

    /**
     * HomeMain shows the panel for the user's air-conditioner device; a brand picked in
     * AirConditionList is stored and bound, a brand picked again replaces it (each new panel taking
     * the old one's place); the panel switches the unit on at 26 ℃ and sets it up to 27 ℃, no
     * higher.
     */
    @Test
    public void brandIsBoundAndTheUnitSwitchedAndSet() {
        Devices.Device device = newDevice(signIn(), "condition");
        device.powerOn = true;
        // Read before HomeMain starts, so the wait below tells a panel built by this activity from
        // one an earlier test left in the static field.
        FragmentAirCondition none = FragmentAirCondition.instance;
        Robolectric.buildActivity(HomeMain.class).setup();
        // The bxid saved in prefs shows the app picked this device, and the changed static shows a
        // panel was built for it.
        await("the panel", () -> device.bxid.equals(PrefsUtil.getString("bxid")) && FragmentAirCondition.instance != none);
        pickBrand(3);
        await("brand 3", () -> device.conditionBrand == 3);
        // A second pick must overwrite the stored brand and yield yet another panel, not sit
        // beside the first.
        FragmentAirCondition panel = pickBrand(5);
        // An enabled switch alone is not enough, so the private responseReceived field is read
        // too.
        await("brand 5 and the hello", () -> device.conditionBrand == 5 && panel.btnSwitchCondition.isEnabled()
                && flag(panel, "responseReceived"));
        // The first stored entry must be titled 5, so brand 3's entry was replaced rather than
        // kept ahead of it.
        assertEquals("5", HomeMain.instance.queryAirConditions().get(0).getTitle());
        // A single child in frame_main shows the new panel took the old one's place instead of
        // stacking on it.
        assertEquals(1, ((ViewGroup) HomeMain.instance.findViewById(R.id.frame_main)).getChildCount());

        click(panel.btnSwitchCondition);
        await("on", () -> device.conditionOn && "已开启".equals(panel.textStatus.getText().toString()));
        // Switching on sets 26, the base the add steps below count from.
        assertEquals(26, device.conditionTemperature);
        click(panel.add);
        // One step takes 26 to 27. The wait also needs add enabled again before the next click.
        awaitTicking("27 ℃", () -> device.conditionTemperature == 27 && panel.add.isEnabled());
        click(panel.add);
        // A further add at 27 is refused by the panel itself: a toast names 27 ℃ as this mode's
        // top and the shown value stays at 27℃.
        assertEquals("空调模式可设置温度最高为27℃", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("27℃", panel.tempertureValueSet.getText().toString());
    }

    /** A flag the panel keeps to itself (the hello's answer may come after the bind's). */
    private static boolean flag(Object panel, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones. A missing field fails the test through the AssertionError below.
            Field field = panel.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a brand as the user taps it; HomeMain then shows a new air-conditioner panel. */
    private static FragmentAirCondition pickBrand(int brand) {
        FragmentAirCondition before = FragmentAirCondition.instance;
        // A fresh brand list each call. The brand number doubles as the adapter position of its
        // row.
        RecyclerView grid = (RecyclerView) Robolectric.buildActivity(AirConditionList.class).setup().get().findViewById(R.id.recycler_view);
        // The grid fills asynchronously, so the row's view holder is awaited before its image is
        // clicked.
        awaitTicking("the brands", () -> grid.findViewHolderForAdapterPosition(brand) != null);
        click(grid.findViewHolderForAdapterPosition(brand).itemView.findViewById(R.id.image));
        await("the panel", () -> FragmentAirCondition.instance != before);
        return FragmentAirCondition.instance;
    }
}
