/*
 * Shows the cart items handed over from the shopping cart as an order summary, lets the user pick
 * a delivery address and time, and submits the order. onCreate reads the parcelable item list and
 * builds the list with a header for the address and a footer for time and remark; finding those
 * views also fires the address-list and delivery-time requests. Every server reply lands in
 * onResultHandler and is dispatched by the tag given to request: 1 for addresses, 2 for times, 3
 * for order creation. An address picked on the MyAddress screen comes back as an EventBus event. A
 * created order leads to gotoPay, which opens PayMoney and finishes the cart screen.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.HeaderFooterAdapter;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.BuyCallBackE;
import com.sytarix.data.mall.GetSwitchTimeE;
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.data.mall.ShoppingCartE;
import com.sytarix.tool.adapter.ConfirmationOrderAdapter;
import com.sytarix.tool.listener.MarkerCallback;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import jp.wasabeef.recyclerview.animators.OvershootItemAnimator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.log.core.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmationOrder extends ToolbarActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.get_deli)
    Button getDeli;
    @BindView(R.id.money)
    TextView money;
    public static ConfirmationOrder instance;


    TextView userName;
    TextView userVer;
    TextView userSwitch;
    TextView userPhone;
    TextView userAddress;
    TextView timeText;
    View dividerView;
    EditText moreInfo;

    /**
     * Supplies the userId sent with every request.
     */
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private Unbinder unbinder;
    private ConfirmationOrderAdapter cartAdapter;
    private HeaderFooterAdapter<ConfirmationOrderAdapter> wrapperAdapter;
    private ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems;
    private MyAddressE.DataEntity.AddressEntity selectedAddress;
    /**
     * Null until showAddress runs; it then becomes the detAddress handed to PayMoney.
     */
    private String fullAddress = null;
    private GetSwitchTimeE.DataEntity.DeliverTimeEntity selectedDeliverTime;
    private ListPopupWindow deliverTimePopup;
    /**
     * Set only when the time reply holds at least one entry, and deliverTimePopup is null until
     * then, so the time click checks this first.
     */
    private boolean deliverTimeLoaded = false;
    /**
     * Replaced by each request method; onDestroy calls stopAllThread on whichever helper was
     * stored last.
     */
    private RequestHelper requester;
    /**
     * Stays null until a time is picked, and then the deliverCode parameter is left out of the
     * order request.
     */
    private String deliverCode = null;
    /**
     * Set by showAddress from the selected address id and sent as addressId when ordering.
     */
    private   String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmation_order;
    }


    /**
     * Handed to the adapter with an empty body, so it adds no behaviour of its own.
     */
    private MarkerCallback itemCallback = new MarkerCallback() {
    };
    /**
     * 绑定控件
     */
    private void bindViews(View header,View footer) {
        // The header holds the address fields; the footer holds the time label, the divider the
        // popup anchors to, and the remark box.
        userName = (TextView) header.findViewById(R.id.user_name);
        userVer = (TextView) header.findViewById(R.id.user_ver);
        userSwitch = (TextView) header.findViewById(R.id.user_switch);
        userPhone = (TextView) header.findViewById(R.id.user_phone);
        userAddress = (TextView) header.findViewById(R.id.user_address);
        timeText = (TextView) footer.findViewById(R.id.time);
        dividerView = footer.findViewById(R.id.view);
        moreInfo = (EditText)footer.findViewById(R.id.more_inf);

        // Both this label and the whole header open MyAddress with switchAddress set to 1; the
        // chosen address returns through onEventMainThread.
        userSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyAddress.class);
                intent.putExtra("switchAddress", 1);
                startActivity(intent);
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deliverTimeLoaded) {
                    deliverTimePopup.show();
                }
            }
        });

        // Sent only after the views above are found, because the replies write into them.
        requestAddressList();
        requestDeliverTime();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Points at the most recently created instance until that one is finished.
        instance = this;
        carItems = getIntent().getParcelableArrayListExtra("carItemEntityList");
        setupCartList(carItems);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the @BindView fields bound in onCreate.
        unbinder.unbind();
        // Released once this screen is finished; one the system destroys to bring back later
        // stays, as the screens above it still finish it through this field.
        if (instance == this && isFinishing()) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        if (requester != null) {
            requester.stopAllThread();
        }
    }


    private void showAddress(MyAddressE.DataEntity.AddressEntity address) {
        selectedAddress = address;
        // The zip code is bracketed only when present, e.g. 100000 becomes " [100000]" and an
        // empty one adds nothing.
        String zc = TextUtils.isEmpty(selectedAddress.getZipCode()) ? "" : " [" + selectedAddress.getZipCode() + "]";
        String shownAddress = selectedAddress.getProvinceName() + " " + selectedAddress.getCityName() + " " + selectedAddress.getDistrictName() + " " + selectedAddress.getDetailAddress() + zc;
        // Unlike shownAddress, the parts are joined without spaces and the contact is appended. For
        // example, parts A, B, C, D with name N and phone P give "ABCD[NP]". PayMoney receives
        // this as detAddress.
        fullAddress = selectedAddress.getProvinceName() + selectedAddress.getCityName() + selectedAddress.getDistrictName() + selectedAddress.getDetailAddress() + "[" + address.getUserName() + address.getMobilePhone() + "]";
        addressId=String.valueOf(selectedAddress.getId());
        userName.setText(selectedAddress.getUserName());
        userVer.setText(selectedAddress.getTag());
        userPhone.setText(selectedAddress.getMobilePhone());
        userAddress.setText(shownAddress);
    }
    private void gotoPay(String orderNumber, String detAddress, String detTime) {
        // Pattern "0.00" always gives two decimals, e.g. 85 becomes "85.00".
        DecimalFormat df = new DecimalFormat("0.00");
        float couponsMoney = 0;
        // Adds up the coupon value of every item that has a non-zero coupon.
        for (int i = 0; i < cartAdapter.getCarItems().size(); i++) {
            if (cartAdapter.getCarItems().get(i).getCoupon() != 0) {
                couponsMoney += cartAdapter.getCarItems().get(i).getCoupon();
            }
        }
        // The intent total, passed through NumberUtil.format and parsed back, less the coupons;
        // e.g. a total of 100 with coupons 10 and 5 gives 85, sent as "85.00".
        float allMoney = Float.valueOf(NumberUtil.format(getIntent().getFloatExtra("allMoney", 0.00f))) - couponsMoney;
        Intent intent = new Intent(ConfirmationOrder.this, PayMoney.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("detAddress", detAddress);
        intent.putExtra("detTime", detTime);
        intent.putExtra("allMoney", df.format(allMoney));
        intent.putExtra("ver", 1);
        startActivity(intent);
        // Closes the cart screen through its static instance so going back from payment does not
        // land on it.
        ShoppingCart.instance.finish();
    }
    private void setupCartList(ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems) {
        // Dismissed when the address reply is handled.
        showProgressDialog(getResources().getString(R.string.data_loading));
        // Shows the intent total before coupons; only the amount sent to PayMoney has them taken
        // off.
        money.setText(NumberUtil.format(getIntent().getFloatExtra("allMoney", 0.00f)));
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new ConfirmationOrderAdapter(this, carItems, itemCallback);
        // Wraps the item adapter so the header and footer scroll with the items.
        wrapperAdapter = new HeaderFooterAdapter<ConfirmationOrderAdapter>(cartAdapter);
        View headerView =  LayoutInflater.from(this).inflate(R.layout.item_confirmation_header, null, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_confirmation_footer, null, false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyAddress.class);
                intent.putExtra("switchAddress", 1);
                startActivity(intent);
            }
        });
        // Finds the header and footer views and starts both requests before the views are added to
        // the wrapper.
        bindViews(headerView,footerView);
        wrapperAdapter.addHeader(headerView);
        wrapperAdapter.addFooter(footerView);
        recyclerView.setItemAnimator(new OvershootItemAnimator(new OvershootInterpolator(1)));
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void setupDeliverTimePopup(final List<GetSwitchTimeE.DataEntity.DeliverTimeEntity> deliverTimes) {
        List<String> names = new ArrayList<>();
        // Names keep the order of deliverTimes, so the clicked position i maps straight back to
        // deliverTimes.get(i).
        for (int i = 0; i < deliverTimes.size(); i++) {
            names.add(deliverTimes.get(i).getDictCodeName());
        }

        deliverTimePopup = new ListPopupWindow(this);
        deliverTimePopup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        deliverTimePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDeliverTime = deliverTimes.get(i);
                timeText.setText(selectedDeliverTime.getDictCodeName());

                // This code, not the shown name, is what the order request sends.
                deliverCode = selectedDeliverTime.getDictCodeValue();
                deliverTimePopup.dismiss();
            }
        });
        // Anchored to the footer divider so the list opens there.
        deliverTimePopup.setAnchorView(dividerView);
    }

    private void requestAddressList() {
        // All parameters, the token included, travel in the query string.
        String url = App.getInstance().getAppServiceUrl()
                + "/mall/address/list.html?v=" + getResources().getString(R.string.app_v)
                + "&userId=" + myselfInfo.getUserId()
                + "&token=" + PrefsUtil.getString("token");

        LReqEntity lReqEntity = new LReqEntity(url);
        // the token is left out of the log
        Logger.log("address_list_url=" + url.substring(0, url.indexOf("&token=")));
        requester = new RequestHelper(this);
        // Tag 1 routes the reply to the address branch of onResultHandler.
        requester.request(lReqEntity, 1);
    }

    private void requestDeliverTime() {
        String url = App.getInstance().getAppServiceUrl()
                + "/mall/deliver/time.html?v=" +
                getResources().getString(R.string.app_v)
                + "&userId=" + myselfInfo.getUserId()
                + "&token=" + PrefsUtil.getString("token");
        LReqEntity lReqEntity = new LReqEntity(url);
        // the token is left out of the log
        Logger.log("deliver_time_url=" + url.substring(0, url.indexOf("&token=")));
        requester = new RequestHelper(this);
        // Tag 2 routes the reply to the delivery-time branch.
        requester.request(lReqEntity, 2);
    }

    /**
     * 确认订单
     */
    @OnClick(R.id.get_deli)
    void getDeli() {
        // Only the address is required; the remark and delivery time are added just when present.
        if (selectedAddress == null) {
            ToastUtil.show("地址不能为空哦");
        } else {
            Map<String, String> map = new HashMap<>();
            String url = App.getInstance().getAppServiceUrl()
                    + "/mall/order/createfromcar.html";
            map.put("v", getResources().getString(R.string.app_v));
            map.put("userId", String.valueOf(myselfInfo.getUserId()));
            map.put("token", PrefsUtil.getString("token"));
            map.put("addressId", addressId);

            if (!moreInfo.getText().toString().isEmpty()){
                map.put("remark",moreInfo.getText().toString());
            }
            if (deliverCode != null) {
                map.put("deliverCode", deliverCode);
            }
            // Each item with a coupon adds "productId-formatId-couponId,", trailing comma kept;
            // e.g. items (7, 3, 12) and (9, 1, 4) give "7-3-12,9-1-4,", and no coupons give "".
            String couponItems = "";
            for (int i = 0; i < cartAdapter.getCarItems().size(); i++) {
                if (cartAdapter.getCarItems().get(i).getCoupon() != 0) {
                    couponItems += cartAdapter.getCarItems().get(i).getProductId() + "-"
                            + cartAdapter.getCarItems().get(i).getFormatId() + "-"
                            + cartAdapter.getCarItems().get(i).getCouponId() + ",";

                }
            }
            map.put("productId-formatId-InvitationId", couponItems);
            LReqEntity lReqEntity = new LReqEntity(url, map);
            requester = new RequestHelper(this);
            // Tag 3 routes the reply to the order branch, where a success code leads to gotoPay.
            requester.request(lReqEntity, 3);
            // Dismissed once the tag-3 reply passes handleErrorCode.
            showProgressDialog(getResources().getString(R.string.data_loading));
        }
    }



    @Subscribe
    public void onEventMainThread(MyAddressE.DataEntity.AddressEntity addressEntity) {
        showAddress(addressEntity);
        userSwitch.setText("切换");
    }

    @Override
    public void onResultHandler(LMessage msg, int tag) {
        super.onResultHandler(msg, tag);
        // A null message is ignored, leaving any open progress dialog showing.
        if (msg != null) {
            if (msg.getWhat() == 1) { // 地址列表
                MyAddressE entity = new Gson().fromJson(msg.getStr(), MyAddressE.class);
                // The address reply is logged with its token hidden through
                // ConfirmationOrderNow.hideToken.
                Logger.json(ConfirmationOrderNow.hideToken(msg.getStr()));
                // Each branch stores the reply's token and acts on it only when handleErrorCode
                // accepts the code.
                if (App.getInstance().handleErrorCode(this, entity.getCode())) {
                    //更新Token
                    PrefsUtil.putString("token", entity.getToken());
                    dismissProgressDialog();
                    switch (entity.getCode()) {
                        case 0: // 成功
                            // With no saved address selectedAddress stays null, so getDeli refuses
                            // to order until one is chosen.
                            if (entity.getData().getAddress().isEmpty()) { // 没有地址
                                userSwitch.setText("添加地址");
                            } else {
                                // The first address in the list is used as the default.
                                showAddress(entity.getData().getAddress().get(0));
                            }

                            break;
                        default:
                            ToastUtil.show("获取默认地址失败");
                            break;
                    }
                    dismissProgressDialog();
                }
            } else if (msg.getWhat() == 2) { // 获取配送时间
                GetSwitchTimeE entity = new Gson().fromJson(msg.getStr(), GetSwitchTimeE.class);
                Logger.json(msg.getStr());
                if (App.getInstance().handleErrorCode(this, entity.getCode())) {
                    //更新Token
                    PrefsUtil.putString("token", entity.getToken());
                    switch (entity.getCode()) {
                        case 0: // 成功
                            // An empty list leaves the popup unbuilt and deliverTimeLoaded false,
                            // so clicks on the time label do nothing.
                            if (!entity.getData().getDeliverTime().isEmpty()) {
                                setupDeliverTimePopup(entity.getData().getDeliverTime());
                                deliverTimeLoaded = true;
                            }
                            break;
                        default:
                            ToastUtil.show("获取配送时间失败");
                            break;
                    }
                }
            } else if (msg.getWhat() == 3) { // 结算
                BuyCallBackE entity = new Gson().fromJson(msg.getStr(), BuyCallBackE.class);
                Logger.json(msg.getStr());
                if (App.getInstance().handleErrorCode(this, entity.getCode())) {
                    //更新Token
                    PrefsUtil.putString("token", entity.getToken());
                    switch (entity.getCode()) {
                        case 0:
                            // Passes the text currently shown in timeText, which is the footer's
                            // own text if no time was picked.
                            gotoPay(entity.getData().getOrderNumber(), fullAddress, timeText.getText().toString());
                            break;
                        default:
                            ToastUtil.show(entity.getMessage());
                            break;
                    }
                    // Closes the dialog opened in getDeli, whether the order succeeded or not.
                    dismissProgressDialog();
                }

            }
        }
    }

}
