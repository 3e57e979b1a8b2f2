/*
 * Checks account rules on single screens: a token the accounts API refuses signs the user out and
 * opens LoginAccount, both when a screen loads (MyInformation) and on a submit (FeedBack);
 * UpdatePhone and RegisteredRetrieve reject a bad phone and an over-long password before sending;
 * and UpdatePhone's cancel depends on the updatePhone extra that open passes.
 */
package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newPhone;
import static com.sytarix.TestSupport.nextStarted;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.started;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.FeedBack;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.MyInformation;
import com.sytarix.view.activity.RegisteredRetrieve;
import com.sytarix.view.activity.UpdatePhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The rules the account jobs rest on: an expired login, the input checks, leaving UpdatePhone. */
@RunWith(AppTestRunner.class)
public class AccountRulesTest {

    @Test
    public void expiredTokenLeadsToLogin() {
        signIn();
        // Keeps isLogin and the profile but replaces the token with one the accounts API does not
        // know.
        PrefsUtil.putString("token", "expired");
        MyInformation profile = Robolectric.buildActivity(MyInformation.class).setup().get();
        awaitToast(profile.getString(R.string.login_expired));
        // nextStarted waits for the start of LoginAccount, which comes after the toast.
        assertEquals(LoginAccount.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PrefsUtil.getBoolean("isLogin"));
        assertNull(PrefsUtil.getString("token"));
        // A fresh MyselfInfoE reads 0 as the user id once the profile has been cleared.
        assertEquals(0, new MyselfInfoE(profile).getUserId());

        // Signs in again, since the first half cleared the login.
        signIn();
        PrefsUtil.putString("token", "expired");
        FeedBack feedBack = Robolectric.buildActivity(FeedBack.class).setup().get();
        type(feedBack, R.id.edit_msg, "建议");
        click(find(feedBack, R.id.feedback));
        // started peeks without consuming, so it is polled until FeedBack's refused request
        // launches the login.
        await("login screen", () -> LoginAccount.class.getName().equals(started(feedBack)));
        assertEquals(feedBack.getString(R.string.login_expired), toast());
        assertFalse(PrefsUtil.getBoolean("isLogin"));
    }

    @Test
    public void inputChecksNotMetInTheJobs() {
        UpdatePhone update = open(UpdatePhone.class, "myInfoPage");
        // Ten digits beginning with 2 are rejected on the phone before any code is requested.
        type(update, R.id.edit_username, "2345678901");
        click(find(update, R.id.verification_get));
        assertEquals("手机号码格式不正确", toast());
        // Even with a code entered, the submit repeats the phone check.
        type(update, R.id.edit_code, "123456");
        click(find(update, R.id.update_phone_now));
        assertEquals("手机号码格式不正确", toast());

        RegisteredRetrieve reset = Robolectric.buildActivity(RegisteredRetrieve.class,
                new Intent().putExtra("ver", 0)).setup().get();
        type(reset, R.id.edit_username, newPhone());
        type(reset, R.id.edit_code, "123456");
        // 17 characters, one over the 16 the rule allows.
        type(reset, R.id.account_password, "12345678901234567");
        click(find(reset, R.id.account_now));
        assertEquals("密码位数应在6~16位", toast());
    }

    @Test
    public void updatePhoneCancelGoesBackWhereItCameFrom() {
        UpdatePhone fromProfile = open(UpdatePhone.class, "myInfoPage");
        click(find(fromProfile, R.id.update_phone_cancel));
        assertTrue(fromProfile.isFinishing());
        // Opened from the profile, the screen just closes and starts nothing.
        assertNull(started(fromProfile));

        UpdatePhone fromLogin = open(UpdatePhone.class, "loginPage");
        click(find(fromLogin, R.id.update_phone_cancel));
        assertTrue(fromLogin.isFinishing());
        // Opened from login, the screen starts HomeMain as it closes.
        assertEquals(HomeMain.class.getName(), started(fromLogin));
    }

    /**
     * Opens the screen with the updatePhone extra naming where it came from, which its cancel
     * reads.
     */
    private static <T extends Activity> T open(Class<T> screen, String source) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("updatePhone", source)).setup().get();
    }
}
