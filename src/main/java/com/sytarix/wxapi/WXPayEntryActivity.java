package com.sytarix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytarix.common.App;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.tool.util.ToastUtil;
import com.tencent.a.b.g.a_2;
import com.tencent.a.b.g.b_2;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements b_2 {

    private a_2 wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        wxApi = com.tencent.a.b.g.c.a(this, "YOUR_WECHAT_APP_ID");
        wxApi.a(getIntent(), this);
        org.a.a.a_2.b("pay", "WXPayEntryActivity", new Object[0]);
    }

    @Override
    public void a(com.tencent.a.b.d.a_2 req) {
    }

    @Override
    public void a(com.tencent.a.b.d.b_2 resp) {
        org.a.a.a_2.b("pay", "onResp(BaseResp resp)", new Object[0]);
        // 仅处理支付类型的响应
        if (resp.a() == 5) {
            // Codes other than 0, -2 and -1 show no message but still finish.
            switch (resp.a) {
                case 0:
                    ToastUtil.show5("支付成功");
                    MsgCallBackE msgCallBack = new MsgCallBackE();
                    EventBus.getDefault().post(msgCallBack);
                    break;
                case -2:
                    ToastUtil.show5("支付已取消");
                    break;
                case -1:
                    ToastUtil.show5("支付出错,请重新支付");
                    break;
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent first keeps getIntent() in step with the latest delivery.
        setIntent(intent);
        wxApi.a(intent, this);
        org.a.a.a_2.b("pay", "onNewIntent", new Object[0]);
    }
}
