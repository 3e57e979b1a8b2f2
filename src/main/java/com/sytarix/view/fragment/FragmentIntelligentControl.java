/*
 * Drives a device-control screen: a temperature dial with plus and minus buttons, power, light,
 * appointment and power-saving controls, humidity and indoor-temperature readouts, and a
 * circular-reveal panel for switching between bound devices. Device state arrives two ways: from
 * HTTP requests whose results come back through onResultHandler by request codes 1 to 5, and from
 * socket callbacks such as onBootResponse or onTempResponse. Both paths end in the same update
 * methods, which set fields like powerOn, lightOn and targetTemp and refresh the views. User
 * commands go out over the socket through EquipmentCommands; each records a pendingAction code,
 * disables the controls and arms a 3-second unlock, and onPendingActionDone applies the matching
 * local change when it is called. The static instance and currentSmart are shared with other
 * screens, and onActivityCreated must create the socket and its presenter before any device is
 * bound.
 */
package com.sytarix.view.fragment;

import android.content.Context;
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
import org.log.core.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SocketCallback so the socket presenter can call the on...Response methods,
 * RequestClickListener through onRequestClick, and ConfirmCallback for dialog buttons handled in
 * onConfirm.
 */
public class FragmentIntelligentControl extends BaseFragment implements SocketCallback, RequestClickListener, DialogUtil.ConfirmCallback {
    @BindView(R.id.boot_text)
    TextView boot_text;
    @BindView(R.id.light_text)
    TextView light_text;
    @BindView(R.id.help)
    ImageView help;
    @BindView(R.id.dashboard_progress)
    DashboardProgress dashboardProgress;
    @BindView(R.id.indoor_temperature)
    TextView indoorTemperature;
    @BindView(R.id.boot)
    ImageView boot;
    @BindView(R.id.appointment)
    ImageView appointment;
    @BindView(R.id.tem_add)
    ImageView temAdd;
    @BindView(R.id.tem_sub)
    ImageView temSub;
    @BindView(R.id.control_top)
    PercentRelativeLayout control_top_layout;
    @BindView(R.id.layout_light)
    PercentRelativeLayout layout_light;
    @BindView(R.id.layout_power_saving)
    PercentRelativeLayout layout_power_saving;
    @BindView(R.id.temperature_value)
    ImageView temperatureValue;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.humidity_s)
    TextView humidityS;
    @BindView(R.id.humidity_i)
    ImageView humidityI;
    @BindView(R.id.light)
    ImageView light;
    @BindView(R.id.power_saving_s)
    TextView powerSavingS;
    @BindView(R.id.power_saving_i)
    ImageView powerSavingI;
    @BindView(R.id.power_saving)
    TextView powerSaving;
    @BindView(R.id.recycler_view_switch)
    RecyclerView recyclerViewSwitch;
    @BindView(R.id.switch_equipment_s)
    PercentRelativeLayout switchEquipmentS;
    private Unbinder unbinder;
    private Vibrator vibrator;

    private boolean hasEquipment;//设备是否已绑定

    private SupportAnimator revealAnimator;

    private boolean switchExpanded;//切换设备面板是否展开

    public static FragmentIntelligentControl instance;//单例
    /**
     * Device entity this screen shows; newInstance, handleEquipmentList, onSwitchSelected and
     * loadSmartInfo all overwrite it, and checkNetworkAndLoad binds whatever it holds.
     */
    public static MyEquipmentE.DataEntity.SmartEntity currentSmart;

    public boolean connected;//是否连接了socket
    /**
     * Set only by onHelloReceived and never cleared here; the temperature, light and power
     * handlers and the update poller pass or check it before acting.
     */
    private boolean helloReceived;
    /**
     * Cleared whenever a command is sent and restored by unlockControls or setControllable; it is
     * passed to AccessGuard and checked by the update poller, so commands wait until the previous
     * one is answered or times out.
     */
    private boolean controlEnabled = true;

    /**
     * Replaced on every initSocket call; connected is set right after connect is called and is not
     * cleared anywhere in this class.
     */
    public LinkClient socketClient;
    private DeviceControlPresenter deviceSession;
    /**
     * Reassigned by setTemSub, setTemAdd and onRequestClick, so onDestroyView only stops the most
     * recent handler.
     */
    private RequestHandler requester;

    private String bxid;
    private String bxcode;
    private int userId;

    private int targetTemp = 10;//预设温度值
    /**
     * Code of the last command: 1 temperature down, 2 temperature up, 3 power, 4 light, 5
     * appointment. onPendingActionDone switches on it.
     */
    private int pendingAction = 0;
    private int maxTemp;//最高温度值
    private int minTemp;//最低温度值
    private boolean canSubTemp;//能否点击-按钮
    /**
     * Time of the latest plus or minus press; adjustTemp writes it, and the delayed send in
     * setTemSub or setTemAdd compares it with the clock.
     */
    private long lastPressTime = 0;
    private long pressInterval;//记录两次点击温度按钮的时间差
    private boolean canAddTemp;//能否点击 + 按钮

    private boolean lightOn;//灯是否开启
    private boolean tempSettled = true;//温度是否设置完成
    private boolean powerOn;
    private boolean bookingPending;//是否有待提交的预约
    /**
     * Passed to Vibrator.vibrate with repeat -1: wait 8 ms, vibrate 48 ms, and play the pattern
     * once.
     */
    private long vibratePattern[] = {8L, 48L};//定义按下震动时间间隔
    public EquipmentInfoE equipmentInfo;
    private UpdateHandler updateHandler;
    private Handler pollHandler;
    private static IndexListener indexCallback;
    /**
     * Created only in bindEquipment with a non-null entity; scheduleTimeout posts the 3-second
     * unlock on it, and setControlsEnabled clears its queue.
     */
    private RequestHandler delayHandler;
    /**
     * Lets the offline retry loop in checkNetworkAndLoad reset the display and show its dialog
     * only on the first round.
     */
    private boolean showNetWarning = true;
    /**
     * Shared by onResultHandler and hideLoading, so the progress dialog is dismissed once, by
     * whichever comes first.
     */
    private boolean progressDismissed;

    /**
     * Returns the static instance and creates one only when none exists; newInstance and
     * onActivityCreated replace it.
     */
    public static FragmentIntelligentControl getInstance() {
        if (instance == null) {
            instance = new FragmentIntelligentControl();
        }
        return instance;
    }

    /**
     * For a 300 by 400 panel this returns 500. The diagonal is at least the distance from the
     * reveal centre to the farthest corner, so the full circle covers the whole panel.
     */
    static float hypotenuse(int a, int b) {//平方和的平方根
        return (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    /**
     * Always creates a new fragment and stores it, the entity and the listener in static fields,
     * so the entity reaches checkNetworkAndLoad without a Bundle.
     */
    public static FragmentIntelligentControl newInstance(IndexListener callback, MyEquipmentE.DataEntity.SmartEntity smartEntity) {
        instance = new FragmentIntelligentControl();
        currentSmart = smartEntity;
        indexCallback = callback;
        return instance;
    }

    //设置能效值
    private void setPowerSavingValue(float power) {
        // Zero is written as a plain "0" and any other value goes through NumberUtil.format; the
        // null check covers calls made while the views are not bound.
        if (powerSavingS != null) {
            powerSavingS.setText(power==0?"0":NumberUtil.format(power));
        }
    }

    //设置View隐藏
    private void hideView(final View view) {
        // INVISIBLE keeps the view's space in the layout, so hiding the panel does not shift the
        // views around it.
        view.setVisibility(View.INVISIBLE);
    }

    //设置View显示
    private void showView(final View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Minus button. Above minTemp it lowers the target locally. At minTemp, one extra press is
     * allowed only when canSubTemp is set, which updateTargetTemp does for a device value below
     * the range. Example: min 16 and a device report of 14 show 16; one minus press sends 16 and
     * clears the flag, and a second press returns early.
     */
    @OnClick(R.id.tem_sub)
    void setTemSub() {//设置减法
        if (AccessGuard.checkLogin(0, getActivity(), helloReceived, controlEnabled, hasEquipment, powerOn)) {
            return;
        }

        if (targetTemp > minTemp) {
            adjustTemp(1);
        } else if (targetTemp == minTemp) {
            if (!canSubTemp) {
                return;
            }
            canSubTemp = false;
        }
        vibrator.vibrate(vibratePattern, -1);
        if (connected) {
            // The send waits 600 ms so that rapid presses collapse into one command carrying the
            // final value.
            requester = new RequestHandler(instance);

            requester.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // If another action has replaced pendingAction 1, the send goes out
                    // unconditionally; otherwise sendTempIfElapsed applies the 600 ms debounce.
                    if (pendingAction != 1) {
                        sendTempIfElapsed(true, pressInterval, lastPressTime);
                    } else {
                        sendTempIfElapsed(false, pressInterval, lastPressTime);
                    }
                }
            }, 600);
        }
    }

    //执行指定方向的温度调整
    private void adjustTemp(int direction) {//direction为加减方向
        // Appointment, power and light stay disabled while the temperature is being adjusted,
        // until setControlsEnabled(true) runs from unlockControls or onPendingActionDone.
        this.appointment.setEnabled(false);
        this.boot.setEnabled(false);
        this.light.setEnabled(false);
        // pressInterval is only measured between presses of one unsent adjustment; the first press
        // after a send just records its time and keeps the old interval.
        if (!tempSettled) {
            final long now = System.currentTimeMillis();

            pressInterval = now - lastPressTime;
            lastPressTime = now;
        } else {
            lastPressTime = System.currentTimeMillis();
        }
        // Direction 0 raises the target and sets pendingAction 2; any other value lowers it and
        // sets 1.
        if (direction == 0) {
            pendingAction = 2;
            targetTemp++;

            // Reaching the bound disables the button, but it is enabled again at once when the
            // last two presses were under 600 ms apart. Example: max 30 and presses 300 ms apart
            // going from 29 to 30 leave plus enabled, and the next press then takes the canAddTemp
            // branch in setTemAdd.
            if (targetTemp == maxTemp) {
                temAdd.setEnabled(false);
            }
            if (pressInterval < 600) {
                temAdd.setEnabled(true);
            }

        } else {
            pendingAction = 1;
            targetTemp--;
            if (targetTemp == minTemp) {
                temSub.setEnabled(false);
            }
            if (pressInterval < 600) {
                temSub.setEnabled(true);
            }
        }
        tempSettled = false;
        dashboardProgress.setProgress(targetTemp);
        // TemperatureImageMap.images is keyed by the temperature value itself, so the image
        // follows targetTemp directly.
        temperatureValue.setImageResource(TemperatureImageMap.images.get(targetTemp));
    }

    /**
     * Falls back to the default 10 to 35 range, hides the humidity, power-saving and indoor
     * readouts, and puts the dial at the minimum.
     */
    private void resetDisplay() {
        setTempRange(35, 10);
        updateHumidityVisibility("0");
        updatePowerSavingVisibility("0");
        updateIndoorTempVisibility("0");
        dashboardProgress.setProgress(minTemp);
        temperatureValue.setImageResource(TemperatureImageMap.images.get(10));
    }

    /**
     * Drops a live connection before reconnecting through connectSocket, which reuses the existing
     * client instead of building a new one as initSocket does.
     */
    private void restartSocket() {
        if (socketClient.isConnected()) {
            socketClient.disconnect();
        }
        connectSocket();

    }

    /*
    绑定设备
     */
    public void bindEquipment(MyEquipmentE.DataEntity.SmartEntity smart) {
        // A null entity changes nothing here, not even hasEquipment.
        if (smart != null) {
            delayHandler = new RequestHandler(this);

            hasEquipment = true;
            help.setImageResource(R.mipmap.ic_help_gray_20dp);

            HomeMain.instance.setTitle(smart.getNick());
            userId = PrefsUtil.getInt("userid");
            bxid = smart.getBxid();

            // bxid and bxcode go to prefs before loadPlanList, which reads bxcode back from
            // PrefsUtil to build its URL.
            PrefsUtil.putString("bxid", bxid);
            bxcode = smart.getBxcode();

            PrefsUtil.putString("bxcode", bxcode);
            // deviceSession comes from initSocket, so this method must not run before initSocket
            // has.
            deviceSession.setBxcode(bxcode);

            loadPlanList();
            // The config sets minTemp and maxTemp before updateTargetTemp runs, so the device
            // temperature is clamped to the new range.
            applySmartConfig(HomeMain.instance.getSmartConfig());
            // A device status of 1 maps to state 0, which updateBoot treats as powered on; any
            // other status maps to off.
            updateBoot(smart.getBootShutdownStatus() == 1 ? 0 : 1);
            updateLight(smart.getScreenLightStatus());
            updateTargetTemp(smart.getSetTemperature());
            updateIndoorTemp(smart.getRoomInTemperature());

            setPowerSavingValue(smart.getPower());
            updateHumidity(smart.getRoomInRh());
            startUpdatePolling();
            updateLightLayout();
        }

    }

    /*
    更新polling
     */
    private void startUpdatePolling() {
        // Polling starts only when the isUpdate preference is set; updatePoller clears it after
        // sending one status query.
        if (PrefsUtil.getBoolean("isUpdate", false)) {
            pollHandler = new Handler();
            pollHandler.postDelayed(updatePoller, 1000);
        }
    }

    /*
    更新水平switch
     */
    private void setupSwitchList(List<MyEquipmentE.DataEntity.SmartEntity> equipmentsEntities) {
        // Three columns in a vertical grid; each click hands the tapped position and the same list
        // to onSwitchSelected.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewSwitch.setLayoutManager(gridLayoutManager);

        SwitchSmartAdapter switchSmartAdapter = new SwitchSmartAdapter(App.getContext(), equipmentsEntities, position -> onSwitchSelected(equipmentsEntities, position));

        recyclerViewSwitch.setAdapter(switchSmartAdapter);


    }

    /**
     * Used for request code 4 results. hasEquipment is set before animateSwitchPanel(1) because
     * that call passes it to AccessGuard and returns early when the guard rejects.
     */
    private void applySmartList(List<MyEquipmentE.DataEntity.SmartEntity> equipmentsEntities) {
        if (equipmentsEntities.isEmpty()) {//没有设备
            hasEquipment = false;
            help.setImageResource(R.mipmap.ic_help_blue_20dp);
            ToastUtil.show("您还未绑定任何设备");
        } else {
            hasEquipment = true;
            animateSwitchPanel(1);
            setupSwitchList(equipmentsEntities);
        }
    }

    /*
    处理待确认的任务完成
     */
    @Override
    public void onPendingActionDone() {
        // Applies the local effect of the command in pendingAction, then re-enables the controls
        // for every code, unknown ones included. Codes 1 and 2 re-run updateTargetTemp, which also
        // resets canAddTemp and canSubTemp for an in-range value.
        switch (pendingAction) {
            case 1:
            case 2:
                updateTargetTemp(targetTemp);
                break;
            case 3:
                // Case 3 calls SleepUtil.sleep(1000) on the calling thread before any view
                // changes.
                SleepUtil.sleep(1000);
            // When powerOn is false the device is being switched on, so the light icon is set to
            // on; powerOn ? 0 : 1 always yields 1 inside this branch.
            if (!powerOn) {
                updateLight(powerOn ? 0 : 1);
            }
            // Flips the local power state. updateBoot(1) clears powerOn and updateBoot(0) sets
            // it.
            updateBoot(powerOn ? 1 : 0);
            break;
            case 4:
                // Case 4 flips both the light icon and lightOn.
                updateLight(lightOn ? 0 : 1);
            break;
            case 5:
                EquipmentCommands.sendSync();
            break;
        }
        setControlsEnabled(true);
    }

    /*
    打开关闭水平滚动switch
     */
    public void animateSwitchPanel(final int mode) {//mode表示模式
        // Mode 1 opens the panel and mode 0 closes it. Opening is ignored when the panel is
        // already expanded; closing has no matching check.
        if (AccessGuard.checkLogin(0, getActivity(), hasEquipment) || (switchExpanded && mode == 1)) {
            return;
        }


        // The reveal is centred on the panel's right edge at a third of its height. With integer
        // division, a height of 300 gives 150 - 50 = 100.
        int cx = switchEquipmentS.getRight();
        int cy = switchEquipmentS.getHeight() / 2 - switchEquipmentS.getHeight() / 6;

        float finalRadius = hypotenuse(switchEquipmentS.getWidth(), switchEquipmentS.getHeight());

        revealAnimator = ViewAnimationUtils.createCircularReveal(switchEquipmentS, cx, cy, 0, finalRadius);

        // Closing plays the same reveal backwards.
        if (mode == 0) {
            revealAnimator = revealAnimator.reverse();
        }
        if (revealAnimator != null) {
            revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                    // The panel is made visible when opening starts so the growing circle can be
                    // seen; when closing, it stays visible until the end and is hidden there.
                    if (mode == 1) {
                        showView(switchEquipmentS);

                    }
                }

                @Override
                public void onAnimationEnd() {
                    if (mode == 0) {
                        switchExpanded = false;
                        hideView(switchEquipmentS);

                    } else {
                        switchExpanded = true;
                    }
                    // Clearing the field at the end lets a later call build a fresh animator.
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

    /*
    设置受到控制的预设值
     */
    private void setTempRange(int max, int min) {
        // These limits set the dial range and also bound the plus and minus handlers and the
        // clamping in updateTargetTemp.
        maxTemp = max;
        minTemp = min;
        dashboardProgress.setMAX(maxTemp);
        dashboardProgress.setMIN(minTemp);
    }

    /*
    设置湿度
     */
    private void updateHumidity(int humiRh) {
        // The percentage is always written, but the label changes only for 0 to 100, split at 30
        // and 60: 25 is dry, 45 suitable, 75 humid. A value outside 0 to 100 keeps the previous
        // label.
        if (humidityS != null && humidity != null) {
            humidityS.setText(humiRh + "%");
            if (humiRh > 60 && humiRh <= 100) {
                humidity.setText("环境湿润");
            } else if (humiRh < 30 && humiRh >= 0) {
                humidity.setText("环境干燥");
            } else if (humiRh >= 30 && humiRh <= 60) {
                humidity.setText("湿度适宜");
            }
        }

    }

    private void updatePowerSavingVisibility(String is_power) {
        // Only the exact string "0" hides the readout; null or any other value shows it. The row
        // stops taking clicks while hidden.
        if ("0".equals(is_power)) {
            powerSavingS.setVisibility(View.INVISIBLE);
            powerSaving.setVisibility(View.INVISIBLE);
            powerSavingI.setVisibility(View.INVISIBLE);
            layout_power_saving.setEnabled(false);
        } else {
            powerSavingS.setVisibility(View.VISIBLE);
            powerSaving.setVisibility(View.VISIBLE);
            powerSavingI.setVisibility(View.VISIBLE);
            layout_power_saving.setEnabled(true);
        }
    }

    private void updateHumidityVisibility(String is_humidity) {
        // Devices whose bxid starts with "QZ02" never show humidity.
        if ("0".equals(is_humidity) || (bxid != null && bxid.startsWith("QZ02"))) {
            humidity.setVisibility(View.INVISIBLE);
            humidityI.setVisibility(View.INVISIBLE);
            humidityS.setVisibility(View.INVISIBLE);
        } else {
            humidity.setVisibility(View.VISIBLE);
            humidityI.setVisibility(View.VISIBLE);
            humidityS.setVisibility(View.VISIBLE);
        }
    }

    private void updateIndoorTempVisibility(String is_show) {
        // Same rule as the other visibility helpers: only "0" hides the indoor reading.
        if ("0".equals(is_show)) {
            indoorTemperature.setVisibility(View.INVISIBLE);
        } else {
            indoorTemperature.setVisibility(View.VISIBLE);
        }
    }

    /*
    设置室内温度
     */
    private void updateIndoorTemp(int roomInTemperature) {//室内温度
        if (indoorTemperature != null) {
            indoorTemperature.setText("室内 " + roomInTemperature + " ℃");
        }
    }

    /*
    更新目标温度
     */
    private void updateTargetTemp(int currentTemp) {
        // Out-of-range values are clamped to the nearest limit and remembered in canAddTemp or
        // canSubTemp, so one press at the limit can push the clamped value to the device. Example:
        // with range 16 to 30, a report of 33 sets canAddTemp and a target of 30; a report of 20
        // clears both flags.
        if (dashboardProgress != null && temperatureValue != null) {
            canAddTemp = currentTemp > maxTemp;
            canSubTemp = currentTemp < minTemp;
            if (currentTemp < minTemp || currentTemp > maxTemp) {
                currentTemp = currentTemp <= minTemp ? minTemp : maxTemp;
            }
            targetTemp = currentTemp;
            dashboardProgress.setProgress(targetTemp);
            temperatureValue.setImageResource(TemperatureImageMap.images.get(targetTemp));
        }
    }

    private void updateLightLayout() {
        // With no bxid yet, the light row keeps its current visibility. GONE removes the row from
        // the layout, unlike the INVISIBLE used for the readouts.
        if (bxid != null) {
            if (bxid.startsWith("QZ02")) {//QZ02型号不显示灯光控制
                this.layout_light.setVisibility(View.GONE);
            } else {
                this.layout_light.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Light button. The guard gets true in place of powerOn, so the light can be toggled while the
     * device is off. sendLight receives the current lightOn; the icon only changes later in
     * onLightResponse or onPendingActionDone.
     */
    @OnClick(R.id.light)
    void setLight() {
        if (AccessGuard.checkLogin(0, getActivity(), helloReceived, controlEnabled, hasEquipment, true)) {
            return;
        }
        // Disabling comes first because setControlsEnabled clears delayHandler; calling it after
        // scheduleTimeout would cancel the unlock.
        setControlsEnabled(false);
        pendingAction = 4;

        if (connected) {
            EquipmentCommands.sendLight(socketClient, lightOn, bxid, bxcode, userId);
            scheduleTimeout();
            controlEnabled = false;
        }
        vibrator.vibrate(vibratePattern, -1);
    }


    /*
    更新灯
     */
    private void updateLight(int state) {
        // Any state other than 1 is treated as off.
        if (light != null) {
            if (state == 1) {
                light.setImageResource(R.mipmap.ic_light_open);
                lightOn = true;
            } else {
                light.setImageResource(R.mipmap.ic_light_close);
                lightOn = false;
            }
        }

    }

    /*
    更新开关机状态
     */
    private void updateBoot(int state) {
        // AlphaAnimator fades the top control area to full opacity when powered on and to 30% when
        // off, over one second.
        if (boot != null && boot_text != null) {
            // State 0 means powered on. Callers map a device status of 1 (on) to 0 here.
            if (state == 0) {
                powerOn = true;
                AlphaAnimator.animateAlpha(control_top_layout, 0.3F, 1.0F, 1000);
                boot.setImageResource(R.mipmap.ic_boot_close);
                boot_text.setText("关机");
            } else {
                powerOn = false;
                AlphaAnimator.animateAlpha(control_top_layout, 1.0F, 0.3F, 1000);
                boot.setImageResource(R.mipmap.ic_boot_open);
                boot_text.setText("开机");
            }
        }
    }

    /*
    更新预约图标
     */
    private void updateAppointmentIcon(ArrayList<BookingTimeE.DataEntity.PlanEntity> plans) {
        // A null list shows the closed icon; otherwise AppointmentUtil.hasOpenPlan decides which
        // icon is shown.
        if (appointment != null) {
            if (plans == null) {
                appointment.setImageResource(R.mipmap.ic_appointment_close);
            } else if (AppointmentUtil.hasOpenPlan(plans)) {
                appointment.setImageResource(R.mipmap.ic_appointment_open);
            } else {
                appointment.setImageResource(R.mipmap.ic_appointment_close);
            }
        }
    }

    /**
     * Opens BookingTime with fragment 0. Only login and a bound device are checked, so neither the
     * power state nor a pending command blocks it.
     */
    @OnClick(R.id.appointment)
    void setAppointment() {
        if (AccessGuard.checkLogin(0, getActivity(), hasEquipment)) {
            return;
        }

        // Code 5 makes onPendingActionDone send a plan sync when the action completes.
        pendingAction = 5;
        Intent intent = new Intent(App.getContext(), BookingTime.class);
        intent.putExtra("fragment", 0);
        startActivity(intent);
        vibrator.vibrate(vibratePattern, -1);

    }

    /**
     * Plus button, mirroring setTemSub: it raises the target below maxTemp, and at maxTemp it
     * allows one press only when canAddTemp marks a device value above the range.
     */
    @OnClick(R.id.tem_add)
    void setTemAdd() {

        if (AccessGuard.checkLogin(0, getActivity(), helloReceived, controlEnabled, hasEquipment, powerOn)) {
            return;
        }

        if (targetTemp < maxTemp) {
            adjustTemp(0);
        } else if (targetTemp == maxTemp) {
            if (canAddTemp) {
                canAddTemp = false;
            } else {
                return;
            }
        }
        vibrator.vibrate(vibratePattern, -1);
        if (connected) {

            requester = new RequestHandler(instance);

            requester.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Same debounce as setTemSub, with pendingAction 2 as the plus code.
                    if (pendingAction != 2) {
                        sendTempIfElapsed(true, pressInterval, lastPressTime);
                    } else {
                        sendTempIfElapsed(false, pressInterval, lastPressTime);
                    }
                }
            }, 600);
        }
    }

    /*
    发送温度设置
    */
    private void sendTempIfElapsed(boolean flag, long pressInterval, long lastPressTime) {
        // Sends when forced by flag, when the last two presses were over 600 ms apart, or when 600
        // ms have passed since the latest press. Example: presses at 0 and 400 ms schedule checks
        // near 600 and 1000 ms. The first sees 200 ms since the last press and an interval of 400,
        // so it skips; the second sees 600 ms and sends the final value once.
        if (flag || (pressInterval > 600 || (System.currentTimeMillis() - lastPressTime) >= 600)) {
            EquipmentCommands.sendTemperature(socketClient, bxid, bxcode, userId, targetTemp);
            tempSettled = true;
            // Controls are disabled before scheduleTimeout because setControlsEnabled clears
            // delayHandler's queue.
            setControlsEnabled(false);
            scheduleTimeout();
            controlEnabled = false;
        }
    }

    /**
     * Returns at once when the config hides power saving, before the login guard runs; with no
     * config, the guard alone decides.
     */
    @OnClick(R.id.layout_power_saving)
    void setPowerSavingClick() {

        if (HomeMain.instance.getSmartConfig() != null) {
            String is_power = HomeMain.instance.getSmartConfig().getIsDispalyPower();
            if (is_power.equals("0")) {
                return;
            }
        }
        if (AccessGuard.checkLogin(0, getActivity(), hasEquipment)) {
            return;
        }
        Intent intent = new Intent(App.getContext(), PowerSaving.class);
        intent.putExtra("fragment", 0);
        startActivity(intent);
        vibrator.vibrate(vibratePattern, -1);
    }

    /**
     * Opens the help page in ConnectHelp with the URL from string resources; no login or device
     * check applies.
     */
    @OnClick(R.id.help)
    void helpClick() {
        String url = getResources().getString(R.string.app_help_url);
        Intent intent = new Intent(App.getContext(), ConnectHelp.class);
        intent.putExtra("url", url);
        intent.putExtra("SomeThingTitle", "帮助文档");
        startActivity(intent);
    }

    public boolean isSwitchExpanded() {
        return switchExpanded;
    }

    //开始创建时操作
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Whichever fragment the system attaches becomes the static instance, even when
        // getInstance had built a different one.
        instance = this;
        vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);

        requester = new RequestHandler(this);
        // initSocket must run before checkNetworkAndLoad because binding a device writes bxcode
        // into the presenter that initSocket obtains.
        initSocket();

        checkNetworkAndLoad();
    }

    private void checkNetworkAndLoad() {//检查网络并加载设备信息
        // Three cases. Online and logged in binds currentSmart at once. Offline starts a 2-second
        // retry loop. Online but logged out clears the smart config and calls bindEquipment(null),
        // which changes nothing.
        if (NetworkUtil.isConnected(App.getContext()) && PrefsUtil.getBoolean("isLogin", false)) {
            bindEquipment(currentSmart);
        } else if (!NetworkUtil.isConnected(App.getContext())) {
            // The runnable re-posts itself every 2 seconds while offline. The first round resets
            // the display and shows one dialog. Once the network is back, it reconnects the socket
            // and requests the device list with code 1 instead of binding currentSmart directly.
            requester.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isConnected(App.getContext())) {
                        if (showNetWarning) {
                            //重置显示
                            resetDisplay();

                            DialogUtil.showSuccess(App.getContext(), "网络未连接哦");
                            showNetWarning = false;

                        }
                        requester.postDelayed(this, 2000);
                    } else {
                        //连接socket
                        initSocket();

                        //获取云设备信息
                        loadSmartInfo();
                    }
                }
            }, 2000);
        } else if (!PrefsUtil.getBoolean("isLogin", false)) {
            HomeMain.instance.setSmartConfig(null);
            bindEquipment(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Limits are taken from the config only when the isBinding preference is set; otherwise, or
     * with no config, the default 10 to 35 range is restored. Both strings go through
     * Integer.parseInt, which throws on non-numeric text.
     */
    private void applySmartConfig(MyEquipmentE.DataEntity.SmartConfig config) {
        if (config != null) {
            if (PrefsUtil.getBoolean("isBinding")) {
                int max_t = Integer.parseInt(config.getTemperatureUp());
                int min_t = Integer.parseInt(config.getTemperatureDown());

                // An inverted pair falls back to 35 and 10; otherwise the maximum is capped at 35
                // and the minimum raised to 10. Example: up 40 and down 5 give 35 and 10; up 28
                // and down 16 are kept; up 16 and down 28 give 35 and 10.
                int maxT = max_t < min_t ? 35 : max_t > 35 ? 35 : max_t;
                int minT = max_t < min_t || min_t < 10 ? 10 : min_t;

                setTempRange(maxT, minT);
                updateHumidityVisibility(config.getIsDisplayHumidity());
                updatePowerSavingVisibility(config.getIsDispalyPower());
                updateIndoorTempVisibility(config.getIsDisplayRoom());
            } else {
                resetDisplay();
            }
        } else {
            resetDisplay();
        }
    }

    /**
     * Writes the choice to prefs before acting, so handleEquipmentList can restore the same
     * position later. The ui value picks the handling: "default" binds here, "default2" hands the
     * entity to HomeMain, and any other value leaves the panel open with nothing rebound.
     */
    void onSwitchSelected(List<MyEquipmentE.DataEntity.SmartEntity> equipmentsEntities, int position) {
        currentSmart = equipmentsEntities.get(position);
        PrefsUtil.putInt("position", position);
        PrefsUtil.putString("ui", currentSmart.getUi());
        PrefsUtil.putBoolean("isBinding", hasEquipment);
        if ("default".equals(currentSmart.getUi())) {
            bindEquipment(currentSmart);
            this.animateSwitchPanel(0);

        } else if ("default2".equals(currentSmart.getUi())) {
            HomeMain.instance.showFragmentForEntity(true, currentSmart);
            this.animateSwitchPanel(0);
        }
    }

    //onCreateView返回了一个view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_intelligent_control, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration here pairs with the unregister in onDestroyView, so the @Subscribe handler
        // only receives events while the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind resets the bound view fields, which is why the update methods check
        // them for null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        // Stops everything that could still post into this fragment after its views are gone: the
        // socket, the request and timeout handlers, the update handler and the poller.
        if (socketClient.isConnected()) socketClient.disconnect();
        if (requester != null) {
            requester.stopAllThread();
            requester.removeCallbacksAndMessages(null);
        }

        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.stopAllThread();
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }

        vibrator.cancel();
    }

    /**
     * Handles a posted EquipmentInfoE much as bindEquipment handles an entity. It differs in three
     * ways: it takes the user id from MyselfInfoE, resets the appointment icon to closed, and
     * restarts the socket instead of loading plans, config, polling or the light row.
     */
    @Subscribe
    public void onEventMainThread(EquipmentInfoE equipmentInfoE) {

        help.setImageResource(R.mipmap.ic_help_gray_20dp);
        userId = new MyselfInfoE(App.getContext()).getUserId();
        PrefsUtil.putInt("userid", userId);
        deviceSession.setUserId(userId);
        equipmentInfo = equipmentInfoE;

        bxid = equipmentInfo.getData().getSmart().getBxid();
        PrefsUtil.putString("bxid", bxid);
        bxcode = equipmentInfo.getData().getSmart().getBxcode();
        PrefsUtil.putString("bxcode", bxcode);
        deviceSession.setBxcode(bxcode);
        hasEquipment = true;

        HomeMain.instance.setTitle(equipmentInfo.getData().getSmart().getNick());
        updateBoot(equipmentInfo.getData().getSmart().getBootShutdownStatus() == 1 ? 0 : 1);
        updateLight(equipmentInfo.getData().getSmart().getScreenLightStatus());
        updateTargetTemp(equipmentInfo.getData().getSmart().getSetTemperature());
        updateIndoorTemp(equipmentInfo.getData().getSmart().getRoomInTemperature());

        setPowerSavingValue(equipmentInfo.getData().getSmart().getPower());
        updateHumidity(equipmentInfo.getData().getSmart().getRoomInRh());
        updateAppointmentIcon(null);

        restartSocket();
    }

    @Override
    public void onKeyBackListener() {
        super.onKeyBackListener();
    }

    /**
     * Retries every second until the hello reply, control availability, a bound device and a
     * connection all hold. It then sends one status query, clears isUpdate and stops.
     */
    private Runnable updatePoller = new Runnable() {
        @Override
        public void run() {
            if (helloReceived && controlEnabled && hasEquipment && connected) {
                EquipmentCommands.sendStatusQuery(socketClient, bxid, bxcode, userId);
                PrefsUtil.putBoolean("isUpdate", false);
                pollHandler.removeCallbacksAndMessages(null);
            } else {
                pollHandler.postDelayed(this, 1000);
            }
        }
    };

    //重写onResultHandler()
    @Override
    public void onResultHandler(LMessage lMessage, int requestCode) {
        super.onResultHandler(lMessage, requestCode);
        // Marking the dialog dismissed first keeps the 10-second hideLoading timeout from
        // dismissing it again.
        progressDismissed = true;
        dismissProgressDialog();
        if (lMessage != null) {
            switch (lMessage.getWhat()) {
                case 1://请求设备list的id
                    handleEquipmentList(lMessage);
                    break;
                case 2://获取指定设备l信息的id
                    handleEquipmentInfo(lMessage);
                    break;
                case 3://修改设备信息的id
                    handleEquipmentMsg(lMessage);
                    break;
                // Code 4 carries the device list for the switch panel.
                case 4:
                    handleEquipmentResponse(lMessage);
                    break;
                // Code 5 carries the appointment plan list requested by loadPlanList.
                case 5:
                    handleBookingResponse(lMessage);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Host and port come from string resources, and the port string goes through Integer.valueOf.
     * connected is set as soon as connect is called, not on a reply.
     */
    private void connectSocket() {
        socketClient.connect(App.getContext().getResources().getString(R.string.app_socket_ipHost), Integer.valueOf(App.getContext().getResources().getString(R.string.app_socket_ipPort)));
        connected = true;
        deviceSession.setConnected(connected);
    }

    /**
     * Power button. Unlike the temperature guard, powerOn is not checked, so the device can be
     * switched on from off.
     */
    @OnClick(R.id.boot)
    void setBoot() {
        if (AccessGuard.checkLogin(0, getActivity(), helloReceived, controlEnabled, hasEquipment)) {
            return;
        }
        toggleBoot();

    }

    /**
     * Lets the socket side set controlEnabled directly, without touching the views.
     */
    @Override
    public void setControllable(boolean flag) {
        this.controlEnabled = flag;
    }

    /**
     * A null values array sends by type and planId with the user id; otherwise the values are sent
     * without the plan id or user id. bookingPending lets onErrorResponse route codes 18 and 20 to
     * the booking screen. Nothing is sent when not connected.
     */
    @Override
    public void setBookingTime(int type, int planId, int[] values) {
        if (connected) {
            if (values == null) {
                EquipmentCommands.sendBooking(socketClient, type, planId, bxid, bxcode, userId);
            } else {
                EquipmentCommands.sendBooking(socketClient, type, bxid, bxcode, values);
            }
            scheduleTimeout();
            controlEnabled = false;
            bookingPending = true;
        }
    }

    //设置开关
    private void toggleBoot() {//开关boot
        // sendPower receives the current powerOn, and the local state only flips later in
        // onBootResponse or onPendingActionDone.
        setControlsEnabled(false);
        pendingAction = 3;

        if (connected) {
            EquipmentCommands.sendPower(socketClient, powerOn, bxid, bxcode, userId);
            scheduleTimeout();
            controlEnabled = false;
        }
        vibrator.vibrate(vibratePattern, -1);
    }

    //创建一个计时器,超时后解锁控件
    private void scheduleTimeout() {
        // Unlocks after 3 seconds even if the device never answers; any setControlsEnabled call in
        // between cancels it.
        delayHandler.postDelayed(() -> unlockControls(), 3000);
    }

    private void scheduleProgressTimeout() {
        // Dismisses the loading dialog after 10 seconds unless a result arrived first.
        requester.postDelayed(() -> hideLoading(), 10000);
    }

    //设置是否可操作
    @Override
    public void setControlsEnabled(boolean flag) {
        // Does nothing while the fragment is not added. Every call, enabling or disabling, first
        // drops delayHandler's pending unlock.
        if (isAdded()) {
            if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
            if (temAdd != null) temAdd.setEnabled(flag);
            if (temSub != null) temSub.setEnabled(flag);
            if (boot != null) boot.setEnabled(flag);
            if (appointment != null) appointment.setEnabled(flag);
            if (light != null) light.setEnabled(flag);
        }
    }

    /**
     * Unlike setControlsEnabled(true), this also restores controlEnabled, so AccessGuard and the
     * update poller allow commands again.
     */
    final void unlockControls() {//解锁
        Logger.log("解锁");
        setControlsEnabled(true);
        controlEnabled = true;
    }

    final void hideLoading() {//超时隐藏加载状态
        if (!progressDismissed) {
            progressDismissed = true;
            dismissProgressDialog();
        }
    }

    /*
    加载信息
     */
    public void loadSmartInfo() {
        // Replaces currentSmart with an empty entity and asks for the device list with code 1;
        // handleEquipmentList then picks the entity to bind. The regex masks the token in the
        // logged URL.
        userId = new MyselfInfoE(App.getContext()).getUserId();
        PrefsUtil.putInt("userid", userId);
        deviceSession.setUserId(userId);
        currentSmart = new MyEquipmentE.DataEntity.SmartEntity();
        Resources resources = App.getContext().getResources();
        String smartUrl = App.getInstance().getAppServiceUrl() + "/smart/info.html?v=" + resources.getString(R.string.app_v) + "&userId=" + userId + "&token=" + PrefsUtil.getString("token");
        LReqEntity lReqEntity = new LReqEntity(smartUrl);
        Logger.log("smart/info =" + smartUrl.replaceAll("token=[^&]*", "token=***"));
        requester.request(lReqEntity, 1);
        showProgressDialog(resources.getString(R.string.data_loading));
        // The flag and timeout are set after the dialog is shown, so hideLoading can close it if
        // no result comes back within 10 seconds.
        progressDismissed = false;
        scheduleProgressTimeout();
    }

    @Override
    public void onRequestClick(LReqEntity entity, int requestCode) {
        // A fresh RequestHandler per request replaces requester. The result still returns through
        // onResultHandler with the given code, and the dialog appears only while the fragment is
        // attached.
        requester = new RequestHandler(this);
        requester.request(entity, requestCode);
        if (isAdded()) {
            showProgressDialog(App.getContext().getResources().getString(R.string.data_loading));
            scheduleProgressTimeout();
            progressDismissed = false;
        }
    }

    public void loadPlanList() {//获取智能预约
        // Reads bxcode from PrefsUtil, so bindEquipment stores it first; the result comes back as
        // code 5 to handleBookingResponse.
        MyselfInfoE myselfInfoE = new MyselfInfoE(App.getContext());
        String planUrl = App.getInstance().getAppServiceUrl() + "/smart/plan/list.html?v=" + App.getContext().getResources().getString(R.string.app_v) + "&userId=" + myselfInfoE.getUserId() + "&token=" + PrefsUtil.getString("token") + "&bxcode=" + PrefsUtil.getString("bxcode");
        LReqEntity planEntity = new LReqEntity(planUrl);
        Logger.log("plan_url=" + planUrl.replaceAll("token=[^&]*", "token=***"));
        requester.request(planEntity, 5);
    }

    /**
     * The alert raised for error 12 in onErrorResponse passes 0, which opens SelectEquipment; 1
     * toggles power; other values are ignored.
     */
    @Override
    public void onConfirm(int which, String text) {
        switch (which) {
            case 0:
                ActivityNavigator.startActivity(App.getContext(), SelectEquipment.class);
                break;
            case 1:
                toggleBoot();
                break;
            default:
                break;
        }
    }

    //处理exception
    @Override
    public void onErrorResponse(ServiceResponseE response) {
        // Controls are re-enabled for every error before the code is handled. Code 8 clears the
        // login data, opens the login screen and disconnects. Code 12 asks whether to bind and
        // routes the answer to onConfirm. Code 17 reconnects. Other codes show the
        // DeviceErrorCodes text, or a generic message when none exists.
        setControlsEnabled(true);
        if (response.getVar1() == 4) {
            ToastUtil.show(DeviceErrorCodes.messages.get(response.getVar1()));
        } else if (response.getVar1() == 8) {
            LoginDataCleaner.clearLoginData();
            ToastUtil.show(App.getContext().getResources().getString(R.string.login_expired));
            ActivityNavigator.startActivity(App.getContext(), LoginAccount.class);
            socketClient.disconnect();
        } else if (response.getVar1() == 12) {
            DialogUtil.showAlert(App.getContext(), 0, "提示", "绑定", "取消", DeviceErrorCodes.messages.get(response.getVar1()), this);
        } else if (response.getVar1() == 17) {
            restartSocket();
        } else if (response.getVar1() == 18 || response.getVar1() == 20) {
            // Codes 18 and 20 are shown only while a booking is pending and BookingTimeMore has an
            // instance. Without an instance, nothing is shown and bookingPending stays set.
            if (bookingPending) {//如果有待提交预约
                if (BookingTimeMore.instance != null) {
                    DialogUtil.showSuccess(BookingTimeMore.instance, DeviceErrorCodes.messages.get(response.getVar1()));
                    bookingPending = false;
                }
            }
        } else {
            if (DeviceErrorCodes.messages.containsKey(response.getVar1())) {
                DialogUtil.showSuccess(App.getContext(), DeviceErrorCodes.messages.get(response.getVar1()));
            } else {
                ToastUtil.show("未知错误");
            }
        }
    }

    /**
     * Socket-side counterpart of updateAppointmentIcon, taking the open-plan result directly.
     */
    @Override
    public void initAppointment(boolean hasOpenPlan) {
        if (appointment != null) {
            if (hasOpenPlan) {
                appointment.setImageResource(R.mipmap.ic_appointment_open);
            } else {
                appointment.setImageResource(R.mipmap.ic_appointment_close);
            }
        }
    }

    /**
     * Only sets helloReceived, which nothing in this class clears.
     */
    @Override
    public void onHelloReceived(ServiceResponseE response) {
        helloReceived = true;
        Logger.log("isHello=" + helloReceived);
    }

    @Override
    public void showResponseMessage(ServiceResponseE response) {
        DialogUtil.showNotice(App.getContext(), null, "好的", DeviceErrorCodes.messages.get(response.getVar1()));
    }

    @Override
    public void onEmptyResponse(ServiceResponseE response) {

    }

    /**
     * Same mapping as bindEquipment: a device value of 1 is on, anything else off.
     */
    @Override
    public void onBootResponse(ServiceResponseE response) {
        updateBoot(response.getVar1() == 1 ? 0 : 1);

    }

    @Override
    public void onHumidityResponse(ServiceResponseE response) {
        updateHumidity(response.getVar1());
    }



    @Override
    public void onIndoorTempResponse(ServiceResponseE response) {
        updateIndoorTemp(response.getVar1());
    }

    @Override
    public void onTempResponse(ServiceResponseE response) {
        updateTargetTemp(response.getVar1());
    }

    /**
     * Forwards the reply code as Message.what to UpdateHandler. The handler is created on the
     * first reply with the text for code 22 and reused afterwards.
     */
    @Override
    public void onUpdateResponse(ServiceResponseE response) {
        Message message = Message.obtain();
        message.what = response.getVar1();
        if (updateHandler == null) {
            Logger.log("新建mPapabearUpdateHandler");
            updateHandler = new UpdateHandler(this, DeviceErrorCodes.messages.get(22));
        }
        updateHandler.sendMessage(message);
    }

    @Override
    public void onLightResponse(ServiceResponseE response) {
        updateLight(response.getVar1());
    }

    /**
     * Only reply value 3 reloads the BookingTime plan list and confirms on BookingTimeMore; both
     * steps use those screens' static instances.
     */
    @Override
    public void onAppointmentAdded(ServiceResponseE response) {
        if (response.getVar1() == 3) {
            BookingTime.instance.loadPlans(2);
            ToastUtil.show(BookingTimeMore.instance, "已成功添加预约信息");
        }

    }

    //初始化socket
    private void initSocket() {

        // Each call builds a new client, takes the presenter from the factory, and wires this
        // fragment as the callback for both; it then connects the same way connectSocket does.
        socketClient = SocketClientFactory.createClient(App.getContext(), this);
        deviceSession = SocketClientFactory.getPresenter();
        deviceSession.setCallback(this);
        socketClient.connect(App.getContext().getResources().getString(R.string.app_socket_ipHost), Integer.valueOf(App.getContext().getResources().getString(R.string.app_socket_ipPort)));
        connected = true;
        deviceSession.setConnected(connected);

    }

    private void handleEquipmentResponse(LMessage lMessage) {

        // App.handleErrorCode gates the rest, and the new token is stored only after it passes.
        // Code 0 stores the config in HomeMain and fills the switch panel; other codes show the
        // server message.
        MyEquipmentE myEquipmentE = new Gson().fromJson(lMessage.getStr(), MyEquipmentE.class);
        Logger.json(lMessage.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), myEquipmentE.getCode())) {
            PrefsUtil.putString("token", myEquipmentE.getToken());
            switch (myEquipmentE.getCode()) {
                case 0:
                    //设置配置信息
                    HomeMain.instance.setSmartConfig(myEquipmentE.getData().getConfig());
                    applySmartList(myEquipmentE.getData().getSmart());
                    break;
                default:
                    ToastUtil.show(myEquipmentE.getMessage());
                    break;

            }
        }

    }

    private void handleBookingResponse(LMessage lMessage) {
        // Code 0 updates the appointment icon from the returned plans; other codes show the server
        // message.
        BookingTimeE bookingTimeE = new Gson().fromJson(lMessage.getStr(), BookingTimeE.class);
        Logger.json(lMessage.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), bookingTimeE.getCode())) {
            PrefsUtil.putString("token", bookingTimeE.getToken());
            switch (bookingTimeE.getCode()) {
                case 0:
                    updateAppointmentIcon(bookingTimeE.getData().getPlan());
                    break;
                default:
                    ToastUtil.show(bookingTimeE.getMessage());
                    break;
            }
        }
    }

    private void handleEquipmentList(LMessage lMessage) {
        // Code 1 result. It picks the saved position from prefs and falls back to the first device
        // when that index is out of range; for example, saved position 3 with two devices gives
        // index 0.
        MyEquipmentE myEquipmentE = new Gson().fromJson(lMessage.getStr(), MyEquipmentE.class);
        Logger.json(ConfirmationOrderNow.hideToken(lMessage.getStr()));
        int returnCode = myEquipmentE.getCode();
        if (App.getInstance().handleErrorCode(App.getContext(), returnCode)) {
            PrefsUtil.putString("token", myEquipmentE.getToken());
            switch (returnCode) {
                case 0://响应成功
                    List<MyEquipmentE.DataEntity.SmartEntity> equipmentsEntities = myEquipmentE.getData().getSmart();

                    // With an empty list there is no device to bind, and the panel stays unbound.
                    if (equipmentsEntities.isEmpty()) {//没有设备
                        hasEquipment = false;
                        currentSmart = null;
                    } else {
                        try {
                            currentSmart = equipmentsEntities.get(PrefsUtil.getInt("position", 0));
                        } catch (IndexOutOfBoundsException e) {
                            currentSmart = equipmentsEntities.get(0);//默认第一位
                        }

                    }
                    // The config goes to HomeMain before bindEquipment, which reads it back
                    // through getSmartConfig to set the temperature range.
                    HomeMain.instance.setSmartConfig(myEquipmentE.getData().getConfig());
                    bindEquipment(currentSmart);//绑定
                    break;
                default:
                    ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(returnCode));
                    break;

            }
        }

    }

    /*
    获取设备的返回值
     */
    private void handleEquipmentInfo(LMessage lMessage) {

        // Code 2 result. Code 0 only updates the title, and the server message is toasted for
        // every code that passes handleErrorCode.
        EquipmentInfoE equipmentInfoE = new Gson().fromJson(lMessage.getStr(), EquipmentInfoE.class);
        Logger.json(lMessage.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), equipmentInfoE.getCode())) {
            PrefsUtil.putString("token", equipmentInfoE.getToken());
            switch (equipmentInfoE.getCode()) {
                case 0:
                    //设置标题
                    HomeMain.instance.setTitle(equipmentInfoE.getData().getSmart().getNick());
                    break;

            }
            ToastUtil.show(equipmentInfoE.getMessage());
        }
    }

    private void handleEquipmentMsg(LMessage lMessage) {
        // Code 3 result. It toasts the message once the gate passes and, on code 0, calls
        // DeviceDialogs.fetchSwitchInfo with this fragment.
        EquipmentMsgE equipmentMsgE = new Gson().fromJson(lMessage.getStr(), EquipmentMsgE.class);
        Logger.json(lMessage.getStr());
        if (App.getInstance().handleErrorCode(App.getContext(), equipmentMsgE.getCode())) {
            PrefsUtil.putString("token", equipmentMsgE.getToken());
            ToastUtil.show(equipmentMsgE.getMessage());
            if (equipmentMsgE.getCode() == 0) {
                DeviceDialogs.fetchSwitchInfo(App.getContext(), this);
            }

        }

    }

}
