package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.newPhone;
import static com.sytarix.TestSupport.newUser;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.started;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.MyInformation;
import com.sytarix.view.activity.UpdatePhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.api.Accounts;

/** A user without a phone sets one after logging in; a user changes it from the profile. */
@RunWith(AppTestRunner.class)
public class UpdatePhoneTest {

    @Test
    public void changePhoneFromLoginPageAndFromProfile() {
        Accounts.User user = newUser();
        // With the phone emptied, login sends the user on to UpdatePhone.
        user.phone = "";
        LoginAccount login = Robolectric.buildActivity(LoginAccount.class).setup().get();
        type(login, R.id.edit_username, user.userName);
        type(login, R.id.edit_password, "123456");
        click(find(login, R.id.sign_in));
        await("login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The login page marks its intent with loginPage.
        assertEquals("loginPage", next.getStringExtra("updatePhone"));
        change(Robolectric.buildActivity(UpdatePhone.class, next).setup().get(), user);

        // signIn returns a logged-in user, whose profile is opened next.
        user = signIn();
        MyInformation profile = Robolectric.buildActivity(MyInformation.class).setup().get();
        click(find(profile, R.id.user_phone));
        next = shadowOf(profile).getNextStartedActivity();
        // From the profile the extra is myInfoPage.
        assertEquals("myInfoPage", next.getStringExtra("updatePhone"));
        change(Robolectric.buildActivity(UpdatePhone.class, next).setup().get(), user);

        // The number sent is the one the field holds, not the one the code was asked for.
        UpdatePhone screen = Robolectric.buildActivity(UpdatePhone.class, next).setup().get();
        // Asks a code for one new number, then types a second new number and submits the first
        // number's code.
        String asked = newPhone();
        askCode(screen, asked);
        type(screen, R.id.edit_username, newPhone());
        type(screen, R.id.edit_code, StandIns.api().accounts().lastCode(asked));
        String phone = user.phone;
        click(find(screen, R.id.update_phone_now));
        awaitToast("验证码错误");
        // The refusal leaves the stored phone as it was.
        assertEquals(phone, user.phone);
    }

    private static void change(UpdatePhone screen, Accounts.User user) {
        String phone = newPhone();
        askCode(screen, phone);
        type(screen, R.id.edit_code, StandIns.api().accounts().lastCode(phone));
        click(find(screen, R.id.update_phone_now));
        await("phone changed", screen::isFinishing);
        assertEquals(HomeMain.class.getName(), started(screen));
        assertEquals(phone, user.phone);
    }

    /** The number typed, refused without a code, then a code asked for it. */
    private static void askCode(UpdatePhone screen, String phone) {
        type(screen, R.id.edit_username, phone);
        // Submitting before any code is typed gives the empty-code toast at once, without a
        // request.
        click(find(screen, R.id.update_phone_now));
        assertEquals("验证码不能为空", toast());
        click(find(screen, R.id.verification_get));
        awaitToast("验证码已发送");
    }
}
