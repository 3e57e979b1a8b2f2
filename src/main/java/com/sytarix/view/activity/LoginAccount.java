/*
 * Signs a user in with a phone number and password, or through QQ or WeChat, and stores the
 * returned profile locally. Every path ends in a RequestHelper call, and its reply comes back to
 * onResultHandler. That method branches on getWhat(): 1 for the app's own login endpoints, 2 for
 * the WeChat access token and 3 for the WeChat user profile. The QQ path runs through qqListener
 * and the Tencent SDK before it reaches loginWithThirdParty. The WeChat path leaves through wxApi
 * and resumes only when requestAccessToken is called with an authorization code. A code 0 reply
 * saves the profile and token, posts the reply on EventBus and closes this screen.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.data.QQInfoDataE;
import com.sytarix.data.QQLoginDataE;
import com.sytarix.data.WeChatLoginTokenDataE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.PersonalInfoE;
import com.sytarix.data.mall.WeChatInfoDataE;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.PhoneValidator;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.L;
import com.leo.base.util.LSharePreference;
import com.leo.base.widget.Ts;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 登录账户
 */
public class LoginAccount extends ToolbarActivity {
    /**
     * ButterKnife.bind fills these fields in onCreate, and unbind in onDestroy sets them back to
     * null.
     */
    @BindView(R.id.user_image) CircleImageView userImage;
    @BindView(R.id.edit_username) EditText editUsername;
    @BindView(R.id.edit_password) EditText editPassword;
    @BindView(R.id.sign_in) Button signIn;
    private Unbinder unbinder;
    /**
     * Each request replaces this with a new RequestHelper, so it holds only the most recent one,
     * and that is the one onDestroy stops.
     */
    private RequestHelper requestTask;
    private ImageLoader imageLoader;
    /**
     * These are static so the SDK handles can be reached without a reference to this activity;
     * onCreate reassigns them every time.
     */
    public static Tencent tencent;
    @BindView(R.id.connect) AutoRelativeLayout connect;
    public static IWXAPI wxApi;
    /**
     * Set in onCreate to the most recently created LoginAccount and never cleared here.
     */
    public static LoginAccount instance;

