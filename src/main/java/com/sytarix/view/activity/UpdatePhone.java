/*
 * Changes the account's phone number in two server calls. The send button checks the number and
 * posts it to the phone-code endpoint as request 1; the reply supplies token and codeToken and a
 * 60-second countdown starts on the button. The submit button checks the number and code and posts
 * them with codeToken as request 2, and a reply with code 0 opens HomeMain. The source extra
 * decides what cancel, the back key and the toolbar home button do: "myInfoPage" only closes,
 * "loginPage" opens HomeMain first, and any other value leaves the screen open.
 */
package com.sytarix.view.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.data.UpdatePhoneNum;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.VerificationCodeE;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LFormat;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhone extends ToolbarActivity {

    private Unbinder unbinder;
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private RequestHelper requestHelper;
    private String token;
    /**
     * Taken from the send-code reply, or null when that reply has no data; the update request
     * sends it, so a code must be requested before submitting.
     */
    private String codeToken;
    /**
     * Read from the "updatePhone" intent extra; it picks how cancel, back and home leave the
     * screen.
     */
    private String source;
    private String phone;
    /**
     * Seconds left before the send button can be used again.
     */
    private int countdown;
    /**
     * The number the code was sent to, which is separate from phone, the number that is submitted.
     */
    private String phoneNumber;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.verification_get)
    TextView verificationGet;

    @OnClick(R.id.verification_get)
    void getVerification() {
        phoneNumber = editUsername.getText().toString();
        // An invalid number only shows a toast; no request is made and the button stays clickable.
        if (!LFormat.isMobile(phoneNumber)) {
            ToastUtil.show("手机号码格式不正确");
        } else {
            sendVerificationCode();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        source = getIntent().getStringExtra("updatePhone");
    }

    private void sendVerificationCode() {

        // The button stays unclickable until the countdown reaches 0.
        verificationGet.setClickable(false);
        Resources r = App.getContext().getResources();
        String url = App.getInstance().getAppServiceUrl() + "/verification/phonecode.html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("v", r.getString(R.string.app_v));
        params.put("phone", phoneNumber);
        LReqEntity entity = new LReqEntity(url, params);
        requestHelper = new RequestHelper(this);
        requestHelper.request(entity, 1);
        // The first tick runs after 1 s and shows 60; ticks show 60 down to 1, and the tick at
        // about 61 s finds 0 and enables the button again.
        countdown = 60;
        requestHelper.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onResultHandler(LMessage message, int what) {
        super.onResultHandler(message, what);
        if (message != null) {
            if (message.getWhat() == 1) {
                Gson gson = new Gson();
                VerificationCodeE bean = gson.fromJson(message.getStr(),
                        VerificationCodeE.class);
                token = bean.getToken();
                codeToken = bean.getData() == null ? null : bean.getData().getCodeToken();
                switch (bean.getCode()) {
                    case 0:
                        ToastUtil.show("验证码已发送");
                        break;
                    default:
                        // The message shown comes from the ErrorCodes map keyed by the reply's
                        // code.
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(bean.getCode()));
                        break;
                }
            } else {
                // Any what other than 1 is taken as the update reply, which also closes the dialog
                // opened in toUpdateNow.
                dismissProgressDialog();
                Gson gson = new Gson();
                UpdatePhoneNum bean = gson.fromJson(message.getStr(),
                        UpdatePhoneNum.class);
                // A reply without a token keeps the stored one.
                if (bean.getToken() != null)
                    PrefsUtil.putString("token", bean.getToken());
                switch (bean.getCode()) {
                    case 0:
                        ActivityNavigator.startActivity(UpdatePhone.this, HomeMain.class);
                        UpdatePhone.this.finish();
                        break;
                    default:
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(bean.getCode()));
                        break;
                }

            }
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The field is null after unbind, so a tick after destruction stops the loop without
            // touching the view.
            if (verificationGet != null) {
                if (countdown > 0) {
                    verificationGet.setText("已发送（" + countdown + "s）");
                    countdown--;
                    requestHelper.postDelayed(this, 1000);
                } else {
                    verificationGet.setClickable(true);
                    verificationGet.setText("重新获取验证码");
                    // Clears every pending post on this helper, not only this runnable.
                    requestHelper.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    @OnClick(R.id.update_phone_cancel)
    void toUpdateCancel() {
        // Any other source, null included, makes cancel do nothing.
        if (source != null && source.equals("myInfoPage")) {
            finish();
        } else if (source != null && source.equals("loginPage")) {
            ActivityNavigator.startActivity(UpdatePhone.this, HomeMain.class);
            finish();
        }

    }

    @OnClick(R.id.update_phone_now)
    void toUpdateNow() {

        phone = editUsername.getText().toString();
        code = editCode.getText().toString();
        if (!LFormat.isMobile(phone)) {
            ToastUtil.show("手机号码格式不正确");
        } else if (code.isEmpty()) {
            ToastUtil.show("验证码不能为空");
        } else {
            Resources r = App.getContext().getResources();
            String url = App.getInstance().getAppServiceUrl() + "/user/updatephone.html";
            Map<String, String> params = new HashMap<String, String>();
            params.put("v", r.getString(R.string.app_v));
            // The user id comes from the "userid" preference, with 0 when none is stored.
            params.put("userId", PrefsUtil.getInt("userid", 0) + "");
            params.put("token", PrefsUtil.getString("token"));
            params.put("phone", phone);
            params.put("phoneCode", code);
            params.put("codeToken", codeToken);
            LReqEntity entity = new LReqEntity(url, params);
            requestHelper = new RequestHelper(this);
            requestHelper.request(entity, 2);

            showProgressDialog("Loading");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Also drops pending countdown ticks, so none run after the screen is gone.
        if (requestHelper != null) {
            requestHelper.stopAllThread();
            requestHelper.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (source != null && source.equals("myInfoPage")) {
                finish();
            } else if (source != null && source.equals("loginPage")) {
                ActivityNavigator.startActivity(UpdatePhone.this, HomeMain.class);
                finish();
            }
            // The back press is consumed for every source, so with an unknown source back does
            // nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (source != null && source.equals("myInfoPage")) {
                    finish();
                } else if (source != null && source.equals("loginPage")) {
                    ActivityNavigator.startActivity(UpdatePhone.this, HomeMain.class);
                    finish();
                }
                // As with the back key, home is consumed even when no branch matched.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
