/*
 * On every broadcast it receives, without checking the action, creates a WeChat API object for the
 * context and registers the app ID with it.
 */
package com.sytarix.pay.wechatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
    	
	    WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
