/*
 * Runs a control panel for one bound device. It loads the user's devices and their status over
 * HTTP, keeps a socket link to the device service, shows power, light, set temperature, indoor
 * temperature, humidity and power saving, and sends commands when controls are tapped. HTTP
 * replies come back through onResultHandler, picked by request code 1 to 5. Socket replies come
 * back through the SocketCallback methods. A command records pendingAction, disables the controls
 * and clears isSendAllowed, and scheduleUpdate unlocks again after 3 s unless setControlsEnabled
 * cancels that first. The device identity (bxid, bxcode, userId) is set by applySmart or the
 * EquipmentInfoE event and is also stored in preferences.
 */
package com.sytarix.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.constant.DeviceErrorCodes;
import com.sytarix.constant.TemperatureImageMap;
import com.sytarix.common.App;
import com.sytarix.common.LoginDataCleaner;
import com.sytarix.common.RequestHandler;
import com.sytarix.data.MyEquipmentE;
import com.sytarix.data.equipment.BookingTimeE;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.EquipmentMsgE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.link.AppointmentUtil;
import com.sytarix.link.DeviceControlPresenter;
import com.sytarix.link.EquipmentCommands;
import com.sytarix.link.LinkClient;
import com.sytarix.link.SocketCallback;
import com.sytarix.link.SocketClientFactory;
import com.sytarix.tool.adapter.SwitchSmartAdapter;
import com.sytarix.tool.listener.IndexListener;
import com.sytarix.tool.listener.RequestClickListener;
import com.sytarix.tool.update.UpdateHandler;
import com.sytarix.tool.util.AccessGuard;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.AlphaAnimator;
import com.sytarix.tool.util.DeviceDialogs;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.SleepUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.BookingTime;
import com.sytarix.view.activity.BookingTimeMore;
import com.sytarix.view.activity.ConfirmationOrderNow;
import com.sytarix.view.activity.ConnectHelp;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.LoginAccount;
import com.sytarix.view.activity.PowerSaving;
import com.sytarix.view.activity.SelectEquipment;
import com.sytarix.view.base.BaseFragment;
import com.sytarix.view.widget.DashboardProgress;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.log.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 智能控制界面
 */

