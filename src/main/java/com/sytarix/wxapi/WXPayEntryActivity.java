/*
 * Receives WeChat payment callbacks: onCreate and onNewIntent pass the intent to the WeChat API,
 * which calls back onResp, and each step is logged under the "pay" tag. Only responses of type 5
 * are acted on. A success shows a toast and posts a MsgCallBackE event on the default EventBus,
 * while cancel and error show toasts.
 */
package com.sytarix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytarix.common.App;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.tool.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.log.core.Logger;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        Logger.logWithTag("pay", "WXPayEntryActivity");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logWithTag("pay", "onResp(BaseResp resp)");
        // 仅处理支付类型的响应
        if (resp.getType() == 5) {
            // The switch and finish run only for type 5, so responses of other types leave the
            // activity open.
            switch (resp.errCode) {
                case 0:
                    ToastUtil.show("支付成功");
                    MsgCallBackE msgCallBack = new MsgCallBackE();
                    EventBus.getDefault().post(msgCallBack);
                    break;
                case -2:
                    ToastUtil.show("支付已取消");
                    break;
                case -1:
                    ToastUtil.show("支付出错,请重新支付");
                    break;
            }
            // Unlisted errCodes show no toast but still close the activity.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        Logger.logWithTag("pay", "onNewIntent");
    }
}
