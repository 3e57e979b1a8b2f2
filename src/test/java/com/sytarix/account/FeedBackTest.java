/*
 * Sends feedback as a signed-in user: an empty message is refused, then a filled form is sent, the
 * screen closes and the accounts API holds the entry.
 */
package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.toast;
import static com.sytarix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.FeedBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.api.Accounts;

/** Sending feedback. */
@RunWith(AppTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackIsSent() {
        Accounts.User user = signIn();
        FeedBack screen = Robolectric.buildActivity(FeedBack.class).setup().get();
        click(find(screen, R.id.feedback));
        assertEquals("建议不允许为空哦", toast());
        // The user's id makes the message unique among entries other tests leave in the accounts
        // API.
        String text = "希望增加定时提醒 " + user.id;
        type(screen, R.id.edit_username, "小王");
        type(screen, R.id.edit_contact, user.phone);
        type(screen, R.id.edit_msg, text);
        click(find(screen, R.id.feedback));
        awaitToast("感谢您的反馈");
        await("closed", screen::isFinishing);
        // The entry is stored as name / contact: message.
        assertTrue(StandIns.api().accounts().feedback().contains("小王 / " + user.phone + ": " + text));
    }
}
