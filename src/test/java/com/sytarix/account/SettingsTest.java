package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.clickText;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.idle;
import static com.sytarix.TestSupport.signIn;
import static com.sytarix.TestSupport.started;
import static com.sytarix.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.activity.AboutUs;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.MyInformation;
import com.sytarix.view.activity.ServiceAgreement;
import com.sytarix.view.activity.SettingsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** Settings — personal info, about (version, licences, agreement), update check, log out. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsRows() {
        SettingsMain settings = Robolectric.buildActivity(SettingsMain.class).setup().get();
        // Logged out, the personal row leads to login, and log out only toasts without a
        // confirmation dialog.
        tap(settings, "pre_account_personal");
        assertEquals(LoginAccount.class.getName(), started(settings));
        tap(settings, "pre_other_out");
        assertEquals("您已经退出登录", toast());

        tap(settings, "pre_other_about");
        AboutUs about = Robolectric.buildActivity(AboutUs.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) find(about, R.id.app_version)).getText().toString());
        click(find(about, R.id.protocol));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(find(about, R.id.clause));
        ServiceAgreement agreement = Robolectric.buildActivity(ServiceAgreement.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("服务协议", agreement.getTitle().toString());
        assertEquals(about.getString(R.string.app_agreement_url),
                shadowOf((WebView) find(agreement, R.id.webView)).getLastLoadedUrl());

        tap(settings, "pre_other_update");
        awaitToast("已是最新版本");
        StandIns.api().publishVersion("2.0");
        try {
            tap(settings, "pre_other_update");
            await("update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        } finally {
            // Restored in finally, so a failed await still leaves 1.0 published for other tests.
            StandIns.api().publishVersion("1.0");
        }

        // Logged in, the personal row opens MyInformation instead.
        signIn();
        tap(settings, "pre_account_personal");
        assertEquals(MyInformation.class.getName(), started(settings));
        tap(settings, "pre_other_out");
        // Log out now asks for confirmation; pressing its confirm button clears isLogin, starts
        // HomeMain and finishes settings.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(PrefsUtil.getBoolean("isLogin"));
        assertEquals(HomeMain.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
    }

    /** Taps the settings row of this key. */
    private static void tap(SettingsMain settings, String key) {
        // The rows live in the ListView of the platform fragment in frame_settings, found through
        // getFragmentManager rather than the support manager.
        ListView list = settings.getFragmentManager().findFragmentById(R.id.frame_settings).getView()
                .findViewById(android.R.id.list);
        // Rows are matched by Preference key, not by position, so a reordered screen still finds
        // them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // getView with no recycled view builds the row that is passed as the clicked view.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // A key with no row fails the test rather than tapping nothing.
        throw new AssertionError("no row " + key);
    }
}
