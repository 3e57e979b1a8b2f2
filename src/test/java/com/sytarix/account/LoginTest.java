package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newUser;
import static com.sytarix.TestSupport.started;
import static com.sytarix.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.api.Accounts;

/** J2 log in (a user without a phone: UpdatePhoneTest), J3 QQ and WeChat sign-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void loginChecksInputThenHomeHeaderShowsUser() {
        Accounts.User user = newUser();
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        View drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView header = drawer.findViewById(R.id.nick_name);
        click(drawer.findViewById(R.id.sign_in));
        Intent intent = shadowOf(home).getNextStartedActivity();
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class, intent).setup().get();
        EditText name = find(login, R.id.edit_username);
        EditText password = find(login, R.id.edit_password);

        name.setText("");
        click(login.findViewById(R.id.sign_in));
        assertEquals("输入不能为空哦", toast());
        name.setText("12345678901");
        password.setText("123456");
        click(login.findViewById(R.id.sign_in));
        assertEquals("手机号码错误哦", toast());
        name.setText(user.phone);
        password.setText("654321");
        click(login.findViewById(R.id.sign_in));
        awaitToast("密码错误");

        password.setText("123456");
        click(login.findViewById(R.id.sign_in));
        await("login", login::isFinishing);
        assertEquals(HomeMain.class.getName(), started(login));
        assertEquals(user.nickName, header.getText().toString());
    }

    @Test
    public void qqAndWeChatSignInRunTheirStandIns() {
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        click(find(login, R.id.qq_login));
        assertFalse(login.isFinishing());
        assertFalse(PrefsUtil.getBoolean("isLogin"));
        click(find(login, R.id.wechat_login));
        assertEquals("请先下载微信客户端再重试哦", toast());
    }
}
