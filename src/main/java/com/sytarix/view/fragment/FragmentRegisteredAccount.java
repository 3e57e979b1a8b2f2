/*
 * Drives phone-number registration. A tap on the code button validates the number, posts a
 * verification-code request and starts a 60-second countdown on the same RequestHandler. A tap on
 * the register button posts the phone, code, codeToken and password. Both replies come back
 * through onResultHandler, which tells them apart by the message's what value: 1 is the code reply
 * and anything else is the registration reply. The code reply supplies the codeToken that
 * registration sends, so the code must be requested first in the same fragment instance, and a
 * successful registration saves login state, broadcasts the result and closes the login and
 * registration screens.
 */
package com.sytarix.view.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.PersonalInfoE;
import com.sytarix.data.equipment.VerificationCodeE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.RegisteredRetrieve;
import com.sytarix.view.activity.ServiceAgreement;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LFormat;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegisteredAccount extends BaseFragment {
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.verification_get)
    TextView verificationGet;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.account_now)
    Button accountNow;
    @BindView(R.id.account_agree)
    TextView accountAgree;
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    /**
     * A new instance replaces this on every request. The countdown task posts through whichever
     * instance is current, and onDestroyView stops only the last one.
     */
    private RequestHandler httpHelper;
    /**
     * phone is captured when the code is requested. codeToken is filled from the code reply and
     * stays null until one arrives, or when the reply has no data.
     */
    private String phone, codeToken;
    /**
     * Seconds left before the code button is enabled again; only countdownTask reads and
     * decrements it.
     */
    private int countdown;

    // 发送验证码
    private void sendVerificationCode() {
        // Disabled here and enabled again only by countdownTask when the countdown reaches zero,
        // so repeat taps cannot send overlapping requests.
        verificationGet.setClickable(false);
        Resources resources = App.getContext().getResources();
        String url = App.getInstance().getAppServiceUrl() + "/verification/phonecode.html";
        Map<String, String> params = new HashMap<>();
        params.put("v", resources.getString(R.string.app_v));
        params.put("phone", phone);
        LReqEntity entity = new LReqEntity(url, params);
        httpHelper = new RequestHandler(this);
        // Request id 1 marks this as the code request, and onResultHandler checks
        // message.getWhat() against it.
        httpHelper.request(entity, 1);
        countdown = 60;
        // The first tick runs after one second and shows 60s. The button comes back after the 61st
        // tick, about 61 seconds after the tap.
        httpHelper.postDelayed(countdownTask, 1000);
    }

    @OnClick(R.id.verification_get)
    void getVerification() {
        // Stored in the field so that a later permission grant can resend the code to the same
        // number without reading the text box again.
        phone = editUsername.getText().toString();
        if (!LFormat.isMobile(phone)) {
            ToastUtil.show("手机号码格式不正确");
        } else {
            sendVerificationCode();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RegisteredRetrieve.instance.setTitle("注册");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registered_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (httpHelper != null) {
            httpHelper.stopAllThread();
            httpHelper.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Permission request code 100 resends the code only when the first result is granted.
            // A denial or an empty result array does nothing.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendVerificationCode();
                }
                break;
        }
    }

    @Override
    public void onResultHandler(LMessage message, int what) {
        super.onResultHandler(message, what);
        if (message != null) {
            if (message.getWhat() == 1) {
                VerificationCodeE verificationCodeE = new Gson().fromJson(message.getStr(), VerificationCodeE.class);
                // The token from every reply is stored, whether or not the code was sent.
                PrefsUtil.putString("token", verificationCodeE.getToken());
                // Read before the result code is checked, so an error reply without data resets
                // codeToken to null.
                codeToken = verificationCodeE.getData() == null ? null : verificationCodeE.getData().getCodeToken();
                switch (verificationCodeE.getCode()) {
                    case 0://	验证码已发送
                        ToastUtil.show("验证码已发送");
                        break;
                    default:
                        // A non-zero code is shown as whatever text ErrorCodes maps it to.
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(verificationCodeE.getCode()));
                        break;
                }
            } else {
                PersonalInfoE personalInfoE = new Gson().fromJson(message.getStr(), PersonalInfoE.class);
                PrefsUtil.putString("token", personalInfoE.getToken());
                switch (personalInfoE.getCode()) {
                    case 0:
                        // Saved before the user fields are copied, so login state is set as soon
                        // as the server reports success.
                        PrefsUtil.putBoolean("isLogin", true);
                        MyselfInfoE myselfInfoE = new MyselfInfoE(App.getContext());
                        myselfInfoE.setNickName(personalInfoE.getData().getUser().getNickName());
                        myselfInfoE.setHeaderImage(personalInfoE.getData().getUser().getAvatarImg());
                        myselfInfoE.setPhoneNum(personalInfoE.getData().getUser().getPhone());
                        myselfInfoE.setEmailAdd(personalInfoE.getData().getUser().getEmail());
                        myselfInfoE.setUserName(personalInfoE.getData().getUser().getUserName());
                        myselfInfoE.setUserId(personalInfoE.getData().getUser().getId());
                        // Posted on the default bus so that subscribers elsewhere receive the new
                        // user's data.
                        EventBus.getDefault().post(personalInfoE);
                        // The login screen may not be open, so it is finished only when its static
                        // instance is set.
                        if (LoginAccount.instance != null)
                            LoginAccount.instance.finish();
                        RegisteredRetrieve.instance.finish();
                        // Both outcomes dismiss the dialog that toRegistered showed.
                        dismissProgressDialog();
                        break;
                    default:
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(personalInfoE.getCode()));
                        dismissProgressDialog();
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // 使用Handler每秒调用一次，直到等于0
            if (verificationGet != null) {
                if (countdown > 0) {
                    verificationGet.setText("已发送（" + countdown + "s）");
                    countdown--;
                    httpHelper.postDelayed(this, 1000);
                } else {
                    verificationGet.setClickable(true);
                    verificationGet.setText("重新获取验证码");
                    // Clears every callback and message still queued on this handler, which ends
                    // the countdown.
                    httpHelper.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    // 注册
    @OnClick(R.id.account_now)
    void toRegistered() {
        String username = editUsername.getText().toString();
        String verification = editCode.getText().toString();
        String password = editPassword.getText().toString();
        // The checks run in order and only the first failure is shown. The password must be 6 to
        // 16 characters inclusive, so 5 characters is rejected and 16 is accepted.
        if (!LFormat.isMobile(username)) {
            ToastUtil.show("手机号码格式不正确");
        } else if (verification.isEmpty()) {
            ToastUtil.show("验证码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.show("密码位数应在6~16位");
        } else {
            Resources resources = App.getContext().getResources();
            String url = App.getInstance().getAppServiceUrl() + "/reg/phonereg.html";
            Map<String, String> params = new HashMap<>();
            params.put("v", resources.getString(R.string.app_v));
            params.put("phone", username);
            params.put("phoneCode", verification);
            // Sends the token from the latest code reply, or null if none has arrived.
            params.put("codeToken", codeToken);
            params.put("password", password);
            LReqEntity entity = new LReqEntity(url, params);
            httpHelper = new RequestHandler(this);
            // Id 2 routes the reply to the registration branch of onResultHandler.
            httpHelper.request(entity, 2);
            showProgressDialog("Loading");
        }
    }

    // 跳转到服务协议
    @OnClick(R.id.account_agree)
    void toAgree() {
        // Opens ServiceAgreement with a title and the agreement URL from resources as extras.
        String url = getResources().getString(R.string.app_agreement_url);
        Intent intent = new Intent(App.getContext(), ServiceAgreement.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
