/*
 * Checks the power-use screens against readings placed in the device's powers map, keyed by ISO
 * date. PowerSaving shows today's and the month's use and a chart with one slot per day so far.
 * PowerDetail lists the month's days, adds an earlier month on each load-more and replaces rows on
 * pull-to-refresh. The helper reply waits for a refresh to finish by watching the stored token
 * change.
 */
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
import com.sytarix.data.equipment.PowerSavingData;
import com.sytarix.tool.util.PrefsUtil;
import com.leo.base.util.LDate;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.api.Devices;

/** The device's power use. */
@RunWith(AppTestRunner.class)
public class PowerSavingTest {

    /** The month: today's and the month's use, a chart slot a day; the days: this month's, and an earlier month on load-more. */
    @Test
    public void monthThenDaysThenAnEarlierMonth() {
        Devices.Device device = newDevice(signIn(), "default");
        LocalDate today = LocalDate.now();
        // The 1st of the month gets 2.25 and today gets 1.5; on the 1st both puts use the same
        // key, so 1.5 wins and the month has a single day.
        device.powers.put(today.withDayOfMonth(1).toString(), 2.25f);
        device.powers.put(today.toString(), 1.5f);
        // Twelve days of last month at 0.5 each give load-more its earlier month.
        for (int day = 1; day <= 12; day++) {
            device.powers.put(today.minusMonths(1).withDayOfMonth(day).toString(), 0.5f);
        }
        PrefsUtil.putString("bxcode", device.bxcode);
        PowerSaving month = Robolectric.buildActivity(PowerSaving.class, new Intent().putExtra("fragment", 0)).setup().get();
        await("the month", () -> "1.50".equals(month.powerToday.getText().toString()));
        // On the 1st the month is 1.50; otherwise it is 2.25 + 1.5 = 3.75 over two days.
        int thisMonth = today.getDayOfMonth() == 1 ? 1 : 2;
        assertEquals(thisMonth == 1 ? "1.50" : "3.75", month.powerMonth.getText().toString());
        // 曲线每天一格 / the chart has one slot a day
        assertEquals(today.getDayOfMonth(), month.powerChart.getData().getXVals().size());

        click(month.detailClick);
        PowerDetail days = Robolectric.buildActivity(PowerDetail.class, shadowOf(month).getNextStartedActivity()).setup().get();
        assertEquals(month.powerMonth.getText().toString(), days.powerMonth.getText().toString());
        // The sticky-header view wraps a plain ListView as its first child, and the rows and
        // footer are counted from it.
        ListView rows = (ListView) days.stickyListHeadersListView.getChildAt(0);
        // 行数加上"加载更多"的尾部 / the rows and the "load more" footer
        await("the days", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == thisMonth + 1);
        days.onLoadMore();
        // Load-more adds last month's twelve days below this month's rows, ahead of the footer.
        await("an earlier month", () -> rows.getAdapter().getCount() == thisMonth + 12 + 1);
    }

    /**
     * The days pulled to refresh: after a pull that found nothing, an earlier month still goes
     * below; today's first use on an empty month shows; today's grown use replaces its row and
     * counts once in the month's total.
     */
    @Test
    public void daysPulledToRefresh() {
        Devices.Device device = newDevice(signIn(), "default");
        LocalDate today = LocalDate.now();
        for (int day = 1; day <= 3; day++) {
            device.powers.put(today.minusMonths(1).withDayOfMonth(day).toString(), 0.5f);
            device.powers.put(today.minusMonths(2).withDayOfMonth(day).toString(), 0.25f);
        }
        PrefsUtil.putString("bxcode", device.bxcode);
        // The current month has no readings, so this screen starts on its empty view.
        PowerDetail days = days(0);
        days.onLoadMore();
        await("last month", () -> rows(days).getCount() == 3 + 1);
        // The refresh finds nothing for the current month and must not reset the paging, so the
        // next load-more still moves back to the month before.
        reply(days::onRefresh);
        days.onLoadMore();
        await("the month before", () -> rows(days).getCount() == 6 + 1);
        // Row 0 is last month's third day, which shows the rows run newest first.
        assertEquals(today.minusMonths(1).withDayOfMonth(3).toString(), row(days, 0).getDate());

        PowerDetail empty = days(0);
        device.powers.put(today.toString(), 1.5f);
        reply(empty::onRefresh);
        device.powers.put(today.toString(), 2f);
        reply(empty::onRefresh);
        // Two refreshes with 1.5 and then 2 leave one row plus the footer, because the second
        // value replaces the first.
        assertEquals(1 + 1, rows(empty).getCount());
        assertEquals(2f, row(empty, 0).getPower(), 0);

        // 月初之后才有今天以外的一天 / a day besides today only after the 1st
        boolean first = today.getDayOfMonth() == 1;
        // Skipped on the 1st, where a put for the 1st would be today's own key.
        if (!first) {
            device.powers.put(today.withDayOfMonth(1).toString(), 2.25f);
        }
        // The screen opens with today at 2 from above, plus the 1st at 2.25 when it differs from
        // today.
        PowerDetail month = days(first ? 1 : 2);
        device.powers.put(today.toString(), 2.5f);
        // After today grows to 2.5 the month reads 2.25 + 2.5 = 4.75, or just 2.5 on the 1st; it
        // never adds the earlier 2 a second time.
        reply(month::onRefresh);
        await("the month's use", () -> (first ? "2.5" : "4.75").equals(month.powerMonth.getText().toString()));
    }

    /** The days screen as the month's opens it, once its first reply has shown this many rows. */
    private static PowerDetail days(int shown) {
        // The intent carries today's title, a month total of 0 and fragment 0, the same extras the
        // month screen sends.
        PowerDetail days = Robolectric.buildActivity(PowerDetail.class, new Intent().putExtra("toptitle", LDate.getDate())
                .putExtra("monthPower", 0f).putExtra("fragment", 0)).setup().get();
        // 空的月份显示空视图 / an empty month shows the empty view
        await("the days", () -> shown == 0 ? rows(days).getEmptyView() != null : rows(days).getCount() == shown + 1);
        return days;
    }

    private static ListView rows(PowerDetail days) {
        return (ListView) days.stickyListHeadersListView.getChildAt(0);
    }

    private static PowerSavingData.DataEntity.PowerEntity row(PowerDetail days, int row) {
        // Items are the reply's PowerEntity objects, so a row's date and power are read from them
        // directly.
        return (PowerSavingData.DataEntity.PowerEntity) rows(days).getItemAtPosition(row);
    }

    /** Asks and waits for the reply, which hands the phone a new token. */
    private static void reply(Runnable ask) {
        // The token is read before asking, so a reply that keeps the same token would leave the
        // await below waiting.
        String token = PrefsUtil.getString("token");
        ask.run();
        await("the reply", () -> !token.equals(PrefsUtil.getString("token")));
    }
}
