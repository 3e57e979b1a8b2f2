/*
 * Signs in three ways: LoginAccount, reached from HomeMain's drawer, checks input, refuses a wrong
 * password, then logs in and updates the header; QQ login creates a third-party user with no phone
 * and moves on to UpdatePhone; and a WeChat authorization answer delivered to WXEntryActivity logs
 * in the LoginAccount that asked. Users come from StandIns.api(), and the login is read back from
 * PrefsUtil.
 */
package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newUser;
import static com.sytarix.TestSupport.started;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.weChatAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.UpdatePhone;
import com.sytarix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.WeChat;

/** Logging in (a user without a phone: UpdatePhoneTest), QQ and WeChat sign-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void loginChecksInputThenHomeHeaderShowsUser() {
        Accounts.User user = newUser();
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // The drawer header is kept to check the nickname it shows after the login.
        View drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView header = drawer.findViewById(R.id.nick_name);
        click(drawer.findViewById(R.id.sign_in));
        // getNextStartedActivity consumes the intent the sign-in tap started; it opens
        // LoginAccount as the app would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class, intent).setup().get();
        EditText name = find(login, R.id.edit_username);
        EditText password = find(login, R.id.edit_password);

        name.setText("");
        click(login.findViewById(R.id.sign_in));
        // An empty name is refused on the phone, before any request.
        assertEquals("输入不能为空哦", toast());
        name.setText("12345678901");
        password.setText("123456");
        click(login.findViewById(R.id.sign_in));
        // The toast is read without waiting, so this rejection is made on the phone.
        assertEquals("手机号码错误哦", toast());
        name.setText(user.phone);
        password.setText("654321");
        click(login.findViewById(R.id.sign_in));
        // A known phone with the wrong password passes the local checks; the refusal comes back
        // from the accounts API, so it is awaited.
        awaitToast("密码错误");

        password.setText("123456");
        click(login.findViewById(R.id.sign_in));
        await("login", login::isFinishing);
        assertEquals(HomeMain.class.getName(), started(login));
        // The header of the HomeMain built earlier now shows the user's nickname.
        assertEquals(user.nickName, header.getText().toString());
    }

    /** QQ登录 signs in the QQ user as a third-party user (type 2), who has no phone yet. */
    @Test
    public void qqSignInEndsInTheAppsOwnLogin() {
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        click(find(login, R.id.qq_login));
        // The QQ login runs without further taps; LoginAccount finishing marks its end.
        await("login", login::isFinishing);
        assertTrue(PrefsUtil.getBoolean("isLogin"));
        Accounts.User user = StandIns.api().accounts().byId(PrefsUtil.getInt("userid"));
        // The stored openId is prefixed by the login type, 2 for QQ.
        assertEquals("2:" + Tencent.USER_OPEN_ID, user.openId);
        assertEquals(Tencent.USER_NICKNAME, user.nickName);
        // The QQ user has no phone, so UpdatePhone follows.
        assertEquals(UpdatePhone.class.getName(), started(login));
    }

    /** WeChat is not installed; the answer WeChat sends after its user agreed signs in (type 1). */
    @Test
    public void weChatAnswerEndsInTheAppsOwnLogin() {
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        click(find(login, R.id.wechat_login));
        // Without WeChat installed the tap only shows a toast, so WeChat's answer is built below
        // instead.
        assertEquals("请先下载微信客户端再重试哦", toast());
        WeChat weChat = StandIns.api().weChat();
        WeChat.User me = weChat.newUser("微信小熊", 1, "");
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // The code WeChat would hand back is obtained by authorizing this WeChat user.
        answer.code = weChat.authorize(me);
        answer.state = "wechat_sytarix_login";
        // Creating the callback activity with the answer carries the login on, after which
        // LoginAccount finishes.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("WXEntryActivity", answer)).setup();
        await("login", login::isFinishing);
        assertTrue(PrefsUtil.getBoolean("isLogin"));
        Accounts.User user = StandIns.api().accounts().byId(PrefsUtil.getInt("userid"));
        // Type 1 marks WeChat in the openId prefix.
        assertEquals("1:" + me.openid, user.openId);
        assertEquals("微信小熊", user.nickName);
    }
}
