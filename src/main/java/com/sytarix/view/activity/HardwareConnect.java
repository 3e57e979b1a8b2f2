/*
 * Sets up a device on the home Wi-Fi. On create it scans nearby networks into a spinner, opens a
 * link to the device's host and port from the "typeData" extra 5 s later, and reveals the password
 * panel after 6 s. Tapping next sends the chosen SSID, the password and a random token. When the
 * device answers with status 4 and var1 8, the screen sends a second query with the returned bxid,
 * then after 200 ms disconnects and opens DetectionCorrelation with that bxid and the token.
 * onDestroy cancels the timer, drops pending posts and disconnects, so nothing fires after the
 * screen is gone.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.constant.DeviceErrorCodes;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.data.equipment.WifiResponseE;
import com.sytarix.link.LinkClient;
import com.sytarix.link.WifiHelper;
import com.sytarix.link.message.Request;
import com.sytarix.link.message.ResponseListener;
import com.sytarix.link.parser.PacketBuilder;
import com.sytarix.link.parser.ResponseParser;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.widget.Ts;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 连接配网设置
 */
public class HardwareConnect extends ToolbarActivity {

    @BindView(R.id.wifi_wait_r)
    RelativeLayout wifiWaitR;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.connect)
    TextView connect;
    @BindView(R.id.wifi_wait)
    RevealFrameLayout wifiWait;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.spinner_username)
    Spinner spinnerUsername;
    /**
     * Given to the LinkClient in onCreate. All handling goes through runOnUiThread so it can touch
     * views. With status 4, a null response means the link is up, and a non-null one is a reply to
     * be parsed.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(int statusCode, byte[] response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response == null) {
                        if (statusCode == 4) {
                            Ts.ss("设备连接成功,请输入家庭WiFi信息");
                        }
                    } else {
                        WifiResponseE resp = ResponseParser.parseWifiResponse(response);
                        // Only status 4 with var1 8 moves on to DetectionCorrelation. Status 4
                        // with any other var1 shows the DeviceErrorCodes message for that code. A
                        // packet too short to parse (null) is ignored.
                        if (resp == null) {
                            return;
                        }
                        if (statusCode == 4 && resp.getVar1() == 8) {
                            // Kept in a field because the delayed Runnable and the outgoing intent
                            // both read it after this callback returns.
                            deviceBxId = resp.getBxid();
                            Request request = new Request();
                            // Query type 1 carries the device's own bxid and no arguments, unlike
                            // the type 0 query in nextGo, which carries the token.
                            request.setPacket(PacketBuilder.buildQuery(1, deviceBxId, new String[0]));
                            tcpClient.send(request);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tcpClient.disconnect();
                                    dismissProgressDialog();
                                    // The context comes from the static instance field, set in
                                    // onCreate.
                                    Intent it = new Intent(instance, DetectionCorrelation.class);
                                    it.putExtra("bxId", deviceBxId);
                                    it.putExtra("bxIdToken", token);
                                    startActivity(it);
                                }
                            }, 200);
                        } else if (statusCode == 4) {
                            Ts.ss(DeviceErrorCodes.messages.get(resp.getVar1()));
                        }
                    }
                }
            });
        }
    };
    private String deviceBxId;
    private WifiHelper wifiScanner;
    private List<ScanResult> scanResults;
    private ScanResult scanResult;
    /**
     * Static, but replaced with a fresh list in each onCreate. Positions in this list match
     * spinner positions because the adapter is built on this same list.
     */
    private static List<String> ssidNames;
    private LinkClient tcpClient;
    private String token;
    private Unbinder unbinder;
    private SupportAnimator revealAnimator;
    private String selectedSsid;
    private Timer timer;
    // The delayed connect and the delayed move on are posted here, so onDestroy can drop them.
    private Handler handler = new Handler();
    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only when
     * this screen is finishing.
     */
    public static HardwareConnect instance;

    /**
     * Length of the diagonal; for example, x 300 and y 400 give 500.
     */
    static float distance(int x, int y) {
        return (float) (Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)));
    }

    /**
     * The Timer runs its task on its own thread, so the view work is posted back to the UI thread.
     * It fires once, 6000 ms after onCreate, one second after the delayed connect.
     */
    private void scheduleConnectReveal() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connect.setVisibility(View.VISIBLE);
                        revealWifiPanel();
                    }
                });
            }
        }, 6000);
    }

    class SsidSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // i is the spinner position and indexes the same list the adapter shows. Until a
            // selection event arrives, selectedSsid stays null.
            selectedSsid = ssidNames.get(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Results are read right after scan() is called. SSIDs are appended in result order, and
     * duplicates and empty names are kept. If the results are null, no spinner is filled and no
     * device connection is scheduled.
     */
    private void populateWifiList() {
        if (wifiScanner.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiScanner.enableWifi();
        }
        wifiScanner.scan();
        scanResults = wifiScanner.getScanResults();
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                scanResult = scanResults.get(i);
                ssidNames.add(scanResult.SSID);
            }
            // The connect is scheduled only on this branch, so a null scan never opens the device
            // link.
            connectToDevice();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ssidNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerUsername.setAdapter(adapter);
            SsidSelectListener listener = new SsidSelectListener();
            spinnerUsername.setOnItemSelectedListener(listener);
        } else {
            Ts.ss("请允许软件的定位和WIFI权限并重试");
        }
    }

    private void connectToDevice() {
        // The extra is read now, but the connect runs 5000 ms later on the UI thread through
        // handler, which onDestroy clears.
        final EquipmentTypeE.DataEntity.SmartTypeEntity smartType = getIntent().getParcelableExtra("typeData");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tcpClient.connect(smartType.getWifiHost(), smartType.getWifiPort());
            }
        }, 5000);
    }

    private void revealWifiPanel() {
        // Centre of wifiWaitR in its parent's coordinates; a panel spanning left 0, right 400, top
        // 0, bottom 300 gives (200, 150).
        final int x = (wifiWaitR.getLeft() + wifiWaitR.getRight()) / 2;
        final int y = (wifiWaitR.getTop() + wifiWaitR.getBottom()) / 2;
        float startRadius = 0;
        float endRadius = distance(wifiWaitR.getWidth(), wifiWaitR.getHeight());
        revealAnimator = ViewAnimationUtils.createCircularReveal(wifiWaitR, x, y, startRadius, endRadius);
        // Reversed, the circle shrinks from the diagonal radius to 0, so the waiting panel is
        // hidden rather than shown.
        revealAnimator = revealAnimator.reverse();
        revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                progressWheel.setVisibility(View.GONE);
                wifiWaitR.setVisibility(View.GONE);
                wifiWait.setVisibility(View.GONE);
                textNext.setVisibility(View.VISIBLE);
                editPassword.setEnabled(true);
                revealAnimator = null;
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
        revealAnimator.setDuration(520);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hardware_connect;
    }

    @OnClick(R.id.text_next)
    void nextGo() {
        Request request = new Request();
        // Query type 0 sends the token with the SSID and password, in that order. selectedSsid may
        // still be null if the spinner never reported a selection.
        request.setPacket(PacketBuilder.buildQuery(0, token, new String[]{selectedSsid, editPassword.getText().toString()}));
        tcpClient.send(request);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        // A UUID string is 36 characters; removing its 4 hyphens leaves 32 hex characters.
        token = UUID.randomUUID().toString().trim().replaceAll("-", "");
        wifiScanner = new WifiHelper(this);
        ssidNames = new ArrayList<>();
        // The client must exist before populateWifiList, because the delayed connect it schedules
        // calls tcpClient.
        tcpClient = new LinkClient(this, responseListener);
        populateWifiList();
        // Started after the list is filled, so the reveal lands 6 s after create, independent of
        // the scan.
        scheduleConnectReveal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Released once this screen is finished; one the system destroys to bring back later
        // stays, as the screens above it still finish it through this field.
        if (instance == this && isFinishing()) {
            instance = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        // A connect still pending would open the device link after the disconnect below.
        handler.removeCallbacksAndMessages(null);
        if (tcpClient != null) {
            tcpClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
