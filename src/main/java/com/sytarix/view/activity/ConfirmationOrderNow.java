/*
 * Lets the user confirm a single-product purchase. It reads the product, format, price and
 * quantity from the launching Intent, shows them with a computed total, and starts requests for
 * the address list, delivery times and coupons. Each request passes a code to RequestHelper (1
 * address, 2 delivery times, 3 order creation, 4 coupons), and onResultHandler switches on
 * msg.getWhat() to parse the matching JSON and save the refreshed token. The chosen address,
 * delivery code and coupon are held in fields that getDeli reads to build the order-create call. A
 * successful create opens PayMoney with the order number, address text, time and amount.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.BuyCallBackE;
import com.sytarix.data.mall.CouponDataE;
import com.sytarix.data.mall.GetSwitchTimeE;
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.L;

import org.log.core.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmationOrderNow extends ToolbarActivity {

    /**
     * Holds the instance most recently created; assigned in onCreate.
     */
    public static ConfirmationOrderNow instance;

    private Unbinder unbinder;

    /**
     * Reassigned by every request method and by getDeli; onDestroy stops threads through whichever
     * instance it holds at that moment.
     */
    private RequestHelper requester;
    private ImageLoader imageLoader;

    /**
     * Product details copied from Intent extras in initProductInfo. money and num are kept as
     * strings but must parse as floats, because the total and the pay amount both run
     * Float.valueOf on them.
     */
    private String image;
    private String productId;
    private String productName;
    private String formatId;
    private String formatName;
    private String money;
    private String num;

    /**
     * Currently selected delivery address. It is null until the address list returns a non-empty
     * result or an address event arrives, and getDeli refuses to order while it is null.
     */
    private MyAddressE.DataEntity.AddressEntity address;
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    /**
     * Set together with address in showAddress, so the id sent with the order matches the address
     * on screen.
     */
    private String addressId;
    private String totalMoney;

    @BindView(R.id.get_deli) Button getDeli;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_tag) TextView userTag;
    @BindView(R.id.user_switch) TextView userSwitch;
    @BindView(R.id.user_phone) TextView userPhone;
    @BindView(R.id.user_address) TextView userAddress;
    @BindView(R.id.item_image) ImageView itemImage;
    @BindView(R.id.item_name) TextView itemName;
    @BindView(R.id.item_format) TextView itemFormat;
    @BindView(R.id.item_money) TextView itemMoney;
    @BindView(R.id.item_many) TextView itemMany;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.more_inf) EditText moreInf;
    @BindView(R.id.money_all) TextView moneyAll;
    @BindView(R.id.view) View view;
    @BindView(R.id.card_top) CardView cardTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmation_order_now;
    }

    /**
     * Sends the order-create request with code 3, but only once an address is selected. remark,
     * deliverCode and invitationId are added only when present, so the server gets no empty values
     * for them. The reply is handled in the what == 3 branch of onResultHandler, which also closes
     * the progress dialog opened here.
     */
    @OnClick(R.id.get_deli) void getDeli() {

        if (address == null) {
            ToastUtil.show("地址不能为空哦");
        } else {
            Map<String, String> params = new HashMap<>();
            String url = App.getInstance().getAppServiceUrl() + "/mall/order/create.html";
            params.put("v", getResources().getString(R.string.app_v));
            params.put("userId", String.valueOf(myselfInfo.getUserId()));
            params.put("token", PrefsUtil.getString("token"));
            params.put("productId", productId);
            params.put("formatId", formatId);
            params.put("num", num);
            params.put("addressId", addressId);
            if (!moreInf.getText().toString().isEmpty()) {
                params.put("remark", moreInf.getText().toString());
            }
            if (deliverCode != null) {
                params.put("deliverCode", deliverCode);
            }
            if (coupon != null) {
                params.put("invitationId", String.valueOf(coupon.getId()));
            }
            LReqEntity lReqEntity = new LReqEntity(url, params);
            requester = new RequestHelper(this);
            requester.request(lReqEntity, 3);
            showProgressDialog(getResources().getString(R.string.data_loading));
        }
    }

    /**
     * Binding must come before initProductInfo, which writes into the bound views, and the image
     * loader must be set before it displays the product image. initProductInfo must also run
     * before requestCoupons, whose URL uses productId. Only the address request opens a progress
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        instance = this;
        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }
        initProductInfo();
        requestAddresses();
        requestDeliverTimes();
        requestCoupons();
    }

    /**
     * Unregistering from EventBus matches the register call in onCreate; without it the bus would
     * keep a reference to this screen and deliver address events to it after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (requester != null) {
            requester.stopAllThread();
        }
    }

    /**
     * Receives an address object posted on the default EventBus and shows it the same way as a
     * server result. It also resets the userSwitch label, which the empty-address-list case
     * replaces with a different text.
     */
    @Subscribe public void onEventMainThread(MyAddressE.DataEntity.AddressEntity myaddress) {
        showAddress(myaddress);
        userSwitch.setText("切换");
    }

    /**
     * Each branch parses msg.getStr() with Gson into the type for its request code and logs the
     * text with tokens masked. It goes on only if App.handleErrorCode accepts the code, and then
     * stores the response's token in prefs for later requests. Code 0 means success; any other
     * code shows a toast.
     */
    @Override
    public void onResultHandler(LMessage msg, int requestCode) {
        super.onResultHandler(msg, requestCode);
        if (msg != null) {
            if (msg.getWhat() == 1) {//地址列表的解析
                MyAddressE myAddressE = new Gson().fromJson(msg.getStr(), MyAddressE.class);
                Logger.json(hideToken(msg.getStr()));
                if (App.getInstance().handleErrorCode(this, myAddressE.getCode())) {
                    PrefsUtil.putString("token", myAddressE.getToken());
                    switch (myAddressE.getCode()) {
                        case 0:
                            // The first address in the list is taken as the default. An empty list
                            // leaves address null and changes the switch label to prompt adding
                            // one.
                            if (!myAddressE.getData().getAddress().isEmpty()) {
                                showAddress(myAddressE.getData().getAddress().get(0));
                            } else {
                                userSwitch.setText("添加地址");
                            }
                            break;
                        default:
                            ToastUtil.show("获取默认地址失败");
                            break;
                    }
                    dismissProgressDialog();
                }
            } else if (msg.getWhat() == 2) {//获取配送时间的解析
                GetSwitchTimeE getSwitchTimeE = new Gson().fromJson(msg.getStr(), GetSwitchTimeE.class);
                Logger.json(hideToken(msg.getStr()));
                if (App.getInstance().handleErrorCode(this, getSwitchTimeE.getCode())) {
                    PrefsUtil.putString("token", getSwitchTimeE.getToken());
                    switch (getSwitchTimeE.getCode()) {
                        case 0:
                            // Setting deliverTimeLoaded lets switchTime show the popup built just
                            // before; an empty list leaves it false, so the time field stays
                            // inert.
                            if (!getSwitchTimeE.getData().getDeliverTime().isEmpty()) {
                                showDeliverTimes(getSwitchTimeE.getData().getDeliverTime());
                                deliverTimeLoaded = true;
                            }
                            break;
                        default:
                            ToastUtil.show("获取配送时间失败");
                            break;
                    }
                }
            } else if (msg.getWhat() == 3) {//生成订单的解析
                BuyCallBackE buyCallBackE = new Gson().fromJson(msg.getStr(), BuyCallBackE.class);
                Logger.json(hideToken(msg.getStr()));
                if (App.getInstance().handleErrorCode(this, buyCallBackE.getCode())) {
                    PrefsUtil.putString("token", buyCallBackE.getToken());
                    switch (buyCallBackE.getCode()) {
                        case 0:
                            // The pay amount is recomputed from the raw unit price and quantity:
                            // money "12.5" and num "2" give 25.0, and goToPay then subtracts any
                            // coupon. addressText comes from the last showAddress call.
                            goToPay(buyCallBackE.getData().getOrderNumber(), addressText, time.getText().toString(), Float.valueOf(money) * Float.valueOf(num));
                            break;
                        default:
                            ToastUtil.show(buyCallBackE.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
            } else if (msg.getWhat() == 4) {//优惠卷的解析
                CouponDataE couponDataE = new Gson().fromJson(msg.getStr(), CouponDataE.class);
                Logger.json(hideToken(msg.getStr()));
                if (App.getInstance().handleErrorCode(this, couponDataE.getCode())) {
                    PrefsUtil.putString("token", couponDataE.getToken());
                    switch (couponDataE.getCode()) {
                        case 0:
                            if (!couponDataE.getData().getInvitationCode().isEmpty()) {
                            }
                            break;
                        default:
                            ToastUtil.show(couponDataE.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
            }
        }
    }

    /**
     * Both the switch label and the whole address card open MyAddress with switchAddress set to 1.
     */
    @OnClick(R.id.user_switch) void switchAddress() {
        Intent intent = new Intent(this, MyAddress.class);
        intent.putExtra("switchAddress", 1);
        startActivity(intent);
    }

    @OnClick(R.id.card_top) void switchAddressCard() {
        Intent intent = new Intent(this, MyAddress.class);
        intent.putExtra("switchAddress", 1);
        startActivity(intent);
    }

    @OnClick(R.id.time) void switchTime() {
        // Taps are ignored until the delivery-time list has loaded and the popup exists.
        if (deliverTimeLoaded) {
            deliverTimePopup.show();
        }
    }

    /**
     * Builds two texts. The on-screen one has spaces and the zip code, if any. addressText, for the pay
     * screen, has no spaces and puts name and phone in brackets.
     */
    private void showAddress(MyAddressE.DataEntity.AddressEntity selected) {
        address = selected;
        // A zip code such as 100000 appends " [100000]"; TextUtils.isEmpty treats both null and ""
        // as absent, so nothing is appended then.
        String shownAddress = address.getProvinceName() + " " + address.getCityName() + " " + address.getDistrictName() + " " + address.getDetailAddress() + (TextUtils.isEmpty(address.getZipCode()) ? "" : " [" + address.getZipCode() + "]");
        addressText = address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getDetailAddress() + "[" + selected.getUserName() + selected.getMobilePhone() + "]";
        addressId = String.valueOf(address.getId());
        userName.setText(address.getUserName());
        userTag.setText(address.getTag());
        userPhone.setText(address.getMobilePhone());
        userAddress.setText(shownAddress);
    }

    //支付
    private void goToPay(String orderNumber, String detAddress, String detTime, float total) {
        // Formats to two decimals. With total 25.0 and a coupon worth 5, allMoney is "20.00";
        // without a coupon it is "25.00". The amount goes to PayMoney as a string extra.
        DecimalFormat df = new DecimalFormat("0.00");
        String all = null;
        if (coupon != null) {
            all = df.format(total - coupon.getMoney());
        } else {
            all = df.format(total);
        }
        Intent intent = new Intent(this, PayMoney.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("detAddress", detAddress);
        intent.putExtra("detTime", detTime);
        intent.putExtra("allMoney", all);
        startActivity(intent);
    }

    /**
     * Dictionary value of the chosen delivery time. It stays null until the user picks one in the
     * popup, and getDeli leaves deliverCode out while it is null.
     */
    private String deliverCode = null;
    private GetSwitchTimeE.DataEntity.DeliverTimeEntity deliverTime;
    /**
     * Built by showDeliverTimes and shown by switchTime.
     */
    private ListPopupWindow deliverTimePopup;

    /**
     * Labels are added in list order, so popup position i maps to deliverTimes.get(i). Each call
     * builds a fresh popup anchored to view.
     */
    private void showDeliverTimes(final List<GetSwitchTimeE.DataEntity.DeliverTimeEntity> deliverTimes) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < deliverTimes.size(); i++) {
            strings.add(deliverTimes.get(i).getDictCodeName());
        }
        deliverTimePopup = new ListPopupWindow(this);
        deliverTimePopup.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, strings));
        deliverTimePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the same list the labels were built from. The name
                // goes to the time field, and the code goes to deliverCode for the order.
                deliverTime = deliverTimes.get(i);
                time.setText(deliverTime.getDictCodeName());
                deliverCode = deliverTime.getDictCodeValue();
                deliverTimePopup.dismiss();
            }
        });
        deliverTimePopup.setAnchorView(view);
    }

    /**
     * Fills the item card from the extras. For money "12.5" and num "2", the card shows ￥12.5, x2
     * and ￥25.00: the unit price is shown as passed, while the total is formatted with the 0.00
     * pattern.
     */
    private void initProductInfo() {
        image = getIntent().getStringExtra("mImage");
        productId = getIntent().getStringExtra("mProductId");
        productName = getIntent().getStringExtra("mProductName");
        formatId = getIntent().getStringExtra("mFormatId");
        formatName = getIntent().getStringExtra("mFormatName");
        money = getIntent().getStringExtra("mMoney");
        num = getIntent().getStringExtra("mNum");

        imageLoader.displayImage(image, itemImage);
        itemName.setText(productName);
        itemFormat.setText(formatName);

        String priceText = "￥" + money;
        String countText = "x" + num;
        DecimalFormat df = new DecimalFormat("0.00");
        // Float.valueOf throws if either extra is missing or not numeric, which would stop
        // onCreate.
        float all = Float.valueOf(money) * Float.valueOf(num);
        String totalText = "￥" + df.format(all);
        this.totalMoney = totalText;
        itemMoney.setText(priceText);
        itemMany.setText(countText);
        moneyAll.setText(totalText);

    }

    /**
     * Version, user id and stored token go in the query string, and the token is masked before
     * logging. Code 1 routes the reply to the address branch, which closes the progress dialog
     * opened here.
     */
    private void requestAddresses() {
        String url = App.getInstance().getAppServiceUrl() + "/mall/address/list.html?v=" + getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() + "&token=" + PrefsUtil.getString("token");
        final LReqEntity lReqEntity = new LReqEntity(url);
        Logger.log("address_list_url=" + hideToken(url));
        requester = new RequestHelper(this);
        requester.request(lReqEntity, 1);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    /**
     * Code 2 routes the reply to the delivery-time branch; no progress dialog is shown for this
     * request.
     */
    private void requestDeliverTimes() {
        String url = App.getInstance().getAppServiceUrl() + "/mall/deliver/time.html?v=" + getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() + "&token=" + PrefsUtil.getString("token");
        final LReqEntity lReqEntity = new LReqEntity(url);
        Logger.log("deliver_time_time=" + hideToken(url));
        requester = new RequestHelper(this);
        requester.request(lReqEntity, 2);
    }

    /**
     * Guards switchTime so the popup is shown only after showDeliverTimes has created it.
     */
    private boolean deliverTimeLoaded = false;

    private void requestCoupons() {
        // productId is appended so the server can return coupons for this product; the reply comes
        // back under code 4.
        String url = App.getInstance().getAppServiceUrl() + "/mall/invitationcode/atonce/list.html?v=" + getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() + "&token=" + PrefsUtil.getString("token") + "&productId=" + productId;
        L.e(hideToken(url));
        final LReqEntity lReqEntity = new LReqEntity(url);
        Logger.log("coupon_url=" + hideToken(url));
        requester = new RequestHelper(this);
        requester.request(lReqEntity, 4);

    }

    // masks the session token in a url or json text before it goes to the log
    public static String hideToken(String text) {
        // The first group keeps the token= or "token":" prefix through $1, and [^&"]* replaces the
        // value up to the next & or quote. For example, a=1&token=abc&b=2 becomes
        // a=1&token=***&b=2, and {"token":"abc"} becomes {"token":"***"}. Null input returns null.
        return text == null ? null : text.replaceAll("(token=|\"token\"\\s*:\\s*\")[^&\"]*", "$1***");
    }

    /**
     * Selected coupon. When it is set, getDeli sends its id as invitationId and goToPay subtracts
     * its money from the total.
     */
    private CouponDataE.DataEntity.InvitationCodeEntity coupon = null;
    private List<CouponDataE.DataEntity.InvitationCodeEntity> coupons = null;
    boolean pending = false;

    /**
     * Address text for the pay screen, written by showAddress and passed as detAddress; null until
     * an address has been shown.
     */
    private String addressText = null;
}
