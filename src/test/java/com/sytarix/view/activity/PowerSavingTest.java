package com.sytarix.view.activity;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newDevice;
import static com.sytarix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sytarix.AppTestRunner;
import com.sytarix.tool.util.PrefsUtil;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.api.Devices;

/** J15: the device's power use. */
@RunWith(AppTestRunner.class)
public class PowerSavingTest {

    /** The month: today's and the month's use, a chart slot a day; the days: this month's, and an earlier month on load-more. */
    @Test
    public void monthThenDaysThenAnEarlierMonth() {
        Devices.Device device = newDevice(signIn(), "default");
        LocalDate today = LocalDate.now();
        device.powers.put(today.withDayOfMonth(1).toString(), 2.25f);
        device.powers.put(today.toString(), 1.5f);
        for (int day = 1; day <= 12; day++) {
            device.powers.put(today.minusMonths(1).withDayOfMonth(day).toString(), 0.5f);
        }
        PrefsUtil.putString("bxcode", device.bxcode);
        PowerSaving month = Robolectric.buildActivity(PowerSaving.class, new Intent().putExtra("fragment", 0)).setup().get();
        await("the month", () -> "1.50".equals(month.powerToday.getText().toString()));
        int thisMonth = today.getDayOfMonth() == 1 ? 1 : 2;
        assertEquals(thisMonth == 1 ? "1.50" : "3.75", month.powerMonth.getText().toString());
        // 曲线每天一格 / the chart has one slot a day
        assertEquals(today.getDayOfMonth(), month.lcIncomDetails.getData().getXVals().size());

        click(month.detailClick);
        PowerDetail days = Robolectric.buildActivity(PowerDetail.class, shadowOf(month).getNextStartedActivity()).setup().get();
        assertEquals(month.powerMonth.getText().toString(), days.powerMonth.getText().toString());
        ListView rows = (ListView) days.stickyListHeadersListView.getChildAt(0);
        // 行数加上"加载更多"的尾部 / the rows and the "load more" footer
        await("the days", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == thisMonth + 1);
        days.onLoadMore();
        await("an earlier month", () -> rows.getAdapter().getCount() == thisMonth + 12 + 1);
    }
}
