/*
 * Lets the user pick Alipay or WeChat Pay for one order and starts that payment. toPay asks the
 * server for pay data, and onResultHandler stores the refreshed token, dismisses the progress
 * dialog and, on code 0, either runs PayTask on a worker thread whose result returns through
 * PayHandler, or fills a PayReq and sends it through the IWXAPI. A successful Alipay status, or
 * any MsgCallBackE delivered on the EventBus, runs the same closing steps on the static instance,
 * keyed by the "ver" extra. Because of that, onCreate must set instance before any result can
 * arrive.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.AliPayDataE;
import com.sytarix.data.mall.WeChatPayGetDataE;
import com.sytarix.pay.result.PayResult;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LSharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import org.log.core.Logger;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Checkout screen for the order number in the intent. It fetches pay data for the checked method,
 * then starts Alipay or the WeChat request. A successful payment finishes this screen and,
 * depending on the "ver" extra, also finishes ConfirmationOrderNow or ConfirmationOrder or reloads
 * OrderDetails.
 */
public class PayMoney extends ToolbarActivity {

    @BindView(R.id.deli_num_s)
    TextView deliNumS;
    @BindView(R.id.add_res_s)
    TextView addResS;
    @BindView(R.id.deli_time_s)
    TextView deliTimeS;

    @BindView(R.id.ali_pay_c)
    AppCompatCheckBox aliPayC;
    @BindView(R.id.ten_pay_c)
    AppCompatCheckBox tenPayC;

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.ten_pay)
    TextView tenPay;

    @BindView(R.id.top)
    TextView top;
    @BindView(R.id.top_s)
    TextView topS;
    /**
     * Replaced on every tap of the pay button, so onDestroy stops only the threads of the latest
     * request.
     */
    private RequestHelper requestTask;
    private Unbinder unbinder;
    /**
     * Static so the static PayHandler can hand it to PayResult along with the raw result string.
     * It is filled from the same server reply that started the pay thread.
     */
    public static String alipayData;
    /**
     * Supplies the userId sent with each pay-data request.
     */
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    /**
     * Created once in registerWeChat and filled field by field in startWeChatPay, so a second
     * WeChat attempt overwrites the same object.
     */
    private PayReq payRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive MsgCallBackE. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Static handle read by PayHandler and the EventBus callback. It points at the most
        // recently created instance until that one is finished.
        instance = this;
        initView();
        registerWeChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; any later use of them in this object would hit null.
        unbinder.unbind();
        // Released once this screen is finished; one the system destroys to bring back later
        // stays.
        if (instance == this && isFinishing()) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        // Null when the pay button was never tapped.
        if (requestTask != null) {
            requestTask.stopAllThread();
        }
    }

    private void initView() {
        deliNumS.setText(getIntent().getStringExtra("orderNumber"));
        addResS.setText(getIntent().getStringExtra("detAddress"));
        deliTimeS.setText(getIntent().getStringExtra("detTime"));
        money.setText("\uffe5" + getIntent().getStringExtra("allMoney"));
        // Alipay is the default choice. The colors are refreshed by hand because these setChecked
        // calls happen before the listeners are attached.
        aliPayC.setChecked(true);
        tenPayC.setChecked(false);
        refreshPayTypeColors();
        // The two boxes act as a radio pair: checking or unchecking one sets the other to the
        // opposite. The recursion stops because setChecked only notifies when the state actually
        // changes, so the call on the box itself does nothing.
        aliPayC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tenPayC.setChecked(!isChecked);
                aliPayC.setChecked(isChecked);
                refreshPayTypeColors();
            }
        });
        tenPayC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                aliPayC.setChecked(!isChecked);
                tenPayC.setChecked(isChecked);
                refreshPayTypeColors();
            }
        });
    }

    /**
     * The label of the checked method takes the text colors of top, and the other label takes
     * those of topS.
     */
    private void refreshPayTypeColors() {
        if (aliPayC.isChecked()) {
            aliPay.setTextColor(top.getTextColors());
            tenPay.setTextColor(topS.getTextColors());
        } else {
            aliPay.setTextColor(topS.getTextColors());
            tenPay.setTextColor(top.getTextColors());
        }
    }

    @OnClick(R.id.get_deli)
    void toPay(Button get_deli) {
        // Both branches build the same query and differ only in endpoint and request code. Alipay
        // uses code 1 and WeChat code 2, and onResultHandler tells the replies apart by message
        // what values 1 and 2.
        String url;
        if (aliPayC.isChecked()) {
            url = App.getInstance().getAppServiceUrl() + INF_ALI_PAY + "?v=" +
                    getResources().getString(R.string.app_v) +
                    "&userId=" + myselfInfo.getUserId() +
                    "&token=" + PrefsUtil.getString("token") +
                    "&orderNumber=" + getIntent().getStringExtra("orderNumber");
            LReqEntity reqEntity = new LReqEntity(url);
            requestTask = new RequestHelper(this);
            requestTask.request(reqEntity, 1);
        } else {
            url = App.getInstance().getAppServiceUrl() + INF_WEIXIN_PAY + "?v=" +
                    getResources().getString(R.string.app_v) +
                    "&userId=" + myselfInfo.getUserId() +
                    "&token=" + PrefsUtil.getString("token") +
                    "&orderNumber=" + getIntent().getStringExtra("orderNumber");
            LReqEntity reqEntity = new LReqEntity(url);
            requestTask = new RequestHelper(this);
            requestTask.request(reqEntity, 2);
        }
        // the session token is masked before the url is logged
        LogUtil.log("infUrl=" + url.replaceAll("token=[^&]*", "token=***"));
        // The dialog is dismissed in onResultHandler once either kind of reply is parsed.
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    public void onResultHandler(LMessage message, int requestCode) {
        super.onResultHandler(message, requestCode);
        if (message == null) {
            return;
        }
        if (message.getWhat() == 1) {
            AliPayDataE aliPayData = new Gson().fromJson(message.getStr(), AliPayDataE.class);
            // The token from the reply is stored before the code is checked, so later requests use
            // it even when the code is not 0.
            PrefsUtil.putString("token", aliPayData.getToken());
            dismissProgressDialog();
            // A non-zero code only dismisses the dialog. Nothing else is shown and the screen
            // stays open.
            if (aliPayData.getCode() == 0) {
                startAliPay(aliPayData.getData().getAlipaydata());
                // Stored for PayHandler, which reads it when the pay thread's result message is
                // handled.
                alipayData = aliPayData.getData().getAlipaydata();
            }
        } else if (message.getWhat() == 2) {
            Gson gson = new Gson();
            Logger.json(message.getStr());
            WeChatPayGetDataE wxPayGetData = gson.fromJson(message.getStr(), WeChatPayGetDataE.class);
            PrefsUtil.putString("token", wxPayGetData.getToken());
            dismissProgressDialog();
            if (wxPayGetData.getCode() == 0) {
                startWeChatPay(wxPayGetData.getData().getWxpaydata());
            }
        }
    }

    private static final String INF_ALI_PAY = "/mall/pay/alipay/getpaydata.html";

    public static PayMoney instance;
    private static final int ALI_PAY_SUCCESS = 1;

    /**
     * Created along with the activity on the main thread, so the worker thread's result is handled
     * on the main looper, where the toasts and finish calls can run.
     */
    private PayHandler handler = new PayHandler(this);

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the activity
     * reachable through the handler.
     */
    static class PayHandler extends Handler {
        WeakReference<PayMoney> activityRef;

        PayHandler(PayMoney payMoney) {
            activityRef = new WeakReference<>(payMoney);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_SUCCESS: { //支付宝
                    // Combines the raw string returned by PayTask with the order data string.
                    PayResult payResult = new PayResult((String) msg.obj, alipayData);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // A 9000 status that fails isSuccess keeps the screen open and only shows
                        // a warning.
                        if (payResult.isSuccess()) {
                            ToastUtil.show("支付成功");
                            // "ver" 0, which is also the default when the extra is absent,
                            // finishes ConfirmationOrderNow, 1 ConfirmationOrder. 2 reloads
                            // OrderDetails. Any other value only finishes this screen.
                            if (instance.getIntent().getIntExtra("ver", 0) == 0) {
                                ConfirmationOrderNow.instance.finish();
                            } else if (instance.getIntent().getIntExtra("ver", 0) == 1) {
                                ConfirmationOrder.instance.finish();
                            } else if (instance.getIntent().getIntExtra("ver", 0) == 2) {
                                OrderDetails.instance.reload();
                            }
                            instance.finish();
                        } else {
                            ToastUtil.show("支付数据有误,请稍后查看我的订单");
                        }
                    } else {
                        // Each status listed here shows its own toast, and any unlisted status
                        // shows nothing. In every case the screen stays open so the user can try
                        // again.
                        switch (resultInfo) {
                            case "8000":
                                ToastUtil.show("正在处理中");
                                break;
                            case "4000":
                                ToastUtil.show("订单支付失败");
                                break;
                            case "6001":
                                ToastUtil.show("支付已取消");
                                break;
                            case "6002":
                                ToastUtil.show("网络连接出错");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void startAliPay(String aliPayDataStr) {
        final String orderInfo = aliPayDataStr;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread for each
        // attempt and posts its result to handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayMoney.this);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                // This tag only routes the message; the result status inside it decides success.
                msg.what = ALI_PAY_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * With the default thread mode this runs on whatever thread posts the event. The event's
     * content is never read: any MsgCallBackE closes the screen.
     */
    @Subscribe
    public void onEventMainThread(MsgCallBackE msgCallBack) {
        Logger.logWithTag("pay", "微信支付回调333333");
        // Uses the same "ver" branching as the Alipay success path.
        if (instance.getIntent().getIntExtra("ver", 0) == 0) {
            ConfirmationOrderNow.instance.finish();
            Logger.logWithTag("pay", "微信支付回调444444");
        } else if (instance.getIntent().getIntExtra("ver", 0) == 1) {
            ConfirmationOrder.instance.finish();
        } else if (instance.getIntent().getIntExtra("ver", 0) == 2) {
            OrderDetails.instance.reload();
            Logger.logWithTag("pay", "微信支付回调555555");
        }
        instance.finish();
    }

    /**
     * The app id registered here is compared again in startWeChatPay before any request is sent.
     */
    private void registerWeChat() {
        payRequest = new PayReq();
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private static final String INF_WEIXIN_PAY = "/mall/pay/wxpay/getpaydata.html";

    /**
     * A field initializer, so the API object exists before onCreate calls registerWeChat. It is
     * built on the application context, not on this activity.
     */
    final IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), null);

    /**
     * Sends the request only when the reply's app id equals the id registered in registerWeChat;
     * otherwise nothing happens. The progress dialog has already been dismissed at that point. The
     * numeric timestamp becomes a String because PayReq holds it as text, and the weChat_type
     * preference is written before the request is sent.
     */
    private void startWeChatPay(WeChatPayGetDataE.DataEntity.WxpaydataEntity wXPayData) {
        Logger.logWithTag("pay", "AppId=" + wXPayData.getAppId());
        Logger.logWithTag("pay", "Constants.APP_ID=YOUR_WECHAT_APP_ID");
        if (wXPayData.getAppId().equals("YOUR_WECHAT_APP_ID")) {
            payRequest.appId = wXPayData.getAppId();
            payRequest.partnerId = wXPayData.getPartnerId();
            payRequest.prepayId = wXPayData.getPrepayId();
            payRequest.packageValue = wXPayData.getPackageX();
            payRequest.nonceStr = wXPayData.getNonceStr();
            payRequest.timeStamp = String.valueOf(wXPayData.getTimeStamp());
            payRequest.sign = wXPayData.getSign();
            LSharePreference.getInstance(this).setString("weChat_type", "weChat_pay");
            api.registerApp(wXPayData.getAppId());
            api.sendReq(payRequest);
            Logger.logWithTag("pay", "toWeChatPay");
        }
    }
}
