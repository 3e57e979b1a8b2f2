package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newPhone;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.RegisteredRetrieve;
import com.sytarix.view.activity.ServiceAgreement;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.api.Accounts;

/** Registering with a phone, a code and a password, from the login screen. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithPhoneCodeAndPassword() {
        // Setup runs the activity through its whole start-up, so its views can be found and
        // clicked at once.
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        click(find(login, R.id.registered));
        // Turned once, the screen still holds one form.
        RegisteredRetrieve screen = Robolectric.buildActivity(RegisteredRetrieve.class,
                shadowOf(login).getNextStartedActivity()).setup().recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        assertEquals("注册", screen.getTitle().toString());
        TextView getCode = find(screen, R.id.verification_get);
        String phone = newPhone();

        // The app's format check refuses this eleven-digit number; the toast is shown at once, so
        // toast() reads it without waiting.
        type(screen, R.id.edit_username, "16612345678");
        click(getCode);
        assertEquals("手机号码格式不正确", toast());
        type(screen, R.id.edit_username, phone);
        click(getCode);
        awaitToast("验证码已发送");
        assertFalse(getCode.isClickable());
        // After one second the label still shows 60, and 61 more seconds, 62 in all, bring back
        // the retry label and make the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已发送（60s）", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        click(find(screen, R.id.account_now));
        assertEquals("验证码不能为空", toast());
        type(screen, R.id.edit_code, "000000".equals(code(phone)) ? "111111" : "000000");
        // Five characters fall below the six the toast names; secret1 has seven and passes, which
        // leaves the wrong code for the server to reject.
        type(screen, R.id.edit_password, "12345");
        click(find(screen, R.id.account_now));
        assertEquals("密码位数应在6~16位", toast());
        type(screen, R.id.edit_password, "secret1");
        click(find(screen, R.id.account_now));
        awaitToast("验证码错误");

        click(find(screen, R.id.account_agree));
        // The agreement link starts ServiceAgreement with the agreement URL in the url extra.
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceAgreement.class.getName(), agreement.getComponent().getClassName());
        assertEquals(screen.getString(R.string.app_agreement_url), agreement.getStringExtra("url"));

        type(screen, R.id.edit_code, code(phone));
        click(find(screen, R.id.account_now));
        await("registration", screen::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(PrefsUtil.getBoolean("isLogin"));
        Accounts.User user = StandIns.api().accounts().byLogin(phone);
        assertEquals("secret1", user.password);
    }

    private static String code(String phone) {
        return StandIns.api().accounts().lastCode(phone);
    }
}