@SuppressWarnings({"Convert2Diamond", "Convert2Lambda"})
public class FragmentIntelligentControlSecond extends BaseFragment implements SocketCallback, RequestClickListener, DialogUtil.ConfirmCallback {
    // Panel of devices to switch between, shown and hidden by the circular reveal in
    // animateSwitchPanel.
    @BindView(R.id.switch_equipment_s)
    PercentRelativeLayout switchEquipmentS2;
    @BindView(R.id.recycler_view_switch)
    RecyclerView recyclerViewSwitch;
    @BindView(R.id.tem_add)
    ImageView temAdd;
    @BindView(R.id.tem_sub)
    ImageView temSub;
    @BindView(R.id.dashboard_progress)
    DashboardProgress dashboardProgress;
    @BindView(R.id.appointment)
    ImageView appointment;
    @BindView(R.id.boot)
    ImageView boot;
    @BindView(R.id.help)
    ImageView help;
    @BindView(R.id.light)
    ImageView light;
    // Faded to 0.3 opacity by setBootState while the device is off, and back to full while it is
    // on.
    @BindView(R.id.control_top)
    PercentRelativeLayout control_top_layout;
    // Shows the set temperature as an image that TemperatureImageMap.images looks up by the
    // temperature value.
    @BindView(R.id.temperature_value)
    ImageView temperatureValue;
    @BindView(R.id.humidity_s)
    TextView humidityS;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.indoor_temperature)
    TextView indoorTemperature;
    @BindView(R.id.power_saving_s)
    TextView powerSavingS;
    @BindView(R.id.power_saving)
    TextView powerSaving;
    @BindView(R.id.humidity_i)
    ImageView humidityI;
    @BindView(R.id.power_saving_i)
    ImageView powerSavingI;
    @BindView(R.id.boot_text)
    TextView boot_text;
    @BindView(R.id.layout_power_saving)
    PercentRelativeLayout layout_power_saving;

    private static IndexListener callback;
    // The selected device, static so it is shared with other classes. newInstance, the switch
    // list, handleEquipmentStatus and requestSmartInfo each replace it.
    public static MyEquipmentE.DataEntity.SmartEntity smartEntity;
    private int userId;
    public LinkClient socketClient;
    private DeviceControlPresenter socketHelper;
    // Set by connectSocket as soon as connect is called. Command senders skip the socket write
    // when it is false.
    public boolean connected;
    private Vibrator vibrator;
    private Unbinder unbinder;
    // Makes the offline dialog in checkNetworkAndLogin appear once per fragment, however many 2 s
    // polls fail.
    private boolean firstNetworkCheck = true;
    private RequestHandler requestHandler;
    public EquipmentInfoE equipmentInfo;
    private boolean switchVisible;
    // True once a device is applied. AccessGuard.checkLogin gets it, and the click handlers go
    // ahead only when that call returns false.
    private boolean bound;
    private SupportAnimator revealAnimator;
    // Cleared by each command send. onUnlock sets it back after 3 s, and setControllable can also
    // set it.
    private boolean isSendAllowed = true;

    private boolean isHello;
    // bxcode and bxid identify the device in every socket command and in the plan list request.
    private String bxcode;
    private String bxid;
    // Set by setBookingTime so that onErrorResponse shows errors 18 and 20 on the booking screen
    // once, then cleared.
    private boolean isPlan;
    // Time in ms of the latest temperature click. sendTemperatureIfNeeded measures idle time from
    // it.
    private long touchTime = 0;
    private UpdateHandler updateHandler;
    private RequestHandler sendHandler;
    // True once the progress dialog is down, so neither the 10 s timeout nor a result dismisses it
    // twice.
    private boolean progressDismissed;
    // Gap in ms between the last two clicks of one burst. changeTemperature updates it only after
    // the first click, while allowMove is false.
    private long currClickTimeInterval;
    // True at the start of a click burst. changeTemperature clears it, and a temperature send sets
    // it again, so the next click starts a new burst.
    private boolean allowMove = true;
    // Vibrator pattern with no repeat: wait 8 ms, then vibrate 48 ms.
    private long[] pattern = {8, 48};

    // Shown set temperature. The click handlers step it and setTemperature clamps it into
    // minTemperature..maxTemperature.
    private int temperature = 10;
    // canIncrease and canDecrease are set only when a reported value was above max or below min.
    // They let one click at the limit resend the clamped value.
    private boolean canIncrease;
    private boolean canDecrease;
    // The range comes from setTemperatureRange, which applyConfig or resetDefaults calls. The
    // defaults are 10..35.
    private int maxTemperature;
    private int minTemperature;
    private boolean isLight;
    // Last command awaiting a reply: 1 down, 2 up, 3 power, 4 light, 5 appointment screen.
    // onPendingActionDone reads it.
    private int pendingAction = 0;
    public static FragmentIntelligentControlSecond instance;
    // Created by startSyncTimer to run the status-query runnable. Cleared in onDestroyView.
    private Handler handler;
    private Timer timer;
    // Device power as shown. The power command sends this value, and it is gated on for
    // temperature changes.
    private boolean poweredOn;
    // Polls every second until a hello arrived, sending is allowed, a device is bound and the
    // socket is marked connected. It then sends one status query, clears "isUpdate" so startSyncTimer
    // will not start again, and drops any further queued runs.
    private Runnable runnable = new Runnable() {
        public void run() {
            if (isHello && isSendAllowed && bound && connected) {
                EquipmentCommands.sendStatusQuery(socketClient, bxid, bxcode, userId);
                PrefsUtil.putBoolean("isUpdate", false);
                handler.removeCallbacksAndMessages(null);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    // Replaces the static instance and sets the static smartEntity and callback before the
    // fragment is attached. onActivityCreated later sets instance to this fragment again.
    public static FragmentIntelligentControlSecond newInstance(IndexListener callback1, MyEquipmentE.DataEntity.SmartEntity smartEntity1) {
        FragmentIntelligentControlSecond.instance = new FragmentIntelligentControlSecond();
        smartEntity = smartEntity1;
        callback = callback1;
        return instance;
    }

    // Diagonal of a width by height box, for example 300 by 400 gives 500. Used as the reveal
    // radius so the circle covers the whole panel from its edge.
    static float hypotenuse(int x, int y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    // 0 shows as "0" and any other value goes through NumberUtil.format. The view may already be
    // unbound, hence the null check.
    private void setPowerSavingText(float power) {
        if (powerSavingS != null)
            powerSavingS.setText(power == 0f ? "0" : NumberUtil.format(power));
    }

    private void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    // Null config falls back to resetDefaults. Otherwise the bounds are parsed and clamped to
    // 10..35, and a reversed pair is replaced outright. For example up "40" and down "16" give 35
    // and 16, while up "20" and down "25" give 35 and 10. Integer.parseInt throws on text that is
    // not a number.
    private void applyConfig(MyEquipmentE.DataEntity.SmartConfig smartConfig) {
        if (smartConfig == null) {
            resetDefaults();
            return;
        }
        int max = Integer.parseInt(smartConfig.getTemperatureUp());
        int min = Integer.parseInt(smartConfig.getTemperatureDown());

        int maxTemp;
        int minTemp;
        if (max < min) {
            maxTemp = 35;
            minTemp = 10;
        } else {
            maxTemp = max <= 35 ? max : 35;
            minTemp = min >= 10 ? min : 10;
        }
        setTemperatureRange(maxTemp, minTemp);
        setHumidityVisible(smartConfig.getIsDisplayHumidity());
        setPowerSavingVisible(smartConfig.getIsDispalyPower());
        setIndoorTemperatureVisible(smartConfig.getIsDisplayRoom());
    }

    // Reply to request code 5. The token is saved only when handleErrorCode accepts the code. Code
    // 0 updates the appointment icon and any other code shows the server message.
    private void handleBookingPlanMessage(LMessage message) {
        BookingTimeE timeE = new Gson().fromJson(message.getStr(), BookingTimeE.class);
        Logger.json(message.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), timeE.getCode())) {
            PrefsUtil.putString("token", timeE.getToken());
            switch (timeE.getCode()) {
                case 0:
                    updateAppointmentIcon(timeE.getData().getPlan());
                    break;
                default:
                    ToastUtil.show(timeE.getMessage());
                    break;
            }
        }
    }

    // Only "0" hides the indoor reading. Any other value, null included, shows it.
    private void setIndoorTemperatureVisible(String isDisplayRoom) {
        if ("0".equals(isDisplayRoom)) {
            indoorTemperature.setVisibility(View.INVISIBLE);
        } else {
            indoorTemperature.setVisibility(View.VISIBLE);
        }
    }

    // A null plan list shows the closed icon, just like a list with no open plan.
    private void updateAppointmentIcon(ArrayList<BookingTimeE.DataEntity.PlanEntity> plan) {
        if (appointment == null) {
            return;
        }

        if (plan == null) {
            appointment.setImageResource(R.mipmap.ic_appointment_close);
        } else if (AppointmentUtil.hasOpenPlan(plan)) {
            appointment.setImageResource(R.mipmap.ic_appointment_open);
        } else {
            appointment.setImageResource(R.mipmap.ic_appointment_close);
        }
    }

    // An empty list leaves the panel unbound, shows a blue help icon and a toast. Otherwise it
    // opens the switch panel and fills it, and the user then picks a device there.
    private void handleSmartList(List<MyEquipmentE.DataEntity.SmartEntity> smartList) {
        if (smartList.isEmpty()) {
            bound = false;
            help.setImageResource(R.mipmap.ic_help_blue_20dp);
            ToastUtil.show("您还未绑定任何设备");
            return;
        }

        bound = true;
        animateSwitchPanel(1);
        setupSwitchList(smartList);
    }

    // Sends when forced, when the last click gap exceeded 600 ms, or when 600 ms have passed since
    // the last click. For example, with clicks at 0 and 300 ms, the task posted by the first click
    // runs at 600 with 300 ms idle and does not send, while the one from the second runs at 900
    // with 600 ms idle and sends. setControlsEnabled(false) must come before scheduleUpdate,
    // because it clears sendHandler tasks and would remove the new unlock.
    private void sendTemperatureIfNeeded(boolean force, long interval, long clickTime) {
        long idleTime = System.currentTimeMillis() - clickTime;
        if (force || interval > 600 || idleTime >= 600) {
            EquipmentCommands.sendTemperature(socketClient, bxid, bxcode, userId, temperature);
            allowMove = true;
            setControlsEnabled(false);
            scheduleUpdate();
            isSendAllowed = false;
        }
    }

    // Creates a bare fragment only when none has been set by newInstance or onActivityCreated.
    public static FragmentIntelligentControlSecond getInstance() {
        if (instance == null) {
            instance = new FragmentIntelligentControlSecond();
        }
        return instance;
    }

    // Above 60 up to 100 reads "环境湿润", 0 to below 30 reads "环境干燥", and 30 to 60 reads "湿度适宜". For
    // example 45 gives "45%" and "湿度适宜". Values above 100 or below 0 update the percentage but
    // keep the previous label.
    private void setHumidity(int humidity1) {
        if (humidityS == null || humidity == null) return;
        humidityS.setText(humidity1 + "%");
        if (humidity1 > 60) {
            if (humidity1 <= 100) {
                humidity.setText("环境湿润");
            }
        } else if (humidity1 < 30) {
            if (humidity1 >= 0) {
                humidity.setText("环境干燥");
            }
        } else if (humidity1 >= 30 && humidity1 <= 60) {
            humidity.setText("湿度适宜");
        }

    }

    // Sets the fields that setTemperature and the click handlers clamp against, and the dial's own
    // limits.
    private void setTemperatureRange(int max, int min) {
        maxTemperature = max;
        minTemperature = min;
        dashboardProgress.setMAX(maxTemperature);
        dashboardProgress.setMIN(minTemperature);
    }

    private void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    // Reply to request code 4. On code 0 the config is stored in HomeMain before handleSmartList,
    // so a later applySmart reads the new config.
    @SuppressWarnings("UnnecessaryLocalVariable")
    private void handleEquipmentList(LMessage message) {
        MyEquipmentE equipment = new Gson().fromJson(message.getStr(), MyEquipmentE.class);
        Logger.json(message.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), equipment.getCode())) {
            PrefsUtil.putString("token", equipment.getToken());
            switch (equipment.getCode()) {
                case 0:
                    // The list must not be null: handleSmartList calls isEmpty on it.
                    final List<MyEquipmentE.DataEntity.SmartEntity> sm = equipment.getData().getSmart();
                    HomeMain.instance.setSmartConfig(equipment.getData().getConfig());
                    handleSmartList(sm);
                    break;
                default:
                    ToastUtil.show(equipment.getMessage());
                    break;
            }
        }
    }

    // "0" hides all three power-saving views. Any other value shows them.
    private void setPowerSavingVisible(String isDispalyPower) {
        if ("0".equals(isDispalyPower)) {
            powerSavingS.setVisibility(View.INVISIBLE);
            powerSaving.setVisibility(View.INVISIBLE);
            powerSavingI.setVisibility(View.INVISIBLE);
        } else {
            powerSavingS.setVisibility(View.VISIBLE);
            powerSaving.setVisibility(View.VISIBLE);
            powerSavingI.setVisibility(View.VISIBLE);
        }
    }

    // Three-column grid of devices. A pick stores the position, ui and bound flag in preferences;
    // handleEquipmentStatus reads the position back on the next load. "default2" is applied in
    // this fragment and "default" is handed to HomeMain. Any other ui value only updates the
    // preferences.
    private void setupSwitchList(final List<MyEquipmentE.DataEntity.SmartEntity> smartList) {
        GridLayoutManager layoutManager = new GridLayoutManager(App.getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewSwitch.setLayoutManager(layoutManager);
        SwitchSmartAdapter switchSmartAdapter = new SwitchSmartAdapter(App.getContext(), smartList, new IndexListener() {
            @Override
            public void onIndex(int position) {
                smartEntity = smartList.get(position);
                PrefsUtil.putInt("position", position);
                PrefsUtil.putString("ui", smartEntity.getUi());
                PrefsUtil.putBoolean("isBinding", bound);
                if ("default2".equals(smartEntity.getUi())) {
                    applySmart(smartEntity);
                    animateSwitchPanel(0);
                } else if ("default".equals(smartEntity.getUi())) {
                    HomeMain.instance.showFragmentForEntity(true, smartEntity);
                    animateSwitchPanel(0);
                }
            }
        });
        recyclerViewSwitch.setAdapter(switchSmartAdapter);
    }

    // For example 26 gives "室内 26 ℃".
    private void setIndoorTemperature(int roomInTemperature) {
        if (indoorTemperature != null) {
            indoorTemperature.setText(new StringBuilder().append("室内 ").append(roomInTemperature).append(" ℃").toString());
        }
    }

    // Reply to request code 3. The message is shown for any code that handleErrorCode accepts, and
    // only code 0 goes on to fetchSwitchInfo with this fragment as listener.
    private void handleBindResult(LMessage message) {
        EquipmentMsgE equipmentMsg = new Gson().fromJson(message.getStr(), EquipmentMsgE.class);
        Logger.json(message.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), equipmentMsg.getCode())) {
            PrefsUtil.putString("token", equipmentMsg.getToken());
            ToastUtil.show(equipmentMsg.getMessage());
            if (equipmentMsg.getCode() == 0) {
                DeviceDialogs.fetchSwitchInfo(App.getContext(), this);
            }
        }
    }

    // "0" hides the humidity label, icon and value together. Any other value shows them.
    private void setHumidityVisible(String isDisplayHumidity) {
        if ("0".equals(isDisplayHumidity)) {
            humidity.setVisibility(View.INVISIBLE);
            humidityI.setVisibility(View.INVISIBLE);
            humidityS.setVisibility(View.INVISIBLE);
        } else {
            humidity.setVisibility(View.VISIBLE);
            humidityI.setVisibility(View.VISIBLE);
            humidityS.setVisibility(View.VISIBLE);
        }
    }

    // Clamps the value and records which side it overshot. With range 16..30, 33 sets canIncrease
    // and shows 30, 12 sets canDecrease and shows 16, and 20 clears both flags. The image is
    // looked up by the clamped value. Nothing changes, flags included, while the dial or image
    // view is unbound.
    private void setTemperature(int setTemperature) {
        if (dashboardProgress != null && temperatureValue != null) {
            canIncrease = setTemperature > maxTemperature;
            canDecrease = setTemperature < minTemperature;
            if (minTemperature > setTemperature || setTemperature > maxTemperature) {
                if (setTemperature <= minTemperature) {
                    setTemperature = minTemperature;
                } else {
                    setTemperature = maxTemperature;
                }
            }
            temperature = setTemperature;
            dashboardProgress.setProgress(temperature);
            temperatureValue.setImageResource(TemperatureImageMap.images.get(temperature));
        }
    }

    // Reply to request code 2. The title changes only on code 0, but the message is shown for any
    // code that handleErrorCode accepts.
    private void handleEquipmentInfo(LMessage message) {
        EquipmentInfoE info = new Gson().fromJson(message.getStr(), EquipmentInfoE.class);
        Logger.json(message.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), info.getCode())) {
            PrefsUtil.putString("token", info.getToken());
            if (info.getCode() == 0) {
                HomeMain.instance.setTitle(info.getData().getSmart().getNick());
            }
            ToastUtil.show(info.getMessage());
        }
    }

    // State 1 shows the light on and any other value shows it off. isLight follows only while the
    // view is bound.
    private void setLightState(int state) {
        if (light != null) {
            if (state == 1) {
                light.setImageResource(R.mipmap.ic_light_open);
                isLight = true;
            } else {
                light.setImageResource(R.mipmap.ic_light_close);
                isLight = false;
            }
        }

    }

    // Reply to request code 1. It picks the stored device, stores the config in HomeMain and
    // applies both. The log output has the token hidden by hideToken.
    @SuppressWarnings("UnnecessaryLocalVariable")
    private void handleEquipmentStatus(LMessage message) {
        MyEquipmentE data = new Gson().fromJson(message.getStr(), MyEquipmentE.class);
        Logger.json(ConfirmationOrderNow.hideToken(message.getStr()));
        int code = data.getCode();
        if (App.getInstance().handleErrorCode(App.getContext(), code)) {
            PrefsUtil.putString("token", data.getToken());
            switch (code) {
                case 0:
                    List<MyEquipmentE.DataEntity.SmartEntity> smartList = data.getData().getSmart();
                    // With an empty list there is no device to apply: only the config is, and
                    // the panel stays unbound.
                    if (smartList.isEmpty()) {
                        bound = false;
                        smartEntity = null;
                    } else {
                        try {
                            // The saved position can point past a list that has since shrunk. It
                            // then falls back to the first device.
                            int pos = PrefsUtil.getInt("position", 0);
                            smartEntity = smartList.get(pos);
                        } catch (IndexOutOfBoundsException e) {
                            smartEntity = smartList.get(0);
                        }
                    }
                    HomeMain.instance.setSmartConfig(data.getData().getConfig());

                    applySmart(smartEntity);
                    break;
                default:
                    // The message comes from ErrorCodes.ERROR_MESSAGES by code, not from the
                    // server.
                    ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(code));
                    break;
            }
        }
    }

    // Creates the client with this fragment as callback and gives the presenter the same callback,
    // then connects. Each call makes a new client.
    private void initSocket() {
        socketClient = SocketClientFactory.createClient(App.getContext(), this);
        socketHelper = SocketClientFactory.getPresenter();
        socketHelper.setCallback(this);
        connectSocket();
    }

    // An argument of 0 sets poweredOn to true, shows the close icon and "关机", and fades the panel
    // up to full opacity. Any other value sets it false, shows the open icon and "开机", and dims
    // the panel to 0.3. Callers pass 0 when the device status is 1 (on).
    private void setBootState(int state) {
        if (boot != null && boot_text != null) {
            if (state == 0) {
                this.poweredOn = true;
                AlphaAnimator.animateAlpha(control_top_layout, 0.3f, 1.0f, 1000);
                boot.setImageResource(R.mipmap.ic_boot_close);
                boot_text.setText("关机");
            } else {
                this.poweredOn = false;
                AlphaAnimator.animateAlpha(control_top_layout, 1.0f, 0.3f, 1000);
                boot.setImageResource(R.mipmap.ic_boot_open);
                boot_text.setText("开机");
            }
        }
    }

    // Host and port come from string resources. Integer.valueOf throws if the port text is not a
    // number.
    private void connectSocket() {
        Resources resources = App.getContext().getResources();
        socketClient.connect(resources.getString(R.string.app_socket_ipHost),
                Integer.valueOf(resources.getString(R.string.app_socket_ipPort)));
        // connected is set as soon as connect is called, not on any reply. Sends also wait for
        // isHello, which only onHelloReceived sets.
        connected = true;
        socketHelper.setConnected(connected);
    }

    // Direction 0 steps up and any other value steps down. Appointment, boot and light stay
    // disabled until a send or unlock re-enables them. For example, clicks at 1000 and 1400 ms
    // give a gap of 400. Because that is under 600, a button that reaches its limit is enabled
    // again right after being disabled. Only the dial and image change here; sending is left to
    // the delayed task in the click handler.
    private void changeTemperature(final int direction) {
        appointment.setEnabled(false);
        boot.setEnabled(false);
        light.setEnabled(false);
        if (!allowMove) {
            long currentTimeMillis = System.currentTimeMillis();
            currClickTimeInterval = currentTimeMillis - touchTime;
            touchTime = currentTimeMillis;
        } else {
            touchTime = System.currentTimeMillis();
        }

        if (direction == 0) {
            pendingAction = 2;
            temperature++;
            if (temperature == maxTemperature) {
                temAdd.setEnabled(false);
            }
            if (currClickTimeInterval < 600) {
                temAdd.setEnabled(true);
            }
        } else {
            pendingAction = 1;
            temperature--;
            if (temperature == minTemperature) {
                temSub.setEnabled(false);
            }
            if (currClickTimeInterval < 600) {
                temSub.setEnabled(true);
            }
        }
        allowMove = false;
        dashboardProgress.setProgress(temperature);
        temperatureValue.setImageResource(TemperatureImageMap.images.get(temperature));
    }

    // Used when the link is reported broken (error 17) and when a new device arrives by event.
    private void reconnectSocket() {
        if (socketClient.isConnected()) {
            socketClient.disconnect();
        }
        connectSocket();
    }

    // Online and logged in applies the stored device right away. Offline polls every 2 s: the
    // first failed poll resets the panel and shows the dialog, and once the network is back it
    // opens a new socket and requests the device status. Online but logged out clears the config
    // and applies no device, which leaves only the default config.
    private void checkNetworkAndLogin() {
        if (NetworkUtil.isConnected(App.getContext()) && PrefsUtil.getBoolean("isLogin", false)) {
            applySmart(smartEntity);
            return;
        }

        if (!NetworkUtil.isConnected(App.getContext())) {
            requestHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isConnected(App.getContext())) { //没有网络
                        if (firstNetworkCheck) {
                            resetDefaults();
                            DialogUtil.showSuccess(App.getContext(), "网络未连接哦");
                            firstNetworkCheck = false;
                        }
                        requestHandler.postDelayed(this, 2 * 1000);
                    } else { // 有网络
                        initSocket();
                        requestSmartInfo();
                    }
                }
            }, 2 * 1000);
            return;
        }

        if (!PrefsUtil.getBoolean("isLogin", false)) {
            HomeMain.instance.setSmartConfig(null);
            applySmart(null);
        }
    }

    // Range 10..35 with all extra readings hidden and the dial at the minimum. It needs the bound
    // views, so it must run after onCreateView.
    private void resetDefaults() {
        setTemperatureRange(35, 10);
        setHumidityVisible("0");
        setPowerSavingVisible("0");
        setIndoorTemperatureVisible("0");
        dashboardProgress.setProgress(minTemperature);
        // The image key is 10, the same as the minimum set on the line above.
        temperatureValue.setImageResource(TemperatureImageMap.images.get(10));
    }

    // Starts the one-second polling runnable only when the "isUpdate" preference is true. The
    // runnable clears that preference after sending, so this starts at most once per set.
    private void startSyncTimer() {
        if (PrefsUtil.getBoolean("isUpdate", false)) {
            handler = new Handler();
            handler.postDelayed(runnable, 1 * 1000); // 开始计时，1秒
        }
    }

    // pendingAction is 3 even when not connected, and the vibration happens either way.
    private void sendBootCommand() {
        setControlsEnabled(false);
        pendingAction = 3;
        if (connected) {
            // Sends the current poweredOn value. The panel changes only when onPendingActionDone
            // flips it after the reply.
            EquipmentCommands.sendPower(socketClient, poweredOn, bxid, bxcode, userId);
            scheduleUpdate();
            isSendAllowed = false;
        }
        vibrator.vibrate(pattern, -1);
    }

    private void scheduleUpdate() {
        // re-enables the controls if no reply arrives in time
        sendHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onUnlock();
            }
        }, 3000);
    }

    // Dismisses the loading dialog after 10 s if no result has done so first.
    private void scheduleTimeout() {
        requestHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 10000);
    }

    // progressDismissed true means the dialog is already dismissed. This stops the 10 s timeout
    // from dismissing again after a result arrived.
    final void dismissLoading() {
        if (!progressDismissed) {
            progressDismissed = true;
            dismissProgressDialog();
        }
    }

    // Called by the 3 s task from scheduleUpdate. It restores both the controls and permission to
    // send.
    final void onUnlock() {
        Logger.log("解锁");
        setControlsEnabled(true);
        isSendAllowed = true;
    }

    // Applies the result of the last command, chosen by pendingAction: 1 or 2 commit the
    // temperature, 3 toggles power, 4 toggles the light, 5 sends a sync after the appointment
    // screen. The controls are re-enabled in every case.
    @Override
    public void onPendingActionDone() {
        if (pendingAction == 1 || pendingAction == 2) {
            setTemperature(temperature);
        } else if (pendingAction == 3) {
            // Blocks the calling thread for 1 s before the panel changes.
            SleepUtil.sleep(1000);
            // poweredOn still holds the state before the command. If it was off, the light shows
            // on and setBootState(0) turns the panel on. If it was on, only setBootState(1) runs,
            // which turns it off.
            if (!poweredOn) {
                setLightState(poweredOn ? 0 : 1);
            }
            setBootState(poweredOn ? 1 : 0);
        } else if (pendingAction == 4) {
            setLightState(isLight ? 0 : 1);
        } else if (pendingAction == 5) {
            EquipmentCommands.sendSync();
        }
        setControlsEnabled(true);
    }

    // mode 1 opens the device switch panel and mode 0 closes it. switchVisible changes only when
    // the animation ends, so a second open during the animation is not blocked.
    public void animateSwitchPanel(final int mode) {
        // Blocked until a device is bound, so an unbound panel never reveals the switch list.
        if (AccessGuard.checkLogin(1, getActivity(), bound)) {
            return;
        }

        if (switchVisible && mode == 1) {
            return;
        }

        float hypo;
        // The reveal starts at the panel's right edge, one third of the way down: h/2 - h/6, so a
        // height of 600 gives 300 - 100 = 200.
        int x = switchEquipmentS2.getRight();
        int y = switchEquipmentS2.getHeight() / 2 - switchEquipmentS2.getHeight() / 6;
        hypo = hypotenuse(switchEquipmentS2.getWidth(), switchEquipmentS2.getHeight());
        revealAnimator = ViewAnimationUtils.createCircularReveal(switchEquipmentS2, x, y, 0, hypo);
        if (mode == 0) {
            // Closing plays the same reveal in reverse, so the circle shrinks back to that point.
            revealAnimator = revealAnimator.reverse();
        }
        if (revealAnimator != null) {
            revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                    if (mode == 1) {
                        show(switchEquipmentS2);
                    }
                }

                @Override
                public void onAnimationEnd() {
                    if (mode == 0) {
                        hide(switchEquipmentS2);
                        switchVisible = false;
                    } else {
                        switchVisible = true;
                    }
                    revealAnimator = null;
                }

                @Override
                public void onAnimationCancel() {
                }

                @Override
                public void onAnimationRepeat() {
                }
            });
            revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnimator.setDuration(520);
            revealAnimator.start();
        }

    }

    // 0 comes from the binding dialog in onErrorResponse. 1 sends the power command.
    @Override
    public void onConfirm(int confirm, String extra) {
        switch (confirm) {
            case 0:
                ActivityNavigator.startActivity(App.getContext(), SelectEquipment.class);
                break;
            case 1:
                sendBootCommand();
                break;
        }
    }

    // The config is applied first, even for null, so the range and visible readings are set before
    // any values. Identity goes to preferences before requestPlanList, which reads bxcode from
    // there. Status 1 means on and maps to setBootState(0). A new sendHandler replaces the old
    // one, and its pending tasks are not carried over.
    public void applySmart(MyEquipmentE.DataEntity.SmartEntity smartEntity1) {
        applyConfig(HomeMain.instance.getSmartConfig());
        if (smartEntity1 == null) {
            return;
        }

        sendHandler = new RequestHandler(this);
        bound = true;
        help.setImageResource(R.mipmap.ic_help_gray_20dp);
        HomeMain.instance.setTitle(smartEntity1.getNick());
        userId = PrefsUtil.getInt("userid");
        bxid = smartEntity1.getBxid();
        PrefsUtil.putString("bxid", bxid);
        bxcode = smartEntity1.getBxcode();
        PrefsUtil.putString("bxcode", bxcode);
        socketHelper.setBxcode(bxcode);

        requestPlanList();
        setBootState(smartEntity1.getBootShutdownStatus() == 1 ? 0 : 1);
        setLightState(smartEntity1.getScreenLightStatus());
        setTemperature(smartEntity1.getSetTemperature());
        setIndoorTemperature(smartEntity1.getRoomInTemperature());
        setPowerSavingText(smartEntity1.getPower());
        setHumidity(smartEntity1.getRoomInRh());

        startSyncTimer();
    }

    // Every command gate needs isHello, and nothing else here sets it.
    @Override
    public void onHelloReceived(ServiceResponseE serviceResponse) {
        isHello = true;
        Logger.log("isHello=" + isHello);
    }

    // Replaces requestHandler for the request. The dialog and timeout start only while the
    // fragment is attached.
    @Override
    public void onRequestClick(LReqEntity entity, int what) {
        requestHandler = new RequestHandler(this);
        requestHandler.request(entity, what);
        if (isAdded()) {
            showProgressDialog(App.getContext().getResources().getString(R.string.data_loading));
            scheduleTimeout();
            progressDismissed = false;
        }
    }

    // Removes everything queued on sendHandler first, including a pending 3 s unlock, so a reply
    // handled here leaves isSendAllowed as it was. Each view is null-checked because this can run
    // after unbinding.
    @Override
    public void setControlsEnabled(boolean enabled) {
        if (!isAdded()) {
            return;
        }

        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }
        if (temAdd != null) {
            temAdd.setEnabled(enabled);
        }
        if (temSub != null) {
            temSub.setEnabled(enabled);
        }
        if (boot != null) {
            boot.setEnabled(enabled);
        }
        if (appointment != null) {
            appointment.setEnabled(enabled);
        }
        if (light != null) {
            light.setEnabled(enabled);
        }
    }

    // var1 1 means the device is on, so it maps to setBootState(0).
    @Override
    public void onBootResponse(ServiceResponseE serviceResponse) {
        setBootState(serviceResponse.getVar1() == 1 ? 0 : 1);
    }

    @Override
    public void setControllable(boolean sendAllowed) {
        isSendAllowed = sendAllowed;
    }

    // Resets smartEntity to an empty entity until the reply with request code 1 arrives in
    // handleEquipmentStatus. The log line stops at "&token=", so the token is not logged.
    // requestHandler must already exist.
    public void requestSmartInfo() {
        MyselfInfoE myselfInfo = new MyselfInfoE(App.getContext());
        userId = myselfInfo.getUserId();
        PrefsUtil.putInt("userid", userId);
        socketHelper.setUserId(userId);
        smartEntity = new MyEquipmentE.DataEntity.SmartEntity();
        Resources resources = App.getContext().getResources();
        String url = new StringBuilder().append(App.getInstance().getAppServiceUrl())
                .append("/smart")
                .append("/info.html?")
                .append("v=").append(resources.getString(R.string.app_v))
                .append("&userId=").append(userId)
                .append("&token=").append(PrefsUtil.getString("token"))
                .toString();
        LReqEntity entity = new LReqEntity(url);
        Logger.log(new StringBuilder().append("smart/info =").append(url.substring(0, url.indexOf("&token="))).toString());
        requestHandler.request(entity, 1);
        showProgressDialog(resources.getString(R.string.data_loading));
        progressDismissed = false;
        scheduleTimeout();
    }

    // The reported value goes through setTemperature and is clamped, which may set canIncrease or
    // canDecrease.
    @Override
    public void onTempResponse(ServiceResponseE serviceResponse) {
        setTemperature(serviceResponse.getVar1());
    }

    // Uses the bxcode stored in preferences, not the field, so applySmart stores it before calling
    // this. The reply comes back as request code 5.
    public void requestPlanList() {
        MyselfInfoE myselfInfo = new MyselfInfoE(App.getContext());
        String planUrl = new StringBuilder().append(App.getInstance().getAppServiceUrl()).append("/smart").append("/plan/list.html?")
                .append("v=").append(App.getContext().getResources().getString(R.string.app_v)).append("&userId=").append(myselfInfo.getUserId())
                .append("&token=").append(PrefsUtil.getString("token"))
                .append("&bxcode=").append(PrefsUtil.getString("bxcode"))
                .toString();
        LReqEntity entity = new LReqEntity(planUrl);
        Logger.log("plan_url=" + planUrl.substring(0, planUrl.indexOf("&token=")));
        requestHandler.request(entity, 5);
    }

    @Override
    public void onIndoorTempResponse(ServiceResponseE serviceResponse) {
        setIndoorTemperature(serviceResponse.getVar1());
    }

    @Override
    public void onHumidityResponse(ServiceResponseE serviceResponse) {
        setHumidity(serviceResponse.getVar1());
    }

    public boolean isSwitchVisible() {
        return switchVisible;
    }

    // Only var1 3 counts as added. BookingTime.instance and BookingTimeMore.instance are used as
    // they are, without null checks.
    @Override
    public void onAppointmentAdded(ServiceResponseE serviceResponse) {
        if (serviceResponse.getVar1() == 3) {
            BookingTime.instance.loadPlans(2);
            ToastUtil.show(BookingTimeMore.instance, "已成功添加预约信息");
        }
    }

    @Override
    public void onLightResponse(ServiceResponseE serviceResponse) {
        setLightState(serviceResponse.getVar1());
    }

    // Forwards var1 as the message code to one UpdateHandler created on first use.
    @Override
    public void onUpdateResponse(ServiceResponseE serviceResponse) {
        Message msg = Message.obtain();
        msg.what = serviceResponse.getVar1();
        if (updateHandler == null) {
            updateHandler = new UpdateHandler(this, DeviceErrorCodes.messages.get(22));
        }
        updateHandler.sendMessage(msg);
    }

    // Opens ConnectHelp with the help URL from resources and a fixed title.
    @OnClick({R.id.help})
    void helpClick() {
        Resources resources = getResources();
        String url = resources.getString(R.string.app_help_url);
        String title = "帮助文档";
        Intent intent = new Intent(App.getContext(), ConnectHelp.class);
        intent.putExtra("url", url);
        intent.putExtra("SomeThingTitle", title);
        startActivity(intent);
    }

    // Controls are re-enabled for every error. 4 shows a toast. 8 clears login, opens login and
    // drops the socket. 12 asks to bind, and its confirm comes back as onConfirm(0). 17
    // reconnects. 18 and 20 are shown only during a plan change. Other known codes get a dialog,
    // and unknown ones a "未知错误" toast.
    @Override
    public void onErrorResponse(ServiceResponseE serviceResponse) {
        setControlsEnabled(true);
        if (serviceResponse.getVar1() == 4) {
            ToastUtil.show(DeviceErrorCodes.messages.get(serviceResponse.getVar1()));
        } else if (serviceResponse.getVar1() == 8) { // 未登陆
            LoginDataCleaner.clearLoginData();
            ToastUtil.show(App.getContext().getResources().getString(R.string.login_expired));
            ActivityNavigator.startActivity(App.getContext(), LoginAccount.class);
            socketClient.disconnect();
        } else if (serviceResponse.getVar1() == 12) {
            DialogUtil.showAlert(App.getContext(), 0, "提示", "绑定", "取消",
                    DeviceErrorCodes.messages.get(serviceResponse.getVar1()), this);
        } else if (serviceResponse.getVar1() == 17) { // 链路断开
            reconnectSocket();
        } else if (serviceResponse.getVar1() == 18 || serviceResponse.getVar1() == 20) {
            if (isPlan && BookingTimeMore.instance != null) {
                DialogUtil.showSuccess(BookingTimeMore.instance, DeviceErrorCodes.messages.get(serviceResponse.getVar1()));
                isPlan = false;
            }
        } else if (DeviceErrorCodes.messages.containsKey(serviceResponse.getVar1())) {
            DialogUtil.showSuccess(App.getContext(), DeviceErrorCodes.messages.get(serviceResponse.getVar1()));
        } else {
            ToastUtil.show("未知错误");
        }
    }

    // Sets the icon straight from a flag, unlike updateAppointmentIcon, which scans a plan list.
    @Override
    public void initAppointment(boolean appointment) {
        if (this.appointment != null) {
            if (appointment) {
                this.appointment.setImageResource(R.mipmap.ic_appointment_open);
            } else {
                this.appointment.setImageResource(R.mipmap.ic_appointment_close);
            }
        }
    }

    @Override
    public void showResponseMessage(ServiceResponseE serviceResponse) {
        // Shows the text mapped from var1 in DeviceErrorCodes with an "好的" button.
        DialogUtil.showNotice(App.getContext(), null, "好的", DeviceErrorCodes.messages.get(serviceResponse.getVar1()));
    }

    @Override
    public void onEmptyResponse(ServiceResponseE serviceResponse) {
    }

    // The vibrator and requestHandler are created before initSocket and checkNetworkAndLogin,
    // since the network check, applySmart and requestPlanList all use requestHandler.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        vibrator = (Vibrator) App.getContext().getSystemService(App.getContext().VIBRATOR_SERVICE);
        requestHandler = new RequestHandler(this);
        initSocket();
        checkNetworkAndLogin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Binds the views and registers for events. onDestroyView reverses both.
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligent_control_second, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    // Stops the socket and clears every handler, so no delayed unlock, timeout or poll touches
    // unbound views.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (socketClient.isConnected()) {
            socketClient.disconnect();
        }
        if (requestHandler != null) {
            requestHandler.stopAllThread();
            requestHandler.removeCallbacksAndMessages(null);
        }

        if (sendHandler != null) {
            sendHandler.stopAllThread();
            sendHandler.removeCallbacksAndMessages(null);
        }

        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (timer != null) {
            timer.cancel();
        }

        vibrator.cancel();
    }

    @Subscribe
    public void onEventMainThread(EquipmentInfoE info) {
        help.setImageResource(R.mipmap.ic_help_gray_20dp);
        MyselfInfoE myselfInfo = new MyselfInfoE(App.getContext());
        userId = myselfInfo.getUserId();
        PrefsUtil.putInt("userid", userId);
        socketHelper.setUserId(userId);
        equipmentInfo = info;
        bxid = equipmentInfo.getData().getSmart().getBxid();
        PrefsUtil.putString("bxid", bxid);
        bxcode = equipmentInfo.getData().getSmart().getBxcode();
        PrefsUtil.putString("bxcode", bxcode);
        socketHelper.setBxcode(bxcode);
        bound = true;
        HomeMain.instance.setTitle(equipmentInfo.getData().getSmart().getNick());
        setBootState(equipmentInfo.getData().getSmart().getBootShutdownStatus() == 1 ? 0 : 1);
        setLightState(equipmentInfo.getData().getSmart().getScreenLightStatus());
        setTemperature(equipmentInfo.getData().getSmart().getSetTemperature());
        setIndoorTemperature(equipmentInfo.getData().getSmart().getRoomInTemperature());
        setPowerSavingText(equipmentInfo.getData().getSmart().getPower());
        setHumidity(equipmentInfo.getData().getSmart().getRoomInRh());
        updateAppointmentIcon(null);
        reconnectSocket();
    }

    @Override
    public void onKeyBackListener() {
        super.onKeyBackListener();
    }

    @Override
    public void onResultHandler(LMessage msg, int resultCode) {
        super.onResultHandler(msg, resultCode);
        progressDismissed = true;
        dismissProgressDialog();
        if (msg != null) {
            switch (msg.getWhat()) {
                case 1://设备的信息
                    handleEquipmentStatus(msg);
                    break;
                case 2:
                    handleEquipmentInfo(msg);
                    break;
                case 3://设备绑定请求
                    handleBindResult(msg);
                    break;
                case 4://我的设备信息
                    handleEquipmentList(msg);
                    break;
                case 5:
                    handleBookingPlanMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.appointment})
    void setAppointment() {
        if (!AccessGuard.checkLogin(1, getActivity(), bound)) {
            // Marks the next onPendingActionDone to send a sync.
            pendingAction = 5;
            Intent intent = new Intent(App.getContext(), BookingTime.class);
            intent.putExtra("fragment", 1);
            startActivity(intent);
            vibrator.vibrate(pattern, -1);
        }
    }

    @Override
    public void setBookingTime(int type, int planId, int[] values) {
        if (connected) {
            // With no values, types 3..8 act on the plan planId. Otherwise types 1, 2, 9 and 10
            // add or edit a plan: values carry the userId, the time in seconds (hour and minute),
            // the temperature and plan id where the type has them, and the days. isPlan lets
            // errors 18 and 20 reach the booking screen.
            if (values == null) {
                EquipmentCommands.sendBooking(socketClient, type, planId, bxid, bxcode, userId);
            } else {
                EquipmentCommands.sendBooking(socketClient, type, bxid, bxcode, values);
            }
            scheduleUpdate();
            isSendAllowed = false;
            isPlan = true;
        }
    }

    @OnClick({R.id.boot})
    void setBoot() {
        if (!AccessGuard.checkLogin(1, getActivity(), isHello, isSendAllowed, bound)) {
            sendBootCommand();
        }
    }

    @OnClick({R.id.light})
    void setLight() {
        if (!AccessGuard.checkLogin(1, getActivity(), isHello, isSendAllowed, bound, true)) {
            setControlsEnabled(false);
            pendingAction = 4;
            if (connected) {
                // Sends the current light state. onPendingActionDone flips isLight once the reply
                // comes.
                EquipmentCommands.sendLight(socketClient, isLight, bxid, bxcode, userId);
                scheduleUpdate();
                isSendAllowed = false;
            }
            vibrator.vibrate(pattern, -1);
        }
    }

    @OnClick(R.id.layout_power_saving)
    void setPowerSavingClick() {
        if (HomeMain.instance.getSmartConfig() != null && HomeMain.instance.getSmartConfig().getIsDispalyPower().equals("0")) {
            return;
        }

        if (AccessGuard.checkLogin(1, getActivity(), bound)) {
            return;
        }
        Intent intent = new Intent(App.getContext(), PowerSaving.class);
        intent.putExtra("fragment", 1);
        startActivity(intent);
        vibrator.vibrate(pattern, -1);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @OnClick({R.id.tem_add})
    void setTemAdd() {
        if (!AccessGuard.checkLogin(1, getActivity(), isHello, isSendAllowed, bound, poweredOn)) {
            if (temperature < maxTemperature) {
                changeTemperature(0);
            } else if (temperature == maxTemperature) {
                if (!canIncrease) {
                    return;
                }
                canIncrease = false;
            }
            vibrator.vibrate(pattern, -1);
            if (connected) {
                requestHandler = new RequestHandler(instance);
                // sends the new temperature once the clicks have paused
                requestHandler.postDelayed(new Runnable() {
                    public void run() {
                        // pendingAction is not 2 when no up-step preceded this task, as with the
                        // click at the limit. It then sends at once instead of waiting for a
                        // pause.
                        if (pendingAction != 2) {
                            sendTemperatureIfNeeded(true, currClickTimeInterval, touchTime);
                        } else {
                            sendTemperatureIfNeeded(false, currClickTimeInterval, touchTime);
                        }
                    }
                }, 600);
            }

        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @OnClick({R.id.tem_sub})
    void setTemSub() {
        if (!AccessGuard.checkLogin(1, getActivity(), isHello, isSendAllowed, bound, poweredOn)) {
            if (temperature > minTemperature) {
                changeTemperature(1);
            } else if (temperature == minTemperature) {
                if (!canDecrease) {
                    return;
                }
                canDecrease = false;
            }
            vibrator.vibrate(pattern, -1);
            if (connected) {
                requestHandler = new RequestHandler(instance);
                // sends the new temperature once the clicks have paused
                requestHandler.postDelayed(new Runnable() {
                    public void run() {
                        // pendingAction is not 1 when no down-step preceded this task. The clamped
                        // value is then sent at once.
                        if (pendingAction != 1) {
                            sendTemperatureIfNeeded(true, currClickTimeInterval, touchTime);
                        } else {
                            sendTemperatureIfNeeded(false, currClickTimeInterval, touchTime);
                        }
                    }
                }, 600);

            }
        }
    }
}
