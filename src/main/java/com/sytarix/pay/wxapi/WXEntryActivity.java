/*
 * Receives WeChat SDK callbacks for both payment and login. The launching intent, and any later
 * one, is handed to the WeChat API with this activity as handler, which leads to onResp. Error
 * codes -4, -2 and -1 show a toast. Code 0 checks the weChat_type preference: weChat_pay posts a
 * MsgCallBackE on EventBus, and any other value passes the auth code to LoginAccount.
 */
package com.sytarix.pay.wxapi;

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
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent in onResp return this newest intent, whose extras are used to
		// rebuild the auth response.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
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
			// Any stored type other than weChat_pay takes the login branch, which rebuilds
			// SendAuth.Resp from the current intent's extras and hands its code to the
			// LoginAccount instance.
			if (LSharePreference.getInstance(this).getString("weChat_type").equals("weChat_pay")) {
				ToastUtil.show("支付成功");
				MsgCallBackE msgCallBackE = new MsgCallBackE();
				EventBus.getDefault().post(msgCallBackE);
			} else {
				Intent intent = getIntent();
				SendAuth.Resp authResp = new SendAuth.Resp(intent.getExtras());
				LoginAccount.instance.requestAccessToken(authResp.code);
			}
			break;
		default:
			break;
		}
		// Runs for every errCode, including ones not listed, so this page closes after each
		// response.
		finish();
	}
}
