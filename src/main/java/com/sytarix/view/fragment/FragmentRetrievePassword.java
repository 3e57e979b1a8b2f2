/*
 * Drives password reset. A tap on the code button checks whether the input is a phone number or an
 * email address, posts the code request to the matching endpoint and starts a 60-second countdown.
 * A tap on the submit button posts the user name, code, codeToken and new password. Replies arrive
 * in onResultHandler, where what value 1 marks the code reply and anything else marks the reset
 * reply. The reset request sends the codeToken from the code reply, so the code has to be
 * requested first, and a successful reset closes the host activity.
 */
package com.sytarix.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.common.App;
import com.sytarix.common.RequestHandler;
import com.sytarix.data.equipment.RetrievePasswordE;
import com.sytarix.data.equipment.VerificationCodeE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.RegisteredRetrieve;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LFormat;

import java.util.HashMap;
import java.util.Map;

public class FragmentRetrievePassword extends BaseFragment {
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.verification_get)
    TextView verificationGet;
    @BindView(R.id.account_password)
    EditText accountPassword;
    @BindView(R.id.account_now)
    Button accountNow;
    private Unbinder unbinder;

    /**
     * A new handler is created for each request, and the countdown and onDestroyView use whichever
     * one was created last.
     */
    private RequestHandler httpHelper;
    /**
     * Null until a code reply with data arrives.
     */
    private String codeToken;
    private int countdown;

    @OnClick(R.id.verification_get)
    void getVerification() {
        String username = editUsername.getText().toString();
        // Either format is accepted; any other input only shows a toast and sends nothing.
        if (LFormat.isMobile(username) || LFormat.isEmail(username)) {
            verificationGet.setClickable(false);
            Resources resources = App.getContext().getResources();
            String url = null;
            // Phone numbers go to the phone-code endpoint and every other accepted input goes to
            // the email-code endpoint. The input is sent under the "phone" key in both cases.
            if (LFormat.isMobile(username)) {
                url = App.getInstance().getAppServiceUrl() + "/verification/phonecode.html";
            } else {
                url = App.getInstance().getAppServiceUrl() + "/verification/emailcode.html";
            }
            Map<String, String> params = new HashMap<>();
            params.put("v", resources.getString(R.string.app_v));
            params.put("phone", username);
            LReqEntity entity = new LReqEntity(url, params);
            httpHelper = new RequestHandler(this);
            // onResultHandler matches id 1 to take the code-reply branch.
            httpHelper.request(entity, 1);
            countdown = 60;
            // The first tick after one second shows 60s, and the button is clickable again after
            // the 61st tick.
            httpHelper.postDelayed(countdownTask, 1000);
        } else {
            ToastUtil.show("手机或邮箱格式不正确");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title through the host activity's static instance, which the registration
        // screen also uses.
        RegisteredRetrieve.instance.setTitle("找回密码");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retrieve_password, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views before the handler is stopped, so a countdown tick still queued
        // finds verificationGet null and ends.
        unbinder.unbind();
        if (httpHelper != null) {
            httpHelper.stopAllThread();
            httpHelper.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResultHandler(LMessage message, int what) {
        super.onResultHandler(message, what);
        if (message != null) {
            if (message.getWhat() == 1) {
                VerificationCodeE verificationCodeE = new Gson().fromJson(message.getStr(), VerificationCodeE.class);
                PrefsUtil.putString("token", verificationCodeE.getToken());
                // Each code reply overwrites this, so only the latest token is sent with the
                // reset.
                codeToken = verificationCodeE.getData() == null ? null : verificationCodeE.getData().getCodeToken();
                switch (verificationCodeE.getCode()) {
                    case 0:	// 验证码已发送
                        ToastUtil.show("验证码已发送");
                        break;
                    default:
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(verificationCodeE.getCode()));
                        break;
                }
            } else {
                RetrievePasswordE retrievePasswordE = new Gson().fromJson(message.getStr(), RetrievePasswordE.class);
                PrefsUtil.putString("token", retrievePasswordE.getToken());
                // Dismissed before the result is read, whatever the code is.
                dismissProgressDialog();
                // The message for every code, including 0, comes from ErrorCodes.
                ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(retrievePasswordE.getCode()));
                // Only code 0 closes the activity. On any other code the user stays on the form to
                // retry.
                if (retrievePasswordE.getCode() == 0)
                    getActivity().finish();
            }
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // 使用Handler每秒调用一次，直到等于0
            if (verificationGet != null) {
                if (countdown > 0) {
                    verificationGet.setText("验证码（" + countdown + "s）");
                    countdown--;
                    httpHelper.postDelayed(this, 1000);
                } else {
                    verificationGet.setClickable(true);
                    verificationGet.setText("重新获取验证码");
                    // Clears everything queued on this handler, which ends the countdown.
                    httpHelper.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.account_now)
    void toAccountNow() {
        String username = editUsername.getText().toString();
        String verification = editCode.getText().toString();
        String password = accountPassword.getText().toString();
        // Empty fields are rejected before the length check. A password of 6 to 16 characters
        // passes, so "12345" fails and a 16-character password succeeds.
        if (username.isEmpty() || verification.isEmpty() || password.isEmpty()) {
            ToastUtil.show("输入不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.show("密码位数应在6~16位");
        } else {
            Resources resources = App.getContext().getResources();
            String url = App.getInstance().getAppServiceUrl() + "/user/resetpassword.html";
            Map<String, String> params = new HashMap<>();
            params.put("v", resources.getString(R.string.app_v));
            // Sent as userName, so the server receives the phone number or email exactly as typed.
            params.put("userName", username);
            params.put("code", verification);
            params.put("codeToken", codeToken);
            params.put("password", password);
            LReqEntity entity = new LReqEntity(url, params);
            httpHelper = new RequestHandler(this);
            // Id 2 sends the reply to the reset branch of onResultHandler.
            httpHelper.request(entity, 2);
            showProgressDialog("Loading");
        }
    }
}
