/*
 * Shared helpers for the mall tests. One part finds and taps popup lists by reading the window
 * manager's attached views through reflection. The other part talks to the StandIns API directly
 * over HTTP as the signed-in user: it saves addresses, places an order and fetches a product so
 * the details screen can be opened with the same intent the list would send. call builds every
 * such request from the current user id and the stored token, so signIn must run before any of
 * them.
 */
package com.sytarix.mall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.TestSupport;
import com.sytarix.common.App;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.BuyCallBackE;
import com.sytarix.data.mall.MallMainEE;
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.CommodityDetails;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandIns;

/** What the mall tests share. */
final class MallSupport {

    private MallSupport() {
    }

    /** The list of the popup shown last (a drop-down list or a popup menu). */
    static ListView popupList() {
        // Idling first lets the popup's window attach before the list of windows is read.
        TestSupport.idle();
        // mViews is WindowManagerGlobal's private list of root views in the order they were added,
        // so its last entry is the newest window.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Returns null when the newest window holds no ListView, and pickFromPopup would then fail
        // with NullPointerException.
        return listIn(windows.get(windows.size() - 1));
    }

    /** Taps row position of the popup list shown last. */
    static void pickFromPopup(int position) {
        ListView list = popupList();
        // getChildAt(position) treats the child index as the adapter position, which holds only
        // while the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        TestSupport.idle();
    }

    /**
     * Searches depth-first and returns the first ListView in child order, or null; a view that is
     * not a ViewGroup ends the loop immediately.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** A call of the signed-in user to the API stand-in, as another client would make it: the reply's JSON. */
    static String call(String path, String... params) throws Exception {
        // Every request carries v=1.0, the stored user id and the token, so it is made as the
        // signed-in user.
        StringBuilder url = new StringBuilder(StandIns.api().baseUrl() + path + "?v=1.0&userId="
                + new MyselfInfoE(App.getContext()).getUserId() + "&token=" + PrefsUtil.getString("token"));
        // params alternate name and value; only the values are URL-encoded, and an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Saves an address in 天河区 for the signed-in user: its id. */
    static int addAddress(String name) throws Exception {
        String json = call("/mall/address/save.html", "addressId", "", "userName", name, "mobilePhone", "13900000000",
                "cityCode", "440100", "districtCode", "440106", "detailAddress", "体育西路1号", "isDefault", "0");
        // The save reply lists the user's addresses, and the first one whose userName matches is
        // taken, so a repeated name returns the earlier address.
        for (MyAddressE.DataEntity.AddressEntity address : new Gson().fromJson(json, MyAddressE.class).getData().getAddress()) {
            if (address.getUserName().equals(name)) {
                return address.getId();
            }
        }
        throw new AssertionError(json);
    }

    /** Buys one 空调伴侣 at once, as ConfirmationOrderNow does: the order number. */
    static String buy(int addressId) throws Exception {
        // Product 2, format 201, one unit, with the order number read from the reply's data.
        return new Gson().fromJson(call("/mall/order/create.html", "productId", "2", "formatId", "201", "num", "1",
                "addressId", String.valueOf(addressId)), BuyCallBackE.class).getData().getOrderNumber();
    }

    /** The product's details as the mall opens them, with the choice sheet shown. */
    static CommodityDetails sheet(int productId) throws Exception {
        CommodityDetails details = Robolectric.buildActivity(CommodityDetails.class, productIntent(productId)).setup().get();
        WebView page = TestSupport.find(details, R.id.webView);
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand
        // before the fab opens the sheet.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        TestSupport.click(TestSupport.find(details, R.id.fab));
        return details;
    }

    /** The intent MallMain starts CommodityDetails with, for the product as the list sends it. */
    static Intent productIntent(int productId) throws Exception {
        // Only the first 100 products are fetched, so an id missing from that page ends in the
        // AssertionError.
        String json = call("/mall/product/list.html", "pageNo", "1", "pageSize", "100");
        for (MallMainEE.DataEntity.ProductEntity product : new Gson().fromJson(json, MallMainEE.class).getData().getProduct()) {
            if (product.getProductId() == productId) {
                return new Intent(App.getContext(), CommodityDetails.class).putExtra("productEntity", product);
            }
        }
        throw new AssertionError("no product " + productId);
    }
}
