/*
 * Handles WeChat callback intents: onCreate and onNewIntent both pass the intent to the WeChat
 * API, which calls back onResp. A success counts as a payment or a login according to the stored
 * "weChat_type" preference. A payment posts a MsgCallBackE event, and a login passes the auth code
 * to LoginAccount. Each response closes the activity.
 */
package com.sytarix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytarix.common.App;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.LoginAccount;
import com.leo.base.util.LSharePreference;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi; // IWXAPI 是第三方app和微信通信的openapi接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                // A stored "weChat_type" of "weChat_pay" marks a payment, and any other value is
                // treated as a login authorization.
                if (LSharePreference.getInstance(this).getString("weChat_type").equals("weChat_pay")) {
                    ToastUtil.show("支付成功");
                    MsgCallBackE msgCallBack = new MsgCallBackE();
                    EventBus.getDefault().post(msgCallBack);
                } else {
                    Intent intent = getIntent();
                    // The auth code is read from the current intent's extras, which onNewIntent
                    // keeps up to date.
                    SendAuth.Resp authResp = new SendAuth.Resp(intent.getExtras());
                    //登录请求
                    LoginAccount.instance.requestAccessToken(authResp.code);
                }
                break;
            case -2:
                ToastUtil.show("用户已取消");
                break;
            case -4:
                ToastUtil.show("用户已拒绝");
                break;
            case -1://操作出错
                ToastUtil.show("操作出错,请重新尝试");
                break;
            default:
                break;
        }
        // Runs for every errCode, including unlisted ones, so the activity closes after each
        // response.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before handleIntent so that the later getIntent in onResp sees this
        // intent's extras instead of the first launch intent's.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
