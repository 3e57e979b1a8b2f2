/*
 * Checks timer plans and appointment times. The first test starts from the home screen with a
 * device that has one plan. It follows each started intent into BookingTime and then
 * BookingTimeMore, and checks the changes on the device's plans. The second test hosts each
 * appointment fragment directly and checks that a time in the past is refused. Wheels are turned
 * with pick, and dialog buttons are found by their text with clickText.
 */
package com.sytarix.view.activity;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitTicking;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newDevice;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.fragment.FragmentAppointmentBoot;
import com.sytarix.view.fragment.FragmentAppointmentShutdown;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.widget.RollingListView;
import com.zhy.view.flowlayout.TagView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.api.Devices;

/** Timer plans, sent to the device through the control panel. */
@RunWith(AppTestRunner.class)
public class BookingTimeTest {

    /**
     * The list; a plan switched off; a plan added (refused at a time already taken, the unturned
     * minute wheel's 30, then added at another), edited (its days shown and changed) and deleted.
     */
    @Test
    public void plansAreListedSwitchedAddedEditedAndDeleted() {
        Devices.Device device = newDevice(signIn(), "default");
        // planDoTime holds epoch seconds, so the plan is set to 08:30 today, repeating on day
        // index 0.
        Devices.Plan morning = StandIns.api().devices().addPlan(device, 3);
        morning.planDoTime = today(8, 30);
        morning.repeat[0] = 1;
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // The stored bxid matching the device shows the home screen has selected it, so the
        // control panel acts on this device.
        await("the device", () -> device.bxid.equals(PrefsUtil.getString("bxid")));
        click(FragmentIntelligentControl.instance.getView().findViewById(R.id.appointment));
        BookingTime list = Robolectric.buildActivity(BookingTime.class, shadowOf(home).getNextStartedActivity()).setup().get();
        awaitTicking("the list", () -> list.recyclerView.getChildCount() == 1);
        click(list.recyclerView.getChildAt(0).findViewById(R.id.switch_view));
        await("switched off", () -> morning.enable == 0);

        click(list.fab);
        BookingTimeMore add = Robolectric.buildActivity(BookingTimeMore.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Only the hour is turned; the minute wheel still shows 30, so the new time clashes with
        // the morning plan even though that plan is now switched off.
        pick(add.hour, "08");
        assertEquals("30", add.minute.getSelectedItem());
        // The tag at index 2 sets repeat[2], as the array checked below shows.
        click(add.tag.getChildAt(2));
        click(add.add);
        await("the taken time", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该时间已有预约"));
        // Moving to 08:15 clears the clash, and the plan is saved as the device's second plan.
        pick(add.minute, "15");
        click(add.add);
        await("added", () -> device.plans.size() == 2 && add.isFinishing());
        Devices.Plan added = device.plans.get(1);
        assertEquals(today(8, 15), added.planDoTime);
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0, 0}, added.repeat);

        BookingTimeMore edit = open(list, 1);
        // The edit screen opens with the saved days already checked, only index 2.
        assertTrue(((TagView) edit.tag.getChildAt(2)).isChecked());
        assertFalse(((TagView) edit.tag.getChildAt(3)).isChecked());
        click(edit.tag.getChildAt(4));
        click(edit.add);
        await("edited", () -> added.repeat[4] == 1 && edit.isFinishing());
        assertArrayEquals(new int[]{0, 0, 1, 0, 1, 0, 0}, added.repeat);

        BookingTimeMore delete = open(list, 1);
        click(delete.del);
        // The delete dialog is confirmed by tapping the button whose text is 确定.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await("deleted", () -> device.plans.size() == 1 && delete.isFinishing());
    }

    /** The appointment fragments refuse a time already past: today 00:00 is, tomorrow's isn't. */
    @Test
    public void appointmentTimesBeforeNowAreRefused() {
        for (Fragment fragment : new Fragment[]{new FragmentAppointmentBoot(), new FragmentAppointmentShutdown()}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View view = fragment.getView();
            // Today at 00:00 is already past whenever the test runs, so the toast appears.
            pick(view.findViewById(R.id.date), "今天");
            pick(view.findViewById(R.id.hour), "00");
            pick(view.findViewById(R.id.minute), "00");
            click(view.findViewById(R.id.boom_right));
            assertEquals("时间过早了哦", ShadowToast.getTextOfLatestToast());
            // reset clears the toast count, so the next assertion sees only toasts shown after it.
            ShadowToast.reset();
            // Only the date changes; tomorrow at 00:00 is in the future, so no toast is shown.
            pick(view.findViewById(R.id.date), "明天");
            click(view.findViewById(R.id.boom_right));
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    private static int today(int hour, int minute) {
        // Midnight today in the system zone, plus the given time, converted to epoch seconds and
        // narrowed to int to match planDoTime.
        return (int) LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The plan screen of a row of the list, as a tap on the row opens it. */
    private static BookingTimeMore open(BookingTime list, int row) {
        // Waits until the list holds more children than the row index, so getChildAt(row) is not
        // null.
        awaitTicking("the list", () -> list.recyclerView.getChildCount() > row);
        click(list.recyclerView.getChildAt(row));
        return Robolectric.buildActivity(BookingTimeMore.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Turns a wheel to the item as a finger does: the item in the middle, then the finger lifts. */
    private static void pick(View wheel, String item) {
        ((RollingListView) wheel).setSelected(item);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static boolean clickText(View view, String text) {
        // contentEquals compares a String with any CharSequence, so styled dialog text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            click(view);
            return true;
        }
        // Searches depth-first and taps only the first match; the result tells the parent search
        // to stop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
