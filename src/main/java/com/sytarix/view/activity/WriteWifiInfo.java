/*
 * Shows the SSID of the Wi-Fi network the device is connected to and prefills a password
 * remembered for it. The next button stores the typed password under that SSID and starts
 * SmartLink with the network name, password and BSSID. onCreate binds the views, builds the
 * rounded button background, then calls loadWifiInfo, which fills wifiName, bssid and ssidHidden
 * for btnNext to read later. Passwords live in LSharePreference keyed by SSID, a store that
 * restorePassword and btnNext share.
 */
package com.sytarix.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ScreenUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.util.LFormat;
import com.leo.base.util.LSharePreference;
import org.log.core.Logger;

/**
 * 输入WiFi密码
 */

public class WriteWifiInfo extends ToolbarActivity {

    @BindView(R.id.wifi_name)
    TextView wifiNameText;

    @BindView(R.id.edit_password)
    EditText edit_password;

    /**
     * Built by applyButtonStyle and only then applied to btnNext. It is null until onCreate
     * reaches that call.
     */
    private GradientDrawable background;

    /**
     * Set by loadWifiInfo with any surrounding quotes removed. It stays unset when loadWifiInfo
     * returns early on an empty SSID.
     */
    private String wifiName;
    private String wifiPassword;
    private String bssid;

    /**
     * Read from the current connection, but forwarded to SmartLink only when the device category
     * is 02.
     */
    private boolean ssidHidden;

    @BindView(R.id.btn_next)
    Button btnNext;

    private Unbinder unbinder;

    public static WriteWifiInfo instance = null;

    @OnClick(R.id.btn_next)
    void btnNext() {
        // A password containing any space is rejected with a warning, and nothing is saved or
        // started.
        if (edit_password.getText().toString().contains(" ")) {
            showWarningDialog("wifi密码不能有空格哦");
        } else {
            wifiPassword = edit_password.getText().toString();
            // The password is saved before the bxid checks, so it is remembered even when
            // SmartLink is not started.
            LSharePreference.getInstance(this).setString(wifiName, wifiPassword);
            Intent i = new Intent(this, SmartLink.class);

            String bxid = PrefsUtil.getString("bxid4");
            // Without a stored bxid4 the screen only shows a toast and stays open.
            if (bxid == null) ToastUtil.show("连接参数获取失败，请重新选择设备类型。");
            else {
                // characters 3-4 of the bxid select the device category
                String bxidCat = "";
                try {
                    // For a bxid such as "AB02x" this yields "02". A bxid shorter than four
                    // characters throws instead: after the toast, bxidCat stays empty, the hidden
                    // flag is skipped, and SmartLink is still started.
                    bxidCat = bxid.substring(2, 4);
                } catch (IndexOutOfBoundsException e) {
                    ToastUtil.show("连接参数获取错误，请重新选择设备类型。");
                }
                // Only category 02 receives isSsidHidden. Every other category gets the same
                // intent without that extra.
                if ("02".equals(bxidCat)) {
                    i.putExtra("isSsidHidden", ssidHidden);
                }

                i.putExtra("bssid", bssid);
                i.putExtra("wifiName", wifiName);
                i.putExtra("wifiPassword", wifiPassword);
                startActivity(i);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_wifi_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        instance = this;
        // The first colour becomes the stroke and the second the fill; this must run before
        // the next line, which uses the drawable it builds.
        applyButtonStyle("#2E3139", "#FFFFFF");
        btnNext.setBackgroundDrawable(background);

        loadWifiInfo();
    }

    private void applyButtonStyle(String strokeColor, String fillColor) {
        // Both sizes are dp values turned into pixels and truncated by the int casts. On a density
        // of 3.0 the stroke is 3 px and the corner radius 135 px.
        int strokeWidth = (int) (1.0f * ScreenUtil.getDensity(this));
        int cornerRadius = (int) (45.0f * ScreenUtil.getDensity(this));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass colour strings it accepts, such as #RRGGBB.
        int strokeColorInt = Color.parseColor(strokeColor);
        int fillColorInt = Color.parseColor(fillColor);

        background = new GradientDrawable();
        background.setColor(fillColorInt);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColorInt);
    }

    private void loadWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // If LFormat.isEmpty treats the SSID as empty, the method returns before bssid and
        // ssidHidden are read. They keep their defaults, null and false, and the password field is
        // left as it was.
        if (LFormat.isEmpty(wifiInfo.getSSID())) { // No wifi
            ToastUtil.show("请允许软件的定位和WIFI权限并重试");
            return;
        } else if (wifiInfo.getSSID().startsWith("\"") && wifiInfo.getSSID().endsWith("\"")) {
            // strip the surrounding quotes
            int index = wifiInfo.getSSID().lastIndexOf("\"");
            // For the 9-character SSID "HomeNet" with its quotes, lastIndexOf finds the closing
            // quote at 8, and substring(1, 8) gives HomeNet.
            wifiName = wifiInfo.getSSID().substring(1, index);
            wifiNameText.setText(wifiName);
            restorePassword();
        } else {
            // An SSID reported without quotes is used as it is, both for display and as the
            // password key.
            wifiName = wifiInfo.getSSID();
            wifiNameText.setText(wifiName);
            restorePassword();
        }

        bssid = wifiInfo.getBSSID();
        Logger.log("MAC=" + bssid);
        ssidHidden = wifiInfo.getHiddenSSID();
        Logger.log("isSsidHidden=" + ssidHidden);
    }

    private void restorePassword() {
        // A non-empty saved password for this SSID is restored with the cursor after its last
        // character. Otherwise the field is cleared, so text left from an earlier network does not
        // carry over.
        if (!TextUtils.isEmpty(LSharePreference.getInstance(this).getString(wifiName))) {
            wifiPassword = LSharePreference.getInstance(this).getString(wifiName);
            edit_password.setText(wifiPassword);
            edit_password.setSelection(wifiPassword.length());
        } else {
            edit_password.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings, so every bound view field is null after this point.
        unbinder.unbind();
        // Released once this screen is finished; one the system destroys to bring back later
        // stays, as the screens above it still finish it through this field.
        if (instance == this && isFinishing()) {
            instance = null;
        }
    }
}
