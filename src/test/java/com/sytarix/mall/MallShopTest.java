/*
 * Drives the mall screens end to end under Robolectric against the StandIns API: the product list
 * with its banner, a product's choice sheet, and the shopping cart. Each test signs in first, then
 * builds the screens it needs. Robolectric only records the intents an activity starts, so a test
 * reads them with getNextStartedActivity and builds the next screen from them itself. Server state
 * is set up and checked through StandIns.api().mall(), while the screens are read through their
 * views. The helpers at the end locate cart rows and property tags and fake a WebView sub-request.
 */
package com.sytarix.mall;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.idle;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.mall.MallSupport.sheet;
import static com.sytarix.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.data.mall.MallMainEE;
import com.sytarix.view.activity.CommodityDetails;
import com.sytarix.view.activity.CommodityDetailsCheck;
import com.sytarix.view.activity.ConfirmationOrder;
import com.sytarix.view.activity.ConfirmationOrderNow;
import com.sytarix.view.activity.MallMain;
import com.sytarix.view.activity.ShoppingCart;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Mall;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallShopTest {

    /** The mall: the banner and the first page show, scrolling to the end loads page 2, a row and the banner open a product, the cart button the cart; a mall closed at once takes no reply. */
    @Test
    public void mallMainPagesProductsAndOpensThem() {
        signIn();
        // The screen is created and destroyed before anything is idled, so its first reply can
        // only arrive after destroy; the rest of the test then runs on a fresh instance.
        Robolectric.buildActivity(MallMain.class).create().start().resume().pause().stop().destroy();
        MallMain mall = Robolectric.buildActivity(MallMain.class).setup().get();
        RecyclerView list = find(mall, R.id.recycler_view);
        BGABanner banner = find(mall, R.id.banner_splash_pager);
        // Ten rows is the first page, and the banner holds two items.
        await("first page and banner", () -> list.getAdapter() != null && banner.getItemCount() == 2);
        assertEquals(10, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(9);
        // The smooth scroll advances on main-looper frames, so the paused looper is idled for two
        // seconds to let it reach the last row and trigger the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Twelve rows means the second page added two to the first ten.
        await("second page", () -> list.getAdapter().getItemCount() == 12);

        click(list.getChildAt(0));
        Intent details = shadowOf(mall).getNextStartedActivity();
        assertEquals(CommodityDetails.class.getName(), details.getComponent().getClassName());

        banner.getItemImageView(0).performClick();
        Intent fromBanner = shadowOf(mall).getNextStartedActivity();
        // The banner passes the whole product as a parcelable extra rather than just an id.
        MallMainEE.DataEntity.ProductEntity product = fromBanner.getParcelableExtra("productEntity");
        assertEquals(1, product.getProductId());
        assertEquals("103-101", product.getLowsPriceFormat().getPropertyValueCombine());

        shadowOf(mall).clickMenuItem(R.id.action_shopping_cart);
        assertEquals(ShoppingCart.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    /** A product: properties chosen (a sold-out one refused), quantity within stock, add to cart, buy now. */
    @Test
    public void commodityDetailsChoosesFormatQuantityAndBuys() throws Exception {
        Accounts.User user = signIn();
        CommodityDetails details = sheet(1);
        TextView name = find(details, R.id.name), num = find(details, R.id.num_sep), money = find(details, R.id.money);
        // The sheet opens with the first tag of each property row already selected.
        assertEquals("已选：白色 标准版", name.getText().toString());

        // With row 0 on its second tag, choosing row 1's second tag is refused with the stock
        // toast, and the selection stays unchanged.
        tag(details, 0, 1);
        tag(details, 1, 1);
        assertEquals("库存不足哦", toast());
        // Going back to row 0's first tag keeps row 1's second tag, which gives 白色 升级版.
        tag(details, 0, 0);
        assertEquals("已选：白色 升级版", name.getText().toString());
        for (int i = 0; i < 5; i++) {
            click(find(details, R.id.num_add));
        }
        // The test expects the count to read 5 after the five taps, together with the stock toast.
        assertEquals("5", num.getText().toString());
        assertEquals("库存不足哦", toast());
        click(find(details, R.id.num_sub));
        assertEquals("￥1396.00", money.getText().toString());

        click(find(details, R.id.add_cart));
        await("added to the cart", () -> "已成功加入购物车".equals(toast()));
        Mall.Line line = StandIns.api().mall().cart(user.id).get(0);
        // The cart line stores the chosen format and the count of 4 left after one tap on num_sub.
        assertEquals(102, line.format.id);
        assertEquals(4, line.num);

        click(find(details, R.id.buy_now));
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmationOrderNow.class.getName(), buy.getComponent().getClassName());
        // Every extra passed to ConfirmationOrderNow is a string, including the count and the
        // price.
        assertEquals("102", buy.getStringExtra("mFormatId"));
        assertEquals("4", buy.getStringExtra("mNum"));
        assertEquals("339.0", buy.getStringExtra("mMoney"));
    }

    /** The cart: quantity up and down, a row's details, delete, check out, and the empty cart's way back to the mall. */
    @Test
    public void shoppingCartChangesDeletesChecksOutAndEmpties() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        // Two rows are set up: product 2 with format 201 twice, and product 3 with format 301
        // once.
        mall.addToCart(user.id, 2, 201, 2);
        mall.addToCart(user.id, 3, 301, 1);
        ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
        RecyclerView list = find(cart, R.id.recycler_view);
        TextView total = cart.findViewById(R.id.bottom).findViewById(R.id.money);
        await("the cart", () -> list.getChildCount() == 2);
        assertEquals("￥627.00", total.getText().toString());

        // One more unit raises the total from 627 to 816, so row 0's unit price is 189.
        click(row(list, 0).findViewById(R.id.num_add));
        await("one more", () -> "￥816.00".equals(total.getText().toString()));
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.num_sep)).getText().toString());
        click(row(list, 0).findViewById(R.id.num_sub));
        await("one less", () -> "￥627.00".equals(total.getText().toString()));
        // The count is checked on the server as well as on screen, showing that both the add and
        // the sub reached it.
        assertEquals(2, mall.cart(user.id).get(0).num);

        click(row(list, 1));
        Intent check = shadowOf(cart).getNextStartedActivity();
        // Robolectric does not launch the started activity, so the details page is built by hand
        // from the intent the cart recorded.
        CommodityDetailsCheck page = Robolectric.buildActivity(CommodityDetailsCheck.class, check).setup().get();
        assertEquals("地暖温控器", page.getTitle().toString());
        WebView web = find(page, R.id.webView);
        assertEquals(StandIns.api().baseUrl() + "/mall/product/detail/3.html", web.getUrl());
        // An error on an image request (not the main frame, with a null error) must leave the
        // loading dialog showing and must not produce the page-failure toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, image(StandIns.api().baseUrl() + "/mall/img/none.png"), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("数据加载失败", toast());

        click(row(list, 1).findViewById(R.id.delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting row 1 leaves row 0's 2 × 189 = 378, so row 1 had cost 627 − 378 = 249.
        await("deleted", () -> list.getAdapter().getItemCount() == 1 && "￥378.00".equals(total.getText().toString()));

        click(find(cart, R.id.get_deli));
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmationOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getParcelableArrayListExtra("carItemEntityList").size());
        // allMoney is a float extra, so it is compared with a tolerance.
        assertEquals(378f, order.getFloatExtra("allMoney", 0), 0.001f);

        click(row(list, 0).findViewById(R.id.delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Button nothing = find(cart, R.id.nothing);
        await("empty", () -> nothing.getVisibility() == View.VISIBLE);
        click(nothing);
        assertEquals(MallMain.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // The empty cart's button opens the mall and also finishes the cart.
        assertTrue(cart.isFinishing());
    }

    /** The cart: a count changed on a row scrolled away before the reply: the total and the row, once back, show it. */
    @Test
    public void shoppingCartCountsARowScrolledAway() throws Exception {
        Accounts.User user = signIn();
        Mall mall = StandIns.api().mall();
        for (int product = 1; product <= 10; product++) {
            // Products 1 to 10, each with format product × 100 + 1 and a count of 1.
            mall.addToCart(user.id, product, product * 100 + 1, 1);
        }
        ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
        RecyclerView list = find(cart, R.id.recycler_view);
        TextView total = cart.findViewById(R.id.bottom).findViewById(R.id.money);
        await("the cart", () -> "￥1530.00".equals(total.getText().toString()));
        list.scrollToPosition(9);
        // Idling lets the list lay out row 9, since row() needs a bound view holder.
        idle();
        // the server answers once the list is back at the top
        synchronized (mall) {
            // Both the tap and the scroll back to the top happen inside the block, so row 9 is
            // already off screen when the reply is handled.
            click(row(list, 9).findViewById(R.id.num_add));
            list.scrollToPosition(0);
            idle();
        }
        // The total rises by 119 over 1530, which is row 9's unit price.
        await("the new total", () -> "￥1649.00".equals(total.getText().toString()));
        list.scrollToPosition(9);
        idle();
        // Scrolling back rebinds row 9, and its count must show the change that arrived while it
        // was off screen.
        assertEquals("2", ((TextView) row(list, 9).findViewById(R.id.num_sep)).getText().toString());
    }

    /** The page asking for one of its images. */
    private static WebResourceRequest image(String url) {
        // The request is for a subresource: not the main frame, a plain GET with no gesture or
        // redirect, and an empty mutable header map.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the row must be laid out first or this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps tag position of property row. */
    private static void tag(CommodityDetails details, int row, int position) {
        // Each child of tag_list is one property row, and its R.id.tag group holds that row's tags
        // in order.
        LinearLayout rows = find(details, R.id.tag_list);
        click(((ViewGroup) rows.getChildAt(row).findViewById(R.id.tag)).getChildAt(position));
    }
}
