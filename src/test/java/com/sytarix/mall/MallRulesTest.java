/*
 * Checks the rules the shopping screens enforce, rather than whole flows. It covers which cart
 * lines count toward the total and check-out, how stock bounds quantities, how product details
 * preselect and validate a format, which address comes first, how PayResult reads Alipay's answer,
 * and which buttons each order status shows. Several tests change Mall data directly before
 * opening a screen, and one restores product data in a finally block. text, shown and menuSize
 * read views without screen-specific helpers.
 */
package com.sytarix.mall;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.mall.MallSupport.addAddress;
import static com.sytarix.TestSupport.find;
import static com.sytarix.mall.MallSupport.popupList;
import static com.sytarix.mall.MallSupport.sheet;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.data.mall.OrderDetailsE;
import com.sytarix.pay.result.PayResult;
import com.sytarix.tool.adapter.OrderDetailsAdapter;
import com.sytarix.view.activity.CommodityDetails;
import com.sytarix.view.activity.ConfirmationOrder;
import com.sytarix.view.activity.ConfirmationOrderNow;
import com.sytarix.view.activity.MyAddress;
import com.sytarix.view.activity.ShoppingCart;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Mall;

/** The rules the mall jobs rest on. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallRulesTest {

    /** The cart shows the total of what can be ordered; check-out names a line above its stock and takes only the rest. */
    @Test
    public void cartTotalsLeaveOutWhatCannotBeOrdered() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        mall.addToCart(user.id, 2, 201, 2);
        mall.addToCart(user.id, 11, 1102, 1);
        // more than is left, as when others bought the rest
        mall.cart(user.id).get(1).num = mall.product(11).format(1102).stock + 1;
        ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
        TextView total = cart.findViewById(R.id.bottom).findViewById(R.id.money);
        // Only the first line counts: 2 × 189 = ￥378.00. The line above its stock adds nothing.
        await("the cart", () -> "￥378.00".equals(total.getText().toString()));

        // Check-out warns first. The dialog's text names the over-stock format and is found by
        // exact text anywhere in its view tree.
        click(find(cart, R.id.get_deli));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(text(warning.getWindow().getDecorView(), "\" 升级版 \"库存不足额") != null);
        // Confirming passes on only the orderable line and its total, sent here as a float rather
        // than a string.
        click(text(warning.getWindow().getDecorView(), "确定"));
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmationOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getParcelableArrayListExtra("carItemEntityList").size());
        assertEquals(378f, order.getFloatExtra("allMoney", 0), 0.001f);
    }

    /** Quantities stay within 1 and the stock, in the cart and on the product; a sold-out format is neither added nor bought. */
    @Test
    public void stockBoundsTheQuantities() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        // Five units of format 102 is the most allowed, so adding one more is refused; one unit of
        // 201 is the least, so removing one is refused.
        mall.addToCart(user.id, 1, 102, 5);
        mall.addToCart(user.id, 2, 201, 1);
        ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
        RecyclerView list = find(cart, R.id.recycler_view);
        await("the cart", () -> list.getChildCount() == 2);
        click(list.getChildAt(0).findViewById(R.id.num_add));
        assertEquals("不能再多了哦", toast());
        click(list.getChildAt(1).findViewById(R.id.num_sub));
        assertEquals("不能再少了哦", toast());
        // Refused changes leave the stored quantities as they were.
        assertEquals(5, mall.cart(user.id).get(0).num);
        assertEquals(1, mall.cart(user.id).get(1).num);

        CommodityDetails details = sheet(1);
        // A fresh sheet starts at quantity 1, so minus is refused.
        click(find(details, R.id.num_sub));
        assertEquals("不能再少了哦", toast());
        ViewGroup rows = find(details, R.id.tag_list);
        // The second value in each of the two property rows picks a sold-out format. Both add and
        // buy are refused, no screen starts, and the cart keeps its two lines.
        click(((ViewGroup) rows.getChildAt(0).findViewById(R.id.tag)).getChildAt(1));
        click(((ViewGroup) rows.getChildAt(1).findViewById(R.id.tag)).getChildAt(1));
        click(find(details, R.id.add_cart));
        click(find(details, R.id.buy_now));
        assertEquals("库存不足哦", toast());
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(2, mall.cart(user.id).size());
    }

    /**
     * Product details preselect each property row on its own (a row without the lowest-price
     * value starts at its first value) and sell only a format the product has.
     */
    @Test
    public void commodityDetailsSellsOnlyTheChosenFormat() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        Mall.Product thermostat = mall.product(1), panel = mall.product(10);
        // 黑色 标准版 at the lowest price, while 规格 no longer lists 标准版; 壁挂面板 sold only as 标准版
        Mall.Value standard = thermostat.properties.get(1).values.remove(0);
        float price = thermostat.formats.get(2).discountPrice;
        thermostat.formats.get(2).discountPrice = 199;
        // The panel keeps only its format 0, so any choice that needs the removed format has no
        // format at all.
        Mall.Format upgraded = panel.formats.remove(1);
        try {
            // Row 0 takes the colour of the lowest-price format. Row 1 lacks that format's value,
            // so it starts at its own first value. The label joins both values after the prefix.
            assertEquals("已选：黑色 升级版", ((TextView) find(sheet(1), R.id.name)).getText().toString());

            CommodityDetails details = sheet(10);
            ViewGroup rows = find(details, R.id.tag_list);
            // Picking value 1 in the panel's first row names a combination with no format left.
            // Add and buy both show a toast, and nothing is started or added.
            click(((ViewGroup) rows.getChildAt(0).findViewById(R.id.tag)).getChildAt(1));
            click(find(details, R.id.add_cart));
            assertEquals("库存不足哦", toast());
            click(find(details, R.id.buy_now));
            assertEquals("库存不足哦", toast());
            assertNull(shadowOf(details).getNextStartedActivity());
            assertTrue(mall.cart(user.id).isEmpty());
        } finally {
            thermostat.properties.get(1).values.add(0, standard);
            thermostat.formats.get(2).discountPrice = price;
            panel.formats.add(1, upgraded);
        }
    }

    /** The first address saved is the default, listed first, the one an order starts with; its menu has no "make default". */
    @Test
    public void defaultAddressComesFirst() throws Exception {
        signIn();
        addAddress("郑九");
        addAddress("冯十");
        MyAddress screen = Robolectric.buildActivity(MyAddress.class).setup().get();
        RecyclerView list = find(screen, R.id.recycler_view);
        await("the addresses", () -> list.getChildCount() == 2);
        assertEquals("郑九", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The default's menu has two items and another address's menu three; the extra item is
        // make default.
        assertEquals(2, menuSize(list.getChildAt(0)));
        assertEquals(3, menuSize(list.getChildAt(1)));

        // No name or image extras are given. The screen loads with only product, format, money and
        // quantity, and starts with the default address.
        Intent buyNow = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderNow.class).putExtra("mProductId", "2")
                .putExtra("mFormatId", "201").putExtra("mMoney", "189.0").putExtra("mNum", "1");
        ConfirmationOrderNow now = Robolectric.buildActivity(ConfirmationOrderNow.class, buyNow).setup().get();
        await("the default address", () -> "郑九".equals(((TextView) find(now, R.id.user_name)).getText().toString()));
    }

    /** Alipay's answer: its status, and paid only with success="true" for the order data sent; nothing is read without the order data. */
    @Test
    public void payResultParsesAlipaysAnswer() {
        // Each answer has resultStatus, memo and result in braces. PayResult takes the order data
        // that was sent as its second argument.
        String order = "out_trade_no=\"1\"&total_fee=\"9.00\"&sign_type=\"RSA\"&sign=\"c2lnbg==\"";
        // Success needs both success="true" in the result and order data in the result equal to
        // what was sent. Status 9000 alone is not enough.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={" + order + "&success=\"true\"}", order);
        assertEquals("9000", paid.getResultStatus());
        assertTrue(paid.isSuccess());
        PayResult unsure = new PayResult("resultStatus={9000};memo={};result={" + order + "}", order);
        assertEquals("9000", unsure.getResultStatus());
        assertFalse(unsure.isSuccess());
        String other = "out_trade_no=\"2\"&total_fee=\"9.00\"&sign_type=\"RSA\"&sign=\"b3RoZXI=\"";
        // Different order data is still not paid, even with success="true".
        assertFalse(new PayResult("resultStatus={9000};memo={};result={" + other + "&success=\"true\"}", order).isSuccess());
        // Status 6001 with an empty result is read but never counted as paid.
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}", order);
        assertEquals("6001", cancelled.getResultStatus());
        assertFalse(cancelled.isSuccess());
        // With empty order data nothing is parsed, not even the status.
        assertNull(new PayResult("resultStatus={9000};memo={};result={}", "").getResultStatus());
    }

    /** An unpaid order offers pay and cancel, a paid, shipped or done one its logistics, a cancelled one nothing. */
    @Test
    @SuppressWarnings("unchecked")
    public void orderStatusChoosesTheButtons() {
        // Each status also serves as its order number. Gson's fromJson reads the unquoted keys and
        // single quotes leniently.
        int[] statuses = {10, 20, 30, 40, 0};
        StringBuilder json = new StringBuilder("{code:0,data:{order:[");
        for (int status : statuses) {
            json.append("{orderNumber:'").append(status).append("',orderStatus:").append(status).append(",orderItem:[]},");
        }
        ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders =
                new Gson().fromJson(json.append("]}}").toString(), OrderDetailsE.class).getData().getOrder();
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        @SuppressWarnings("rawtypes")
        RecyclerView.Adapter adapter = new OrderDetailsAdapter(RuntimeEnvironment.getApplication(), orders, null);
        String shown = "";
        for (int i = 0; i < statuses.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // Each row adds its status and the letters of its visible buttons: p for pay, c for
            // cancel, b for logistics.
            shown += statuses[i] + ":" + shown(holder.itemView, R.id.pay, "p") + shown(holder.itemView, R.id.cancel, "c")
                    + shown(holder.itemView, R.id.bus, "b") + " ";
        }
        // Status 10 offers pay and cancel, 20, 30 and 40 offer logistics, and 0 offers nothing.
        assertEquals("10:pc 20:b 30:b 40:b 0: ", shown);
    }

    /**
     * Returns mark only when the view is VISIBLE; GONE and INVISIBLE both give the empty string.
     */
    private static String shown(View row, int id, String mark) {
        return row.findViewById(id).getVisibility() == View.VISIBLE ? mark : "";
    }


    /** The number of items of the address row's menu. */
    private static int menuSize(View row) {
        // Opens the row's menu and counts the popup's items. The popup is left open.
        click(row.findViewById(R.id.more));
        return popupList().getAdapter().getCount();
    }

    /** The view under root showing this text. */
    private static View text(View root, String text) {
        // Searches depth-first: a TextView whose whole text equals text matches; otherwise the
        // children are searched in order. The first match is returned, or null if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
