/*
 * Shows the settings screen from a preference XML and routes taps on its four entries: profile
 * (only after a login check), about, update check and logout. Logout goes through a confirmation
 * dialog, and its dialogShowing flag stops a second dialog opening while one is up. Confirming
 * clears login data, opens the home screen and finishes the settings activity. Page start and end
 * are reported to the analytics SDK on resume and pause.
 */
package com.sytarix.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.LoginDataCleaner;
import com.sytarix.tool.update.UpdateChecker;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.AboutUs;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.MyInformation;
import com.sytarix.view.activity.SettingsMain;
import com.leo.base.dialog.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    Preference personalPreference, aboutPreference, updatePreference, outPreference;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        // The keys must match those in R.xml.preferences; findPreference returns null for a
        // missing key, and the listener call below would then throw.
        personalPreference = findPreference("pre_account_personal");
        aboutPreference = findPreference("pre_other_about");
        updatePreference = findPreference("pre_other_update");
        outPreference = findPreference("pre_other_out");
        personalPreference.setOnPreferenceClickListener(this);
        aboutPreference.setOnPreferenceClickListener(this);
        updatePreference.setOnPreferenceClickListener(this);
        outPreference.setOnPreferenceClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same class name, so the analytics SDK can
        // time each visit.
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Every branch, including keys not listed here, ends by returning true, which marks the
        // click as handled.
        switch (key) {
            case "pre_account_personal":
                // When checkLogin reports no login, the profile screen is not opened and the click
                // is still consumed.
                if (!App.getInstance().checkLogin(getActivity())) {
                    return true;
                }
                ActivityNavigator.startActivity(getActivity(), MyInformation.class);
                break;
            case "pre_other_about":
                ActivityNavigator.startActivity(getActivity(), AboutUs.class);
                break;
            case "pre_other_update":
                UpdateChecker.check(getActivity(), true);
                break;
            case "pre_other_out":
                // getActivity is null while the fragment is detached, and the dialog needs it as
                // its context.
                if (getActivity() == null) {
                    return true;
                }
                // The stored isLogin flag decides between asking for confirmation and just telling
                // the user they are already logged out.
                if (PrefsUtil.getBoolean("isLogin")) {
                    showLogoutDialog(getActivity(), "真的要退出当前账号吗", "确定", "取消");
                } else {
                    ToastUtil.show("您已经退出登录");
                }
                break;
        }
        return true;
    }

    private SweetAlertDialog confirmDialog;
    /**
     * Set when the dialog is shown and cleared by each of its three exits (confirm, cancel button,
     * cancel), so repeated taps while it is open do nothing.
     */
    private boolean dialogShowing;
    private long lastBackTime = 0;

    public void showLogoutDialog(Context context, String content, String confirmText, String cancelText) {
        if (!dialogShowing) {
            confirmDialog = new SweetAlertDialog(context, 0);
            confirmDialog.setCancelable(true);
            confirmDialog.setTitleText("提示");
            confirmDialog.setContentText(content);
            confirmDialog.setCancelText(cancelText);
            confirmDialog.setConfirmText(confirmText);
            confirmDialog.show();
            dialogShowing = true;
            confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Login data is cleared before HomeMain starts, and SettingsMain.instance is
                    // finished last, which needs that static field to hold the live settings
                    // activity.
                    dialogShowing = false;
                    sweetAlertDialog.dismiss();
                    //清除数据
                    LoginDataCleaner.clearLoginData();

                    ActivityNavigator.startActivity(getActivity(), HomeMain.class);
                    SettingsMain.instance.finish();
                }
            });
            confirmDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    dialogShowing = false;
                }
            });
            // Covers dismissal by the back key, which setCancelable(true) allows and the cancel
            // button listener does not see; without it the flag would stay set and block later
            // logout dialogs.
            confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    confirmDialog.dismiss();
                    dialogShowing = false;
                }
            });
        }
    }
}