    /**
     * Chains the two QQ steps: the login result supplies the token and openid, which authorize a
     * UserInfo request, and that request's result goes to loginWithThirdParty with type "2".
     * Errors and cancellations in either step do nothing.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            final QQLoginDataE data = new Gson().fromJson(o.toString(), QQLoginDataE.class);
            // The token and expiry must be set on tencent before getQQToken, so that the UserInfo
            // call below uses this login's credentials.
            tencent.setAccessToken(data.getAccess_token()
                            , String.valueOf(data.getExpires_in()));
            tencent.setOpenId(data.getOpenid());
            QQToken qqToken = tencent.getQQToken();
            UserInfo qqUserInfo = new UserInfo(LoginAccount.this, qqToken);
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    QQInfoDataE infoData = new Gson().fromJson(o.toString(), QQInfoDataE.class);
                    showProgressDialog("正在登录中...");
                    // A gender equal to the literal shown maps to 1 and any other value maps to 2;
                    // the openid comes from the outer login result, not from the profile.
                    loginWithThirdParty(
                            infoData.getNickname()
                            , infoData.getGender().equals("男") ? 1 : 2
                            , infoData.getFigureurl_qq_2()
                            , data.getOpenid()
                            , "2");
                }

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_acccount_new;
    }

    /**
     * 三方登录
     */
    private void loginWithThirdParty(String nickName, int sex, String headImage, String openId, String type) {
        // Posts the third-party profile to the server's third-party login endpoint as request 1,
        // so its reply is handled exactly like a password login. For example, the QQ path passes
        // type "2" with sex 1 or 2, and the WeChat path passes type "1" with WeChat's own sex
        // value.
        String url = App.getInstance().getAppServiceUrl() + "/user/login/third.html";
        Map<String, String> map = new HashMap<>();
        map.put("v", getResources().getString(R.string.app_v));
        map.put("nickName", nickName);
        map.put("sex", String.valueOf(sex));
        map.put("headImgUrl", headImage);
        map.put("openId", openId);
        map.put("type", type);
        LReqEntity entity = new LReqEntity(url, map);
        requestTask = new RequestHelper(this);
        requestTask.request(entity, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the Tencent SDK, which delivers a QQ login result to
        // qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        // The SDK handles are created here, before any click can reach toQQLogin or toWeChatLogin,
        // which use tencent and wxApi without a null check.
        initThirdPartySdks();
        loadUserInfo();
    }

    private void initThirdPartySdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 登录获取用户信息
     */
    private void loadUserInfo() {
        // Pre-fills the username and avatar from the profile that onResultHandler wrote to
        // MyselfInfoE after an earlier successful login; the image loader is fetched from App once
        // and then reused.
        if (imageLoader == null)
            imageLoader = App.getInstance().getImageLoader();
        MyselfInfoE myselfInfoE = new MyselfInfoE(this);
        editUsername.setText(myselfInfoE.getUserName());
        imageLoader.displayImage(myselfInfoE.getHeaderImage(), userImage);
    }

    //登录
    @OnClick(R.id.sign_in)
    void toLogin() {
        // Request 1 is sent only when both fields are non-empty and the username passes
        // PhoneValidator; otherwise only a toast is shown. The password is sent exactly as typed.
        String uname = editUsername.getText().toString();
        String upwd = editPassword.getText().toString();
        if (!uname.isEmpty() && !upwd.isEmpty()) {
            if (PhoneValidator.isValidPhone(uname)) {
                Resources res = getResources();
                String url = App.getInstance().getAppServiceUrl() + "/user/login.html";
                Map<String, String> map = new HashMap<>();
                map.put("v", res.getString(R.string.app_v));
                map.put("userName", uname);
                map.put("password", upwd);
                LReqEntity entity = new LReqEntity(url, map);
                requestTask = new RequestHelper(this);
                requestTask.request(entity, 1);
                showProgressDialog("正在登录中...");
            } else {
                ToastUtil.show("手机号码错误哦");
            }
        } else {
            ToastUtil.show("输入不能为空哦");
        }
    }

    //注册
    @OnClick(R.id.registered)
    void toRegistered() {
        ActivityNavigator.startActivity(this, RegisteredRetrieve.class);
    }

    //找回密码
    @OnClick(R.id.retrieve)
    void toRetrieve() {
        // Opens the same RegisteredRetrieve screen as toRegistered and differs only by adding the
        // extra ver=0.
        Intent intent = new Intent(this, RegisteredRetrieve.class);
        intent.putExtra("ver", 0);
        startActivity(intent);
    }

    //QQ登陆
    @OnClick(R.id.qq_login)
    void toQQLogin() {
        // Requests the "all" scope; the result returns through onActivityResult to qqListener.
        tencent.login(this, "all", qqListener);
    }

    //微信登录
    @OnClick(R.id.wechat_login)
    void toWeChatLogin() {
        // Without the WeChat app installed, only a toast appears. Otherwise an authorization
        // request with scope snsapi_userinfo is sent, and after sendReq returns the value
        // weChat_login is saved under the key weChat_type.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("请先下载微信客户端再重试哦");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sytarix_login";
            wxApi.sendReq(req);
            String type = "weChat_login";
            LSharePreference.getInstance(this).setString("weChat_type", type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and listeners; after that, only the latest
        // RequestHelper's threads are stopped.
        unbinder.unbind();
        if (requestTask != null)
            requestTask.stopAllThread();
    }

    /**
     * 请求AccessToken
     */
    public void requestAccessToken(String appCode) {
        // Exchanges a WeChat authorization code for an access token as request 2; the reply
        // continues in onResultHandler.
        String url = getResources().getString(R.string.app_wechat_url) + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + appCode + "&grant_type=authorization_code";
        final LReqEntity entity = new LReqEntity(url);
        requestTask = new RequestHelper(this);
        requestTask.request(entity, 2);
        showProgressDialog("正在登录中...");
    }

    @Override
    public void onResultHandler(LMessage lMessage, int requestCode) {
        super.onResultHandler(lMessage, requestCode);
        // A null message is ignored. The getWhat() values match the second argument passed to
        // request: 1 for both password and third-party login, 2 for the WeChat token and 3 for the
        // WeChat profile.
        if (lMessage != null) {
            if (lMessage.getWhat() == 1) {
                Gson gson = new Gson();
                PersonalInfoE infoE = gson.fromJson(lMessage.getStr(), PersonalInfoE.class);
                // The token is saved before the code is checked, so it is written for failed
                // logins as well.
                PrefsUtil.putString("token", infoE.getToken());
                switch (infoE.getCode()) {
                    case 0:
                        // On code 0, the login flag, profile fields and user id are persisted and
                        // the whole reply is posted on EventBus. The user is then routed by phone
                        // number: a non-empty phone goes to HomeMain, and an empty or null one
                        // goes to UpdatePhone with updatePhone=loginPage. finish() runs in both
                        // cases, so pressing back does not return here.
                        PrefsUtil.putBoolean("isLogin", true);//登陆状态
                        MyselfInfoE myself = new MyselfInfoE(this);

                        myself.setNickName(infoE.getData().getUser().getNickName());
                        myself.setHeaderImage(infoE.getData().getUser().getAvatarImg());
                        myself.setPhoneNum(infoE.getData().getUser().getPhone());
                        myself.setEmailAdd(infoE.getData().getUser().getEmail());
                        myself.setUserName(infoE.getData().getUser().getUserName());
                        myself.setUserId(infoE.getData().getUser().getId());
                        PrefsUtil.putInt("userid", infoE.getData().getUser().getId());
                        EventBus.getDefault().post(infoE);
                        dismissProgressDialog();
                        String phoneNum = infoE.getData().getUser().getPhone();
                        ToastUtil.show("登录成功");
                        if (!TextUtils.isEmpty(phoneNum)) {
                            ActivityNavigator.startActivity(this, HomeMain.class);
                        } else {
                            Intent updatephone = new Intent(this, UpdatePhone.class);
                            updatephone.putExtra("updatePhone", "loginPage");
                            startActivity(updatephone);
                        }
                        finish();
                        break;
                    default:
                        // Only codes 6 and 7 show a message, looked up in
                        // ErrorCodes.ERROR_MESSAGES by the code itself; any other non-zero code
                        // just dismisses the dialog.
                        if (infoE.getCode() == 6) {
                            Ts.ss(ErrorCodes.ERROR_MESSAGES.get(infoE.getCode()));
                        } else if (infoE.getCode() == 7) {
                            Ts.ss(ErrorCodes.ERROR_MESSAGES.get(infoE.getCode()));
                        }
                        dismissProgressDialog();
                        break;
                }
            } else if (lMessage.getWhat() == 2) {
                // 只处理长度大于72的返回内容
                if (lMessage.getStr().length() > 72) {
                    // 凭证信息返回
                    final WeChatLoginTokenDataE data = new Gson().fromJson(lMessage.getStr(), WeChatLoginTokenDataE.class);
                    // 请求用户信息
                    String url = getResources().getString(R.string.app_wechat_url) + "/sns/userinfo?access_token=" + data.getAccess_token() + "&openid=" + data.getOpenid();
                    // Request 3 fetches the WeChat profile using the token reply's access_token
                    // and openid; the dialog that requestAccessToken showed stays up meanwhile.
                    final LReqEntity entity = new LReqEntity(url);
                    requestTask = new RequestHelper(this);
                    requestTask.request(entity, 3);
                }
            } else if (lMessage.getWhat() == 3) {
                L.e(lMessage.getStr());
                // As with the token reply, a profile reply of 72 characters or fewer is skipped. A
                // longer one is passed to loginWithThirdParty with type "1", which sends the flow
                // back into branch 1.
                if (lMessage.getStr().length() > 72) {
                    // 保存用户信息及登录相关操作
                    WeChatInfoDataE data = new Gson().fromJson(lMessage.getStr(), WeChatInfoDataE.class);
                    loginWithThirdParty(data.getNickname(), data.getSex(), data.getHeadimgurl(), data.getOpenid(), "1");
                }
            }
        }
    }
}
