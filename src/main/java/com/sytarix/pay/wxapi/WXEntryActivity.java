package com.sytarix.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytarix.common.MApplication;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.LoginAccount;
import com.leo.base.util.LSharePreference;
import com.tencent.a.b.g.a_2;
import com.tencent.a.b.g.b_2;
import com.tencent.a.b.g.c_2;

public class WXEntryActivity extends AppCompatActivity implements b_2 {

	private a_2 wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MApplication.getApp().addActivity(this);
		wxApi = c_2.a(this, "YOUR_WECHAT_APP_ID");
		// The launching intent is handled here. onNewIntent repeats this for later intents after
		// setIntent, so getIntent() in the response handler sees the newest one.
		wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.a(intent, this);
	}

	@Override
	public void a(com.tencent.a.b.d.a_2 req) {
	}

	@Override
	public void a(com.tencent.a.b.d.b_2 resp) {
		// Codes -4, -2 and -1 only show a toast, and other non-zero codes are ignored. Every path
		// reaches finish().
		switch (resp.a) {
		case -4:
			ToastUtil.show("用户已拒绝");
			break;
		case -2:
			ToastUtil.show("用户已取消");
			break;
		case -1:
			ToastUtil.show("操作出错,请重新尝试");
			break;
		case 0:
			// The stored "weChat_type" picks the branch: "weChat_pay" posts a MsgCallBackE, and
			// any other value completes login through LoginAccount.instance.
			if (LSharePreference.getInstance(this).getString("weChat_type").equals("weChat_pay")) {
				ToastUtil.show("支付成功");
				MsgCallBackE msgCallBackE = new MsgCallBackE();
				org.greenrobot.eventbus.c_2.a().c(msgCallBackE);
			} else {
				Intent intent = getIntent();
				com.tencent.a.b.e.c_2.b_2 resp2 = new com.tencent.a.b.e.c_2.b_2(intent.getExtras());
				LoginAccount.instance.loginByWeChat(resp2.e);
			}
			break;
		default:
			break;
		}
		finish();
	}
}
