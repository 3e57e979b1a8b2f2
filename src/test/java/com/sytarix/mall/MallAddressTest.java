/*
 * Drives the address list, the region picker and the coupon list through Robolectric, with data
 * set up through MallSupport and StandIns.api(). Robolectric never launches a started activity, so
 * each next screen is built by hand from the intent that the previous one recorded, read with
 * shadowOf(...).getNextStartedActivity(). Screens load their data asynchronously, so each check
 * first waits with await until the views reach the expected state.
 */
package com.sytarix.mall;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.mall.MallSupport.addAddress;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.idle;
import static com.sytarix.mall.MallSupport.pickFromPopup;
import static com.sytarix.mall.MallSupport.popupList;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.AllCoupon;
import com.sytarix.view.activity.MyAddress;
import com.sytarix.view.activity.NewAddress;
import com.sytarix.view.activity.SwitchCity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Mall;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallAddressTest {

    /** Addresses: the list with its default, another made default, one deleted, one edited (an empty field refused first). */
    @Test
    public void myAddressSetsDefaultDeletesAndEdits() throws Exception {
        Accounts.User user = signIn();
        addAddress("周一");
        addAddress("吴二");
        // setup() runs create, start and resume, but the rows arrive later, which is why the next
        // line waits for two children.
        MyAddress screen = Robolectric.buildActivity(MyAddress.class).setup().get();
        RecyclerView list = find(screen, R.id.recycler_view);
        await("the addresses", () -> list.getChildCount() == 2);
        // The first address added is the default and is listed first, so only its row shows the
        // is_default marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_default).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.is_default).getVisibility());

        // Popup item 2 of the second row's menu, once the dialog is confirmed, makes that address
        // the default and moves it to the top. The wait checks both the first name and the count.
        click(list.getChildAt(1).findViewById(R.id.more));
        pickFromPopup(2);
        confirm();
        await("the new default", () -> "吴二".equals(name(list, 0)) && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_default).getVisibility());

        // Row 1 is now the former default. Popup item 1, with the dialog confirmed, deletes it,
        // and the wait needs both the screen and the stored list to hold one address.
        click(list.getChildAt(1).findViewById(R.id.more));
        pickFromPopup(1);
        confirm();
        List<Mall.Address> saved = StandIns.api().mall().addresses(user.id);
        await("deleted", () -> list.getAdapter().getItemCount() == 1 && saved.size() == 1);

        // Tapping the remaining row opens the form already filled from it. The region text is
        // province, city and district joined without spaces.
        click(list.getChildAt(0));
        NewAddress form = Robolectric.buildActivity(NewAddress.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("广东省广州市天河区", ((EditText) find(form, R.id.edit_address)).getText().toString());
        ((EditText) find(form, R.id.edit_address_m)).setText("");
        click(find(form, R.id.ok));
        assertEquals("您的输入不完整哦", toast());
        ((EditText) find(form, R.id.edit_address_m)).setText("天河路9号");
        ((EditText) find(form, R.id.edit_name)).setText("吴三");
        click(find(form, R.id.ok));
        // The list shows the new name only after the form finishes. The stored record keeps the
        // default flag set earlier.
        await("saved", form::isFinishing);
        await("the edited address", () -> "吴三".equals(name(list, 0)));
        assertEquals("天河路9号", saved.get(0).detailAddress);
        assertEquals(1, saved.get(0).isDefault);
    }

    /** The address form's region picker: a row tapped while a search runs is the city it shows; a search running as the picker closes ends with it. */
    @Test
    public void switchCityTakesTheRowShownAndEndsItsSearch() {
        signIn();
        // a search's result reaches the screen when the main thread next runs
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<SwitchCity> picker = Robolectric.buildActivity(SwitchCity.class).setup();
        SwitchCity regions = picker.get();
        ListView cities = find(regions, R.id.listView);
        // Lets main-thread posts delayed by up to 300 ms run, so the city list can fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await("the cities", () -> cities.getChildCount() > 3);
        type(regions, R.id.search, "杭");
        // Row 3 is tapped after typing but before the looper delivers the search result, so the
        // list still shows its unfiltered rows. The districts asserted below belong to the city
        // that row showed.
        cities.performItemClick(cities.getChildAt(3), 3, 3);
        // popupWindow is a private field read by reflection. It is set once the district popup has
        // been built.
        await("the districts", () -> ReflectionHelpers.getField(regions, "popupWindow") != null);
        assertEquals("越秀区", popupList().getAdapter().getItem(0));
        // A new search is left pending while the picker is destroyed. idle then delivers its
        // result after destruction, and the test passes only if that throws nothing.
        type(regions, R.id.search, "广");
        picker.pause().stop().destroy();
        idle();
    }

    /** The user's coupons (started directly: nothing in the app opens AllCoupon). */
    @Test
    public void allCouponListsTheCoupons() {
        signIn();
        // No coupon is created here, so the two rows come from data present once signIn returns.
        AllCoupon coupons = Robolectric.buildActivity(AllCoupon.class).setup().get();
        RecyclerView list = find(coupons, R.id.recycler_view);
        await("the coupons", () -> list.getChildCount() == 2);
        assertEquals("￥20.0", ((TextView) list.getChildAt(0).findViewById(R.id.money)).getText().toString());
        assertEquals("未使用", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.about)).getText().toString().contains("空调伴侣"));
    }

    /**
     * getChildAt counts laid-out children, so row matches the adapter position only while the list
     * is scrolled to its top.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Presses the positive button of the most recently shown dialog. That dialog must be a
     * support-library AlertDialog, or the cast fails.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
