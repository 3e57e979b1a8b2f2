/*
 * Tries to join the Wi-Fi network named in the activity's typeData extra. scanAndConnect enables
 * Wi-Fi if needed, scans, and looks for a result whose SSID equals that name, rescheduling itself
 * every 200 ms up to three more times before giving up. On a match, connectWifi adds and enables a
 * configuration, waits 9 s, then compares the connected SSID. Success starts HardwareConnect with
 * the same extra, while a mismatch or exhausted retries call showConnectFailure, which reveals the
 * other view that swaps in FragmentStatueWifi. The shared handler field lets onDestroyView cancel
 * whichever delayed step is pending.
 */
package com.sytarix.view.fragment;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.link.WifiHelper;
import com.sytarix.view.activity.HardwareConnect;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.widget.Ts;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class FragmentAutomaticWifi extends BaseFragment {
    /**
     * Points at the fragment most recently set up by onActivityCreated; nothing in this class
     * resets it.
     */
    public static FragmentAutomaticWifi instance;
    EquipmentTypeE.DataEntity.SmartTypeEntity smartType;
    private Unbinder unbinder;
    private WifiHelper wifiHelper;
    private List<ScanResult> scanResults;
    private ScanResult scanResult;
    private Handler handler;
    /**
     * Counts rescheduled scans. With the limit of 3, a network that never appears is scanned four
     * times (roughly at 0, 200, 400 and 600 ms plus work time) before the failure text shows.
     */
    private int retryCount = 0;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.other)
    TextView other;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_automatic_wifi, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        wifiHelper = new WifiHelper(getActivity());
        scanAndConnect();
    }
    private void scanAndConnect() {
        // The extra is read again on every retry, and the same object is later forwarded to
        // HardwareConnect.
        smartType= getActivity().getIntent().getParcelableExtra("typeData");
        String ssid =smartType.getWifiName();
        // Any state other than enabled makes the helper enable Wi-Fi before the scan.
        if (wifiHelper.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
            wifiHelper.enableWifi();
        wifiHelper.scan();
        scanResults = wifiHelper.getScanResults();
        // A null result list skips both matching and retrying; it only passes a message to Ts.ss
        // and does not call showConnectFailure.
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                scanResult = scanResults.get(i);
                // Stops at the first result with the exact SSID; returning right after connectWifi
                // means no retry is scheduled for that pass.
                if (TextUtils.equals(ssid, scanResult.SSID)) {
                    connectWifi(ssid);
                    return;
                }
            }
            if (retryCount < 3) {
                retryCount++;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentAutomaticWifi.this.scanAndConnect();
                    }
                }, 200);
            } else {
                showConnectFailure();
            }
        } else {
            Ts.ss("请允许软件的定位和WIFI权限并重试");
        }
    }

    private void connectWifi(String ssid) {
        // The connected SSID is checked 9 s after this join request, so a join that takes longer
        // is reported as a failure.
        wifiHelper.addAndEnable(wifiHelper.createConfiguration(ssid, "", 1));
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiHelper = new WifiHelper(getActivity());
                String connectedSsid;
                // The reported SSID may be wrapped in double quotes
                if (TextUtils.equals(wifiHelper.getConnectedSsid().substring(0, 1), "\"") && TextUtils.equals(wifiHelper.getConnectedSsid().substring(wifiHelper.getConnectedSsid().length() - 1, wifiHelper.getConnectedSsid().length()), "\"")) {
                    // For example, a reported "Lab" wrapped in quotes becomes Lab, which can then
                    // match the unquoted name from the extra.
                    connectedSsid = wifiHelper.getConnectedSsid().substring(1, wifiHelper.getConnectedSsid().length() - 1);
                } else {
                    connectedSsid = wifiHelper.getConnectedSsid();
                }
                if (!TextUtils.equals(ssid, connectedSsid)) {
                    showConnectFailure();
                } else {
                    Intent intent=new Intent(getActivity(), HardwareConnect.class);
                    // HardwareConnect receives the same parcel under the same typeData key.
                    intent.putExtra("typeData",smartType);
                    startActivity(intent);

                }
            }
        }, 9000);
    }

    /**
     * Reached both from exhausted scan retries and from an SSID mismatch after joining; it swaps
     * the spinner for the message and the other option.
     */
    private void showConnectFailure() {
        msg.setText("自动连接失败");
        progressWheel.setVisibility(View.INVISIBLE);
        other.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.other)
    void clickOther() {
        // Goes through the static StatusView.instance, so that activity must have set it; the new
        // fragment replaces whatever is in frame_main.
        StatusView.instance.replaceFragment(R.id.frame_main,new FragmentStatueWifi());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending 9 s check or 200 ms retry scan so it cannot update msg, read the
        // activity or start an activity after the views are unbound.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Runs after the callbacks are removed, so no pending step can reach the fields once they
        // are nulled.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
