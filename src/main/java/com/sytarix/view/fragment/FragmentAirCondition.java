/*
 * An air-conditioner control panel that talks to the device over a socket and to the server over
 * HTTP. onActivityCreated builds the vibrator, socket client, presenter and request handler, reads
 * the brand, and loadEquipmentInfo connects the socket and asks for the equipment list.
 * onResultHandler parses each reply with Gson by its what code; the first reply picks an entity,
 * and applyEquipment stores its bx id and code and sends the bind packet. Power, plus and minus
 * clicks send packets, disable the controls and start a 6 s reconnect timer. operationType records
 * the last action so the socket callbacks know which views to update.
 */
package com.sytarix.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.link.message.Request;
import com.sytarix.common.App;
import com.sytarix.common.RequestHandler;
import com.sytarix.data.MyEquipmentE;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.EquipmentMsgE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.link.DeviceControlPresenter;
import com.sytarix.link.LinkClient;
import com.sytarix.link.SocketCallback;
import com.sytarix.link.SocketClientFactory;
import com.sytarix.link.parser.PacketBuilder;
import com.sytarix.tool.adapter.SelectEquipmentAdapter;
import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.database.AirConditionRepository;
import com.sytarix.tool.database.Repositories;
import com.sytarix.tool.listener.IndexListener;
import com.sytarix.tool.listener.RequestClickListener;
import com.sytarix.tool.util.AccessGuard;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.DeviceDialogs;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentAirCondition extends BaseFragment implements
        SocketCallback, RequestClickListener, DialogUtil.ConfirmCallback {

    /**
     * Set in onActivityCreated to the panel created most recently; being static, it is shared by
     * every instance.
     */
    public static FragmentAirCondition instance;
    private LinkClient socketClient;
    private DeviceControlPresenter presenter;
    private Unbinder unbinder;
    private int userId;
    private int brandId;
    private String bxId, bxCode;
    /**
     * The last action sent: 0 bind, 1 power toggle, 2 lower, 3 raise. onPendingActionDone switches
     * on it, and the two send methods compare it with their own direction.
     */
    private int operationType;
    /**
     * Whether the unit is taken to be on. It is restored from the isConditionBoot preference, then
     * flipped and saved after each confirmed power toggle.
     */
    private boolean isBootOn;

    /**
     * Set by sendCommand and cleared at the end of each changeTemperature. While it is set, a
     * press only records its time and keeps the previous pressInterval.
     */
    private boolean sending;
    /**
     * The time of the last temperature press and the gap before it, in ms. sendCommand compares
     * both with 600 to drop commands that follow a press too closely.
     */
    private long lastPressTime;
    private long pressInterval;
    private int temperature = 26;//开机时的温度 the temperature the unit is switched on at

    private RequestHandler handler;
    /**
     * Set once connect has been called, without checking the result. The click handlers only send
     * while it is set.
     */
    private boolean socketConnected;
    private Timer timer;
    /**
     * Written through setControllable. When it is true at the 6 s timeout, the reconnect is
     * skipped and the timer is cancelled.
     */
    private boolean timerStopped;
    /**
     * Set by onHelloReceived and passed to AccessGuard by the click handlers.
     */
    private boolean responseReceived;
    /**
     * Set once a switcher item has been picked, so that closing the switcher does not reset the
     * toolbar colour.
     */
    private boolean equipmentSelected;
    private boolean isBound;
    /**
     * Taken from the entity's boot status in updateShutdownStatus, then from var1 in
     * onBootResponse.
     */
    private boolean isPowerOn;

    private List<ItemInfo> equipmentList;
    private AirConditionRepository equipmentHelper;

    @BindView(R.id.switch_equipment_s)
    PercentRelativeLayout switchEquipmentS;
    @BindView(R.id.grid_view_switch)
    GridView gridViewSwitch;

    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.boot_condition)
    ImageView btnSwitchCondition;
    @BindView(R.id.appointment_condition)
    ImageView btnAppointmentCondition;
    @BindView(R.id.sub)
    ImageView sub;

    @BindView(R.id.value_home_temperture_condition)
    TextView tempertureValueIndoor;
    @BindView(R.id.value_set_temperture_condition)
    TextView tempertureValueSet;

    @BindView(R.id.value_home_hum_condition)
    TextView valueHumidity;

    @BindView(R.id.image_condition_status)
    ImageView imageStatus;
    @BindView(R.id.text_condition_status)
    TextView textStatus;

    private Vibrator vibrator;
    /**
     * Vibrator reads this as 8 ms off, then 48 ms on. Callers pass a repeat of -1, so it plays
     * once.
     */
    private long[] vibratePattern = {8L, 48L};//按下震动 the vibration of a press, as the other panels

    private MyEquipmentE.DataEntity.SmartEntity currentEntity;
    private static IndexListener indexCallback;
    private SupportAnimator revealAnimator;
    /**
     * True while the equipment switcher is open. It changes only when a reveal animation ends.
     */
    private boolean switchOn;

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Blocks the calling thread. An interrupt is only printed, so the sleep may end early.
     */
    private void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a switcher grid item is picked. It needs at least one stored air-condition record,
     * because the first one is disabled and deleted. The picked entity becomes current, and its
     * position, ui and the binding flag go to preferences; onResultHandler later reads position
     * back to choose the entity. For ui default or default2 the switcher closes with a reverse
     * reveal and HomeMain shows the fragment for that ui. Any other ui leaves the screen as it is.
     */
    final void onEquipmentItemClick(MyEquipmentE equipment, AdapterView parent, View view, int position, long id) {
        HomeMain.instance.queryAirConditions().get(0).setEnabled(false);
        equipmentHelper.delete(HomeMain.instance.queryAirConditions().get(0));
        currentEntity = equipment.getData().getSmart().get(position);
        PrefsUtil.putInt("position", position);
        equipmentSelected = true;
        PrefsUtil.putString("ui", currentEntity.getUi());
        PrefsUtil.putBoolean("isBinding", isBound);
        if ("default".equals(currentEntity.getUi())) {
            animateSwitch(0);
            HomeMain.instance.showFragmentForUi(isBound, currentEntity.getUi());
        } else if ("default2".equals(currentEntity.getUi())) {
            animateSwitch(0);
            HomeMain.instance.showFragmentForUi(isBound, currentEntity.getUi());
        }
    }


    /**
     * Sends command 19 with the current set point. The send is skipped only when force is false,
     * pressInterval is at most 600 and the last press was under 600 ms ago. Example with presses
     * at 0 and 300 ms and force false: a call at 600 ms sees a 300 ms gap and 300 ms since the
     * last press, so it is skipped. A call at 900 ms sees 600 ms, which is not under 600, so it
     * sends.
     */
    private void sendCommand(boolean force, long interval, long lastPress) {
        if (!force && interval <= 600 && (System.currentTimeMillis() - lastPress) < 600) {
            return;
        }
        Request request = new Request();
        String accessToken = PrefsUtil.getString("token");
        request.setPacket(PacketBuilder.buildCommand(19, bxId, bxCode, accessToken,
                userId, temperature));
        // After sending, the controls stay disabled until the pending-action callback, the error
        // callback or the 6 s timer enables them again.
        socketClient.send(request);
        sending = true;
        setControlsEnabled(false);
        startSocketTimer();
        // The flag is cleared after scheduling, so only a setControllable(true) that arrives
        // during the next 6 s stops the reconnect.
        timerStopped = false;
    }

    /**
     * A direction of 0 raises the set point by one and marks operationType 3; any other value
     * lowers it by one and marks 2. The range checks live in the click handlers, so callers must
     * stay within 21..27.
     */
    private void changeTemperature(int direction) {
        // The power button stays disabled while the set point is adjusted; setControlsEnabled
        // turns it back on later.
        btnSwitchCondition.setEnabled(false);
        // While a send is flagged, the gap is not measured again, so pressInterval keeps the gap
        // from before that send.
        if (!sending) {
            long lastPressCurrent = System.currentTimeMillis();
            pressInterval = lastPressCurrent - lastPressTime;
            lastPressTime = lastPressCurrent;
        } else {
            lastPressTime = System.currentTimeMillis();
        }
        if (direction == 0) {
            operationType = 3;
            temperature = temperature + 1;
            // Reaching 27 disables add, but a press within 600 ms of the previous one enables it
            // again. For example, reaching 27 with a 400 ms gap leaves add enabled.
            if (temperature == 27) {
                add.setEnabled(false);
            }
            if (pressInterval < 600) {
                add.setEnabled(true);
            }
        } else {
            operationType = 2;
            temperature = temperature - 1;
            // Mirrors the raise branch: sub is disabled at 21 unless the press came within 600 ms
            // of the previous one.
            if (temperature == 21) {
                sub.setEnabled(false);
            }
            if (pressInterval < 600) {
                sub.setEnabled(true);
            }
        }
        // Cleared here so that the next press measures its gap again.
        sending = false;
        tempertureValueSet.setText(temperature + "℃");
    }


    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * The diagonal of a width by height box, used as the reveal radius. No point inside the box is
     * farther than the diagonal from any corner, so the circle covers the panel. For example, 300
     * by 400 gives 500.
     */
    static float hypot(int width, int height) {
        return (float) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
    }

    /**
     * Reads the brand id from the title of the first stored air-condition record; the title must
     * parse as an int, or parseInt throws. With no records, brandId keeps its earlier value, which
     * is 0 on first use, and 0 still passes the bind check.
     */
    private void initBrand(){
        equipmentHelper = Repositories.getAirConditionRepository();
        equipmentList = HomeMain.instance.queryAirConditions();
        if (equipmentList != null && equipmentList.size() > 0) {
            brandId = Integer.parseInt(equipmentList.get(0).getTitle());
            ToastUtil.show("当前空调品牌是：" + brandId);
        }
    }

    /**
     * Only the on state is drawn here. When the preference is false, the views keep what the
     * layout shows.
     */
    private void restoreBootState() {
        if (PrefsUtil.getBoolean("isConditionBoot")) {
            isBootOn = true;
            btnSwitchCondition.setImageResource(R.drawable.condition_boot_up);
            imageStatus.setImageResource(R.drawable.condition_up);
            textStatus.setText("已开启");
        } else {
            isBootOn = false;
        }
    }

    /**
     * Status 1 means powered on; the method always returns true.
     */
    private boolean updateShutdownStatus() {
        if (currentEntity.getBootShutdownStatus() == 1) {
            isPowerOn = true;
        } else {
            isPowerOn = false;
        }
        return true;
    }

    /**
     * Sends command 18 with the brand id and marks operationType 0, so the pending-action callback
     * shows the bind message. A negative brand id sends nothing.
     */
    private void bindEquipment() {
        if (brandId < 0) {
            return;
        }
            Request request = new Request();
            String accessToken = PrefsUtil.getString("token");
            request.setPacket(PacketBuilder.buildCommand(18, bxId, bxCode, accessToken,
                    userId, brandId));
            ToastUtil.show("绑定的空调：" + brandId);
            operationType = 0;
            socketClient.send(request);
            setControlsEnabled(false);
            startSocketTimer();
            timerStopped = false;
    }

    private void enableControls() {
        setControlsEnabled(true);
    }

    /**
     * After 6000 ms, unless setControllable(true) came first, the socket is reconnected,
     * disconnecting first if it is still connected. In both cases the controls are re-enabled, so
     * a lost reply cannot leave them disabled.
     */
    private void startSocketTimer() {
        // Each call makes a new Timer. The field keeps only the newest one, and that is the one
        // onDestroy cancels.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!timerStopped) {
                    if (socketClient.isConnected()) {
                        socketClient.disconnect();
                    }
                    // Host and port come from string resources, and the port string must parse as
                    // an integer.
                    socketClient.connect(getResources().getString(
                            R.string.app_socket_ipHost),
                            Integer.valueOf(getResources().getString(R.string.app_socket_ipPort))
                    );
                    // The connection is assumed, not checked, before the presenter is told.
                    socketConnected = true;
                    presenter.setConnected(socketConnected);
                } else {
                    timer.cancel();
                }
                // The timer's thread has no running Looper and may not touch views: the controls
                // are enabled on the main thread, while the panel still has its views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            setControlsEnabled(true);
                        }
                    }
                });
            }
        }, 6000L);
    }

    /**
     * When the last action was a lower (2), the 600 ms check in sendCommand applies; after any
     * other action the send is forced. Example: a raise followed by a lower leaves operationType
     * at 2, so this call may be skipped, while sendRaisedTemperature, now seeing 2, forces its
     * send with the current temperature.
     */
    final void sendLoweredTemperature() {
        if(operationType != 2 ) {
            sendCommand(true, pressInterval, lastPressTime);
        }else {
            sendCommand(false, pressInterval, lastPressTime);
        }
    }

    /**
     * Mirrors sendLoweredTemperature: the 600 ms check applies only when the last action was a
     * raise (3).
     */
    final void sendRaisedTemperature() {
        if(operationType != 3) {
            sendCommand(true, pressInterval, lastPressTime);
        }else {
            sendCommand(false, pressInterval, lastPressTime);
        }
    }

    @Override
    public void onConfirm(int confirmId, String shortName) {
    }

    /**
     * Opens (option 1) or closes (option 0) the equipment switcher with a 520 ms circular reveal,
     * and does nothing when AccessGuard.checkLogin returns true. The origin is the panel's right
     * edge, a sixth of its height above its middle. For a height of 600 that is 300 - 100 = 200,
     * with integer division. If the switcher is already open, option 1 only recolours the toolbar.
     */
    public void animateSwitch(int option) {
        if (!AccessGuard.checkLogin(0, getActivity(), isBound)) {
            if (switchOn && option == 1) {
                HomeMain.instance.setToolbarColor(1);
            } else {
                int xOrigin = switchEquipmentS.getRight();
                int yOrigin = switchEquipmentS.getHeight() / 2 - switchEquipmentS.getHeight() / 6;
                float radius = hypot(switchEquipmentS.getWidth(), switchEquipmentS.getHeight());
                revealAnimator =
                        ViewAnimationUtils.createCircularReveal(switchEquipmentS, xOrigin, yOrigin, 0, radius);
                if (option == 0) {
                    // The reversed animator shrinks the circle to close the panel. The null check
                    // below covers the case where reverse returns no animator.
                    revealAnimator = revealAnimator.reverse();
                }
                if (revealAnimator != null) {
                    revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                            // On open, the panel is made visible before it grows. On close, the
                            // toolbar colour is reset unless an item was just picked.
                            if (option == 1) {
                                showView(switchEquipmentS);
                                HomeMain.instance.setToolbarColor(1);
                            } else if (!equipmentSelected) {
                                HomeMain.instance.setToolbarColor(0);
                            }

                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationEnd() {

                            // The panel is hidden only at the end of a close, so it stays visible
                            // while the circle shrinks.
                            if (option == 0) {
                                hideView(switchEquipmentS);
                                switchOn = false;
                            } else {
                                switchOn = true;
                            }
                            revealAnimator = null;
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
        }
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        add.setEnabled(enabled);
        sub.setEnabled(enabled);
        btnSwitchCondition.setEnabled(enabled);
        btnAppointmentCondition.setEnabled(enabled);
    }

    /**
     * Connects the socket, stores the user id in preferences and in the presenter, and resets
     * currentEntity to an empty entity. It then requests the equipment list with type 1, whose
     * reply onResultHandler turns into the bound device.
     */
    public void loadEquipmentInfo() {
        socketClient.connect(getResources().getString(R.string.app_socket_ipHost),
                Integer.valueOf(getResources().getString(R.string.app_socket_ipPort)));
        socketConnected = true;
        presenter.setConnected(socketConnected);
        userId = new MyselfInfoE(getActivity()).getUserId();
        PrefsUtil.putInt("userid", userId);
        presenter.setUserId(userId);
        currentEntity = new MyEquipmentE.DataEntity.SmartEntity();
        Resources resources = getResources();
        String utl = App.getInstance().getAppServiceUrl() + "/smart/info.html?v="
                + resources.getString(R.string.app_v) + "&userId="
                + userId + "&token=" + PrefsUtil.getString("token");
        LReqEntity entity = new LReqEntity(utl);
        String s = "info_Url=";
        // the token is left out of the log
        LogUtil.log(s + utl.substring(0, utl.indexOf("&token=")));
        handler.request(entity, 1);
        // Runs right after the request is queued, so the saved power state is drawn before any
        // reply arrives.
        restoreBootState();
    }

    /**
     * Does nothing when AccessGuard.checkLoginWithDialog returns true. Otherwise it toggles power:
     * command 20 when the unit is on, else command 19 at 26 degrees. operationType is set to 1
     * only when the packet is actually sent, so the callback flips the power views.
     */
    @OnClick(R.id.boot_condition)
    void SwitchClick() {
        if (AccessGuard.checkLoginWithDialog(2, getActivity(), responseReceived, timerStopped, isBound, isPowerOn, true)) {
            return;
        }
        Request request = new Request();
        if (isBootOn) {
            request.setPacket(PacketBuilder.buildCommand(20, bxId, bxCode,
                    PrefsUtil.getString("token"), userId));
        } else {
            request.setPacket(PacketBuilder.buildCommand(19, bxId, bxCode,
                    PrefsUtil.getString("token"),
                    userId, 26));
        }
        setControlsEnabled(false);

        if (socketConnected) {
            operationType = 1;
            socketClient.send(request);
            startSocketTimer();
            timerStopped = false;
        }
        vibrator.vibrate(vibratePattern, -1);
    }

    @OnClick(R.id.appointment_condition)
    void AppointmentClick() {

    }

    /**
     * Called when the device confirms the pending action; operationType picks the update. 0 shows
     * the bind message, 1 flips the power images, text and saved isConditionBoot, 2 and 3 redraw
     * the set point, and any other value just enables the controls. The power branch blocks the
     * calling thread for 1 s before enabling the controls.
     */
    @Override
    public void onPendingActionDone() {
        switch (operationType) {
            case 0:
                ToastUtil.show("空调和熊爸爸绑定成功");
                enableControls();
                break;
            case 1:
                if (isBootOn) {
                    btnSwitchCondition.setImageResource(R.drawable.condition_boot_down);
                    imageStatus.setImageResource(R.drawable.condition_down);
                    textStatus.setText("未开启");
                    isBootOn = false;
                    PrefsUtil.putBoolean("isConditionBoot", isBootOn);
                    sleepMillis(1000);
                    enableControls();
                } else {
                    btnSwitchCondition.setImageResource(R.drawable.condition_boot_up);
                    imageStatus.setImageResource(R.drawable.condition_up);
                    textStatus.setText("已开启");
                    isBootOn = true;
                    PrefsUtil.putBoolean("isConditionBoot", isBootOn);
                    sleepMillis(1000);
                    enableControls();
                }
                break;
            case 3:
                tempertureValueSet.setText(temperature + "℃");
                enableControls();
                break;
            case 2:
                tempertureValueSet.setText(temperature + "℃");
                enableControls();
                break;
            default:
                setControlsEnabled(true);
                break;
        }
    }

    @Override
    public void onBootResponse(ServiceResponseE response) {
        // A var1 of 0 means powered off; any other value marks the unit as on.
        if (response.getVar1() == 0) {
            isPowerOn = false;
        } else {
            isPowerOn = true;
        }
    }

    @Override
    public void setControllable(boolean timerStopped) {
        this.timerStopped = timerStopped;
    }

    @Override
    public void onLightResponse(ServiceResponseE response) {

    }

    @Override
    public void onTempResponse(ServiceResponseE response) {

    }

    @Override
    public void onIndoorTempResponse(ServiceResponseE response) {
        // var1 is shown as the indoor temperature without a unit.
        tempertureValueIndoor.setText(String.valueOf(response.getVar1()));
    }

    @Override
    public void onHumidityResponse(ServiceResponseE response) {
        valueHumidity.setText(response.getVar1() + "%");
    }

    @Override
    public void onUpdateResponse(ServiceResponseE response) {
    }

    @Override
    public void onHelloReceived(ServiceResponseE response) {
        // Records that the device has answered; the click handlers pass this to AccessGuard.
        responseReceived = true;
    }

    @Override
    public void onAppointmentAdded(ServiceResponseE response) {

    }

    @Override
    public void onErrorResponse(ServiceResponseE response) {
        // Enables the controls again so that a failed command does not leave them disabled, then
        // logs the code from var1.
        enableControls();
        String s = "responseCode=";
        LogUtil.log(s + response.getVar1());

    }

    @Override
    public void showResponseMessage(ServiceResponseE response) {

    }

    @Override
    public void onEmptyResponse(ServiceResponseE response) {

    }

    /**
     * Makes the entity the bound device. It notifies the index listener with 3 and marks the panel
     * bound. Power status is read from currentEntity, which onResultHandler sets to this same
     * entity first. The title, bx id and code, indoor temperature and humidity are updated, and
     * the bx id and code are also saved to preferences and the presenter. The bind packet is sent
     * last.
     */
    public void applyEquipment(MyEquipmentE.DataEntity.SmartEntity entity) {
        String s = "initData--------onChangeOptionsMenu(3)";
        LogUtil.log(s);
        if (indexCallback != null) {
            indexCallback.onIndex(3);
        }
        isBound = true;
        updateShutdownStatus();
        HomeMain.instance.setTitle(entity.getNick());
        bxId = entity.getBxid();
        String s1 = "mBxId";
        LogUtil.log(s1 + bxId);
        PrefsUtil.putString("bxid", bxId);
        bxCode = entity.getBxcode();
        PrefsUtil.putString("bxcode", bxCode);
        presenter.setBxcode(bxCode);
        tempertureValueIndoor.setText(String.valueOf(entity.getRoomInTemperature()));
        valueHumidity.setText(entity.getRoomInRh() + "%");
        tempertureValueIndoor.setMovementMethod(LinkMovementMethod.getInstance());
        bindEquipment();
    }

    @Override
    public void onRequestClick(LReqEntity entity, int type) {
        // A new handler replaces the old one on each call. The progress dialog shown here is
        // dismissed in onResultHandler.
        handler = new RequestHandler(this);
        handler.request(entity, type);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_air_condition, container, false);
        // The unbinder is kept so that onDestroy can release the bound views.
        this.unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The socket client and presenter must exist before loadEquipmentInfo, which connects and
        // configures them. initBrand runs first so that brandId is set before the bind packet goes
        // out.
        socketClient = SocketClientFactory.createClient(getActivity(), this);
        presenter = SocketClientFactory.getPresenter();
        presenter.setCallback(this);
        handler = new RequestHandler(this);
        initBrand();
        loadEquipmentInfo();
    }

    /**
     * Unbinds the views, disconnects the socket if it is connected, stops the request threads,
     * cancels the newest timer and stops any vibration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (socketClient.isConnected()) {
            socketClient.disconnect();
        }
        if (handler != null) {
            handler.stopAllThread();
        }
        if (timer != null) {
            timer.cancel();
        }
        vibrator.cancel();
    }

    /**
     * Handles the HTTP replies by their what code. 1 is the startup equipment list, 2 is equipment
     * info for the title, 3 is a message reply that opens the switch-info dialog on success, and 4
     * is the list for the switcher grid. Each branch saves the returned token only when
     * App.handleErrorCode returns true. A null message returns before the progress dialog is
     * dismissed.
     */
    @Override
    public void onResultHandler(LMessage msg, int partner) {
        super.onResultHandler(msg, partner);
        if (msg == null) {
            return;
        }
        dismissProgressDialog();
        if (msg.getWhat() == 1) {
            MyEquipmentE equipment = new Gson().fromJson(msg.getStr(), MyEquipmentE.class);
            if (App.getInstance().handleErrorCode(getActivity(), equipment.getCode())) {
                PrefsUtil.putString("token", equipment.getToken());

                switch (equipment.getCode()) {
                    case 0:
                        if (equipment.getData().getSmart().isEmpty()) {
                            isBound = false;
                        } else {
                            // The saved position can be past the end of a list that has shrunk
                            // since. The list is non-empty here, so the first entry is used
                            // instead. For example, position 3 with two entries falls back to
                            // index 0.
                            try {
                                currentEntity = equipment.getData().getSmart().get(PrefsUtil.getInt("position", 0));
                            } catch (IndexOutOfBoundsException e) {
                                currentEntity = equipment.getData().getSmart().get(0);
                            }
                            applyEquipment(currentEntity);
                        }
                        break;
                    default:
                        String toastExt = ErrorCodes.ERROR_MESSAGES.get(equipment.getCode());
                        ToastUtil.show(toastExt);
                        break;
                }
            }
        } else if (msg.getWhat() == 2) {
            EquipmentInfoE info = new Gson().fromJson(msg.getStr(), EquipmentInfoE.class);
            if (App.getInstance().handleErrorCode(getActivity(), info.getCode())) {
                PrefsUtil.putString("token", info.getToken());
                if (info.getCode() == 0) {
                    HomeMain.instance.setTitle(info.getData().getSmart().getNick());
                }
                ToastUtil.show(info.getMessage());
            }
        } else if (msg.getWhat() == 3) {
            EquipmentMsgE replyMsg = new Gson().fromJson(msg.getStr(), EquipmentMsgE.class);
            if (App.getInstance().handleErrorCode(getActivity(), replyMsg.getCode())) {
                PrefsUtil.putString("token", replyMsg.getToken());
                ToastUtil.show(replyMsg.getMessage());
                if (replyMsg.getCode() == 0) {
                    // Only a successful reply (code 0) goes on to fetch the switch info.
                    DeviceDialogs.fetchSwitchInfo(getActivity(), this);
                }
            }
        } else if (msg.getWhat() == 4) {
            MyEquipmentE equipment = new Gson().fromJson(msg.getStr(), MyEquipmentE.class);
            if (App.getInstance().handleErrorCode(getActivity(), equipment.getCode())) {
                PrefsUtil.putString("token", equipment.getToken());
                switch (equipment.getCode()) {
                    case 0:

                        String s1 = "list.size=";
                        LogUtil.log(s1 + equipment.getData().getSmart().size());
                        if (equipment.getData().getSmart().isEmpty()) {
                            isBound = false;
                            ToastUtil.show("您还未绑定任何设备");
                        } else {
                            isBound = true;
                            // The switcher opens before its grid is filled, and the grid then
                            // shows every entity in the reply.
                            animateSwitch(1);
                            SelectEquipmentAdapter adapter = new SelectEquipmentAdapter(getActivity(), equipment.getData().getSmart());
                            gridViewSwitch.setAdapter(adapter);
                            gridViewSwitch.setOnItemClickListener(AirConditionItemClickListener.create(this, equipment));
                        }
                        break;
                    default:
                        ToastUtil.show(equipment.getMessage());
                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the panel starts, the toolbar colour is reset to 0.
        HomeMain.instance.setToolbarColor(0);
    }

    /**
     * At 27 or above, only the limit toast is shown. Otherwise the set point goes up by one, the
     * phone vibrates, and while socketConnected is set the raise task is posted 600 ms later. It
     * is posted on a new handler built for FragmentIntelligentControl.instance, and that handler
     * replaces the field.
     */
    @OnClick(R.id.add)
    void setTemAdd() {
        if (AccessGuard.checkLoginWithDialog(2, getActivity(), responseReceived, timerStopped, isBound, isPowerOn, isBootOn)) {
            return;
        }
        if (temperature >= 27) {
            ToastUtil.show("空调模式可设置温度最高为27℃");
            temperature = 27;
        } else {
            if (temperature < 27) {
                changeTemperature(0);
            }
            vibrator.vibrate(vibratePattern, -1);
            if (socketConnected) {
                handler = new RequestHandler(FragmentIntelligentControl.instance);
                handler.postDelayed(AirConditionRaiseTask.create(this), 600);
            }
        }
    }

    /**
     * Mirrors setTemAdd with a lower limit of 21: the set point goes down by one, and the lower
     * task is posted 600 ms later.
     */
    @OnClick(R.id.sub)
    void setTemSub() {
        if (AccessGuard.checkLoginWithDialog(2, getActivity(), responseReceived, timerStopped, isBound, isPowerOn, isBootOn)) {
            return;
        }
        if (temperature <= 21) {
            ToastUtil.show("空调模式可设置温度最低为21℃");
            temperature = 21;
        } else {
            if (temperature > 21) {
                changeTemperature(1);
            }
            vibrator.vibrate(vibratePattern, -1);
            if (socketConnected) {
                handler = new RequestHandler(FragmentIntelligentControl.instance);
                handler.postDelayed(AirConditionLowerTask.create(this), 600);
            }
        }
    }
}
