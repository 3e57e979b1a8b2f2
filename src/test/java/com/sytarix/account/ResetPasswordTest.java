package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newUser;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.RegisteredRetrieve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.api.Accounts;

/** Resetting the password with a code sent to the phone or to the e-mail address. */
@RunWith(AppTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void resetByPhoneAndByEmail() {
        Accounts.User user = newUser();
        user.email = "u" + user.id + "@example.com";
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();

        RegisteredRetrieve screen = open(login);
        assertEquals("找回密码", screen.getTitle().toString());
        // This is neither a phone number nor an e-mail address, so the local check refuses it
        // before any request.
        type(screen, R.id.edit_username, "u" + user.id);
        click(find(screen, R.id.verification_get));
        assertEquals("手机或邮箱格式不正确", toast());
        reset(screen, user.phone, "newpass1");
        assertEquals("newpass1", user.password);

        screen = open(login);
        // A well-formed address that matches no user passes the local check, and the server's
        // refusal comes back later.
        type(screen, R.id.edit_username, "nobody" + user.id + "@example.com");
        click(find(screen, R.id.verification_get));
        awaitToast("用户不存在");
        reset(screen, user.email, "newpass2");
        assertEquals("newpass2", user.password);
    }

    /**
     * Clicks retrieve on the login screen and builds the activity from the intent it started.
     */
    private static RegisteredRetrieve open(LoginAccount login) {
        click(find(login, R.id.retrieve));
        return Robolectric.buildActivity(RegisteredRetrieve.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    private static void reset(RegisteredRetrieve screen, String address, String password) {
        type(screen, R.id.edit_username, address);
        click(find(screen, R.id.verification_get));
        awaitToast("验证码已发送");
        // On this screen the password field is account_password.
        type(screen, R.id.account_password, password);
        click(find(screen, R.id.account_now));
        assertEquals("输入不能为空", toast());
        type(screen, R.id.edit_code, StandIns.api().accounts().lastCode(address));
        click(find(screen, R.id.account_now));
        awaitToast("操作成功");
        await("reset", screen::isFinishing);
    }
}
