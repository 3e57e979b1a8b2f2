/*
 * Walks the order and payment flow end to end. It covers cart or buy-now confirmation, choosing
 * and creating an address, delivery time, remark and coupons, PayMoney with Alipay and WeChat
 * answers, and the paged order list with cancel, re-pay, logistics and details. Each test seeds
 * the Mall from StandIns.api() and, after acting on the screens, reads the created order back from
 * it to check what was stored. Next screens are built from the intent the previous activity
 * recorded. chooseCoupon, confirmFromCart and row are the shared steps, and row needs its position
 * laid out first.
 */
package com.sytarix.mall;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.idle;
import static com.sytarix.mall.MallSupport.addAddress;
import static com.sytarix.mall.MallSupport.buy;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.mall.MallSupport.pickFromPopup;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.weChatAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.ConfirmationOrder;
import com.sytarix.view.activity.ConfirmationOrderNow;
import com.sytarix.view.activity.LogisticsInformation;
import com.sytarix.view.activity.MyAddress;
import com.sytarix.view.activity.NewAddress;
import com.sytarix.view.activity.OrderDetails;
import com.sytarix.view.activity.OrderDetailsMore;
import com.sytarix.view.activity.PayMoney;
import com.sytarix.view.activity.ShoppingCart;
import com.sytarix.view.activity.SwitchCity;
import com.sytarix.wxapi.WXEntryActivity;
import com.sytarix.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.leo.base.util.LSharePreference;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Mall;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallOrderTest {

    /** Ordering from the cart: the default address shown, another one chosen, delivery time, remark, a coupon (one coupon on two lines refused); the order made, PayMoney opened. */
    @Test
    public void confirmationOrderFromTheCartMakesTheOrder() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        addAddress("张三");
        addAddress("李四");
        mall.addToCart(user.id, 1, 101, 1);
        mall.addToCart(user.id, 1, 103, 1);
        mall.addToCart(user.id, 2, 201, 1);
        ConfirmationOrder confirm = confirmFromCart();
        RecyclerView list = find(confirm, R.id.recycler_view);
        TextView name = find(confirm, R.id.user_name);
        // Five adapter items but only four laid-out children: a RecyclerView creates views only
        // for what fits on the 640dp-high screen, so the last item gets no view until it is
        // scrolled to.
        await("the default address", () -> "张三".equals(name.getText().toString()) && list.getChildCount() == 4
                && list.getAdapter().getItemCount() == 5);

        // user_switch starts MyAddress. Picking its second row finishes it, and the confirmation
        // shows that name by the time the click returns, with no wait.
        click(find(confirm, R.id.user_switch));
        MyAddress addresses = Robolectric.buildActivity(MyAddress.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        RecyclerView rows = find(addresses, R.id.recycler_view);
        await("the addresses", () -> rows.getChildCount() == 2);
        click(rows.getChildAt(1));
        assertTrue(addresses.isFinishing());
        assertEquals("李四", name.getText().toString());

        // The second and third rows both take coupon 1. Check-out must refuse the same coupon on
        // two lines with a toast; after that, the third row is set back to 0, no coupon.
        chooseCoupon(list.getChildAt(1), 1);
        chooseCoupon(list.getChildAt(2), 1);
        click(find(confirm, R.id.get_deli));
        await("the coupon taken once", () -> "优惠券不可用".equals(toast()));
        chooseCoupon(list.getChildAt(2), 0);
        // Scrolling to position 4 and idling lays out the last item, so the time and remark views
        // exist before find looks for them.
        list.scrollToPosition(4);
        idle();
        click(find(confirm, R.id.time));
        // Popup item 1 sets the delivery-time text asserted next. The buy-now test picks item 2
        // and gets another text.
        pickFromPopup(1);
        assertEquals("工作日送货", ((TextView) find(confirm, R.id.time)).getText().toString());
        ((EditText) find(confirm, R.id.more_inf)).setText("请放门口");

        click(find(confirm, R.id.get_deli));
        // peek waits without consuming the intent; get then takes it off the queue.
        await("the order", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayMoney.class.getName(), pay.getComponent().getClassName());
        // From this confirmation screen the amount is sent as a two-decimal string and ver is 1.
        // Re-paying from the order list sends ver 2 instead.
        assertEquals("747.00", pay.getStringExtra("allMoney"));
        assertEquals(1, pay.getIntExtra("ver", 0));
        // The order number from the intent is looked up in the Mall, to check what was actually
        // stored: total, remark, delivery time and the chosen address.
        Mall.Order order = mall.order(pay.getStringExtra("orderNumber"));
        assertEquals(747f, order.total, 0.001f);
        assertEquals("请放门口", order.remark);
        assertEquals("工作日送货", order.deliverTime);
        assertTrue(order.addressInfo.contains("李四"));
        // Ordering empties the cart and finishes the cart screen, which is reached through
        // ShoppingCart's static instance.
        assertTrue(mall.cart(user.id).isEmpty());
        assertTrue(ShoppingCart.instance.isFinishing());
    }

    /** Ordering by buying at once: no address yet, so one is added (MyAddress, NewAddress, SwitchCity); delivery time; the order made, PayMoney opened. */
    @Test
    public void confirmationOrderNowWithAnAddedAddress() throws Exception {
        Accounts.User user = signIn();
        // All extras are strings, as the screen reads them. The total comes from mMoney times
        // mNum: 189.0 × 2 = ￥378.00.
        Intent buyNow = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderNow.class).putExtra("mProductId", "2")
                .putExtra("mFormatId", "201").putExtra("mProductName", "空调伴侣").putExtra("mFormatName", "标准版")
                .putExtra("mMoney", "189.0").putExtra("mNum", "2").putExtra("mImage", "");
        ConfirmationOrderNow now = Robolectric.buildActivity(ConfirmationOrderNow.class, buyNow).setup().get();
        TextView change = find(now, R.id.user_switch);
        await("no address", () -> "添加地址".equals(change.getText().toString()));
        assertEquals("￥378.00", ((TextView) find(now, R.id.money_all)).getText().toString());
        // With no address, the order is refused by a toast and nothing is started.
        click(find(now, R.id.get_deli));
        assertEquals("地址不能为空哦", toast());

        click(change);
        MyAddress addresses = Robolectric.buildActivity(MyAddress.class, shadowOf(now).getNextStartedActivity()).setup().get();
        // The fab on the address list opens an empty NewAddress form. Its region field is filled
        // only through SwitchCity.
        click(find(addresses, R.id.fab));
        NewAddress form = Robolectric.buildActivity(NewAddress.class, shadowOf(addresses).getNextStartedActivity()).setup().get();
        ((EditText) find(form, R.id.edit_name)).setText("孙七");
        ((EditText) find(form, R.id.edit_phone)).setText("13700000000");
        ((EditText) find(form, R.id.edit_address_m)).setText("天河路3号");
        click(find(form, R.id.edit_address));
        SwitchCity regions = Robolectric.buildActivity(SwitchCity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ListView cities = find(regions, R.id.listView);
        // Lets the picker's posts delayed by up to 300 ms fill the city list. Row 3 is the city
        // the rest of the test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await("the cities", () -> cities.getChildCount() > 3);
        assertEquals("广州市", ((TextView) cities.getChildAt(3)).getText().toString());
        cities.performItemClick(cities.getChildAt(3), 3, 3);
        await("the districts", () -> ReflectionHelpers.getField(regions, "popupWindow") != null);
        // Choosing district 1 finishes the picker and writes province, city and district, without
        // spaces, into the form's region field.
        pickFromPopup(1);
        assertTrue(regions.isFinishing());
        assertEquals("广东省广州市天河区", ((EditText) find(form, R.id.edit_address)).getText().toString());
        click(find(form, R.id.ok));
        // Once the form saves and finishes, the order screen shows the new address with its parts
        // space-separated and followed by the detail, and the switch button's text changes.
        await("saved", form::isFinishing);
        assertEquals("孙七", ((TextView) find(now, R.id.user_name)).getText().toString());
        assertEquals("广东省 广州市 天河区 天河路3号", ((TextView) find(now, R.id.user_address)).getText().toString());
        assertEquals("切换", change.getText().toString());

        click(find(now, R.id.time));
        // Popup item 2 gives the delivery-time text that is checked on the stored order.
        pickFromPopup(2);
        click(find(now, R.id.get_deli));
        await("the order", () -> shadowOf(now).peekNextStartedActivity() != null);
        Intent pay = shadowOf(now).getNextStartedActivity();
        assertEquals(PayMoney.class.getName(), pay.getComponent().getClassName());
        assertEquals("378.00", pay.getStringExtra("allMoney"));
        Mall.Order order = StandIns.api().mall().order(pay.getStringExtra("orderNumber"));
        // The stored line keeps the quantity 2 that was sent as a string extra.
        assertEquals(2, order.lines.get(0).num);
        assertEquals("双休日、假日送货", order.deliverTime);
        assertEquals(user.id, order.userId);
    }

    /** Paying: Alipay answers unpaid, WeChat is not installed; WeChat's answers reach its callbacks, and a paid one closes PayMoney and the confirmation. */
    @Test
    public void payMoneyWithAlipayAndWeChat() throws Exception {
        Accounts.User user = signIn();
        addAddress("王五");
        StandIns.api().mall().addToCart(user.id, 2, 201, 1);
        ConfirmationOrder confirm = confirmFromCart();
        await("the address", () -> "王五".equals(((TextView) find(confirm, R.id.user_name)).getText().toString()));
        click(find(confirm, R.id.get_deli));
        await("the order", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoney pay = Robolectric.buildActivity(PayMoney.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        // One unit of format 201, shown with two decimals.
        assertEquals("￥189.00", ((TextView) find(pay, R.id.money)).getText().toString());

        // With nothing else selected, get_deli pays through Alipay. Its answer here is a
        // cancellation toast, and PayMoney stays open.
        click(find(pay, R.id.get_deli));
        await("Alipay's answer", () -> "支付已取消".equals(toast()));
        assertFalse(pay.isFinishing());

        // ten_pay_c selects WeChat. PayMoney marks the request by storing weChat_type in
        // LSharePreference, which the wait polls because nothing on screen shows it.
        click(find(pay, R.id.ten_pay_c));
        click(find(pay, R.id.get_deli));
        await("the WeChat request", () -> "weChat_pay".equals(LSharePreference.getInstance(pay).getString("weChat_type")));
        // weChatAnswer builds the intent a WeChat callback activity receives. A cancel code
        // reaching WXEntryActivity only shows a toast.
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("WXEntryActivity", answer)).setup();
        assertEquals("用户已取消", toast());
        assertFalse(pay.isFinishing());
        // The same response object, now set to ERR_OK, goes to WXPayEntryActivity. Its success
        // closes that activity, PayMoney and the confirmation screen.
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer("WXPayEntryActivity", answer)).setup().get();
        assertEquals("支付成功", toast());
        assertTrue(paid.isFinishing());
        assertTrue(pay.isFinishing());
        assertTrue(confirm.isFinishing());
    }

    /** Orders paged, one cancelled, one paid again; a shipped one's logistics (newest step first) and details; no 再次购买, which nothing handles. */
    @Test
    public void orderDetailsPagesCancelsPaysAndShowsLogistics() throws Exception {
        signIn();
        // addAddress returns the address id that buy needs. Each buy makes one order and returns
        // its number.
        int address = addAddress("赵六");
        Mall mall = StandIns.api().mall();
        // The first order is paid and shipped so that it has logistics. The four orders made after
        // it stay unpaid.
        String shipped = buy(address);
        mall.markPaid(shipped);
        mall.ship(shipped);
        for (int i = 0; i < 4; i++) {
            buy(address);
        }
        OrderDetails orders = Robolectric.buildActivity(OrderDetails.class).setup().get();
        RecyclerView list = find(orders, R.id.recycler_view);
        // The first page holds four of the five orders. Smooth-scrolling to its last row and
        // letting two seconds pass loads the second page, which adds the remaining one.
        await("page 1", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("page 2", () -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(4);
        idle();

        // Position 4, the end of the list, is the shipped order, the oldest one. Its again button
        // is hidden.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.again).getVisibility());
        click(row(list, 4).findViewById(R.id.bus));
        LogisticsInformation logistics = Robolectric.buildActivity(LogisticsInformation.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView steps = find(logistics, R.id.recycler_view);
        // Two logistics steps, with the newest listed first.
        await("the steps", () -> steps.getChildCount() == 2);
        assertEquals("快件已揽收，正在发往目的地", ((TextView) steps.getChildAt(0).findViewById(R.id.remark)).getText().toString());
        click(row(list, 4));
        OrderDetailsMore more = Robolectric.buildActivity(OrderDetailsMore.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // order_now exists only once the details have loaded, so the wait checks for its presence.
        await("the details", () -> more.findViewById(R.id.order_now) != null);
        assertEquals("订单状态:已发货", ((TextView) find(more, R.id.order_now)).getText().toString());
        assertEquals(shipped, ((TextView) find(more, R.id.order_num_s)).getText().toString());

        list.scrollToPosition(0);
        idle();
        // The newest order is read from the Mall before cancelling; it matches row 0 of the list.
        String newest = mall.orders(mall.order(shipped).userId).get(0).number;
        click(row(list, 0).findViewById(R.id.cancel));
        // Cancelling asks for confirmation, and only the positive button goes ahead.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await("cancelled", () -> "已取消".equals(((TextView) row(list, 0).findViewById(R.id.order_payed)).getText().toString()));
        assertEquals(Mall.CANCELLED, mall.order(newest).status);

        // The adapter is kept before paying, so the reload after payment shows up as a new adapter
        // instance.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(row(list, 1).findViewById(R.id.pay));
        Intent again = shadowOf(orders).getNextStartedActivity();
        // Re-paying from the list sends ver 2 and the amount unformatted, with one decimal, unlike
        // the confirmation screen's two.
        assertEquals(2, again.getIntExtra("ver", 0));
        assertEquals("189.0", again.getStringExtra("allMoney"));
        PayMoney pay = Robolectric.buildActivity(PayMoney.class, again).setup().get();
        // The next Alipay request answers as paid, so PayMoney finishes and shows the success
        // toast.
        PayTask.answerNextPaid();
        click(find(pay, R.id.get_deli));
        await("paid", pay::isFinishing);
        assertEquals("支付成功", toast());
        await("the list reloaded", () -> list.getAdapter() != before);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out. Callers
     * therefore scroll there and idle first, or this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cart as HomeMain opens it, and its check-out: the confirmation screen. */
    /** Picks the coupon at this place of a cart line's list (0: none). */
    private static void chooseCoupon(View line, int which) {
        // Opens the line's coupon dialog and picks list item which through the shadow ListView, as
        // a tap would.
        click(line.findViewById(R.id.coupon));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(which);
    }

    /**
     * The wait makes sure the cart rows have loaded before check-out is pressed. The returned
     * screen is built from the intent that check-out recorded.
     */
    private static ConfirmationOrder confirmFromCart() {
        ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
        await("the cart", () -> ((RecyclerView) find(cart, R.id.recycler_view)).getChildCount() > 0);
        click(find(cart, R.id.get_deli));
        return Robolectric.buildActivity(ConfirmationOrder.class, shadowOf(cart).getNextStartedActivity()).setup().get();
    }
}
