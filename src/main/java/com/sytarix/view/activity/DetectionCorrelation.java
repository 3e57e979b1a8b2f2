/*
 * Runs a device-binding check. On creation it starts a ripple animation and turns Wi-Fi off, then
 * turns it back on after 3 seconds. After that it polls a server bind endpoint every 5 seconds
 * through RequestHelper, sending the user id, the stored token and the bxId and bxIdToken intent
 * extras. Each poll adds 5 to progress; once progress passes 72 the timer stops and an error panel
 * with cancel and retry buttons scales into view. A reply with code 0 stops polling, posts the
 * parsed EquipmentInfoE on EventBus, and closes this screen together with three earlier ones
 * reached through their static instance fields.
 */
package com.sytarix.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.link.WifiHelper;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentStatueReset;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.widget.Ts;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

/*
 * 检测相关性
 */
public class DetectionCorrelation extends ToolbarActivity {

    @BindView(R.id.connect_signal)
    RippleBackground connect_signal;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.next)
    RelativeLayout next;

    private Unbinder unbinder;
    /**
     * Grows by 5 per request sent, so the limit of 72 allows 15 requests (progress 0 through 70)
     * before the error state.
     */
    private int progress = 0;
    /**
     * Only startPolling creates it, so it is still null if the screen goes away before the
     * 3-second delay ends; that is why every cancel is null-checked.
     */
    private Timer timer;
    private RequestHelper requestHelper;
    private WifiHelper wifiHelper;
    /**
     * Same object as this, kept so the anonymous classes below can pass the activity as a Context.
     */
    private DetectionCorrelation activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_correlation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        activity = this;

        wifiHelper = new WifiHelper(this);
        connect_signal.startRippleAnimation();
        startDetection();
    }

    /**
     * 开始数据匹配
     */
    private void startDetection() {

        // Wi-Fi is turned off and turned back on 3000 ms later. Polling starts only after Wi-Fi is
        // re-enabled, and not at all once the screen is gone, as onDestroy could no longer stop it.
        wifiHelper.disableWifi();

        // Created on the main thread, so the delayed Runnable also runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiHelper.enableWifi();
                if (!isDestroyed()) {
                    startPolling();
                }
            }
        }, 3000);

    }

    /**
     * 轮询请求
     */
    public void startPolling() {
        timer = new Timer();
        // TimerTask runs on the Timer's own thread, so the work is posted back to the UI thread,
        // where it reads resources and changes views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DetectionCorrelation.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Trace: after 15 requests progress is 75, so the 16th tick shows the
                        // error instead of polling. Ticks start 100 ms after scheduling, every
                        // 5000 ms, so this is at 100 + 15 × 5000 = 75100 ms.
                        if (progress > 72) {
                            showErrorState();
                            timer.cancel();

                        } else {
                            Intent intent = getIntent();
                            Resources res = getResources();

                            MyselfInfoE myselfInfoE = new MyselfInfoE(activity);

                            final String url = App.getInstance().getAppServiceUrl() + "/smart/regbind.html";
                            final Map<String, String> map = new HashMap<>();
                            map.put("v", res.getString(R.string.app_v));
                            map.put("userId", String.valueOf(myselfInfoE.getUserId()));
                            map.put("token", PrefsUtil.getString("token"));
                            map.put("bxid", intent.getStringExtra("bxId"));
                            map.put("bxidToken", intent.getStringExtra("bxIdToken"));

                            final LReqEntity entity = new LReqEntity(url, map);

                            // A fresh helper on every tick replaces the field, so the field, and
                            // with it onDestroy, only ever reaches the most recent one.
                            requestHelper = new RequestHelper(activity);
                            // The reply arrives in onResultHandler, which handles it when
                            // message.getWhat() is 1.
                            requestHelper.request(entity, 1);

                            // Progress counts requests sent, not replies, so slow or failed
                            // replies still use up the attempts.
                            progress += 5;
                        }
                    }
                });
            }
        }, 100, 5000);
    }

    /**
     * 匹配失败状态
     */
    private void showErrorState() {
        // Pops the error panel from zero to 120% size and then settles it at full size, on both
        // axes together, over 400 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(ObjectAnimator.ofFloat(error, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(error, "ScaleY", 0f, 1.2f, 1f));
        animatorSet.playTogether(animatorList);

        connect_signal.setVisibility(View.INVISIBLE);
        error.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);

        animatorSet.start();
    }

    @OnClick(R.id.text_left)
    void clickCancel() {
        // Cancel closes the three earlier screens of the flow through their static instance
        // fields, then leaves this one.
        HardwareConnect.instance.finish();
        StatusView.instance.finish();
        SelectEquipment.instance.finish();
        onBackPressed();
    }

    @OnClick(R.id.text_right)
    void clickAgain() {
        HardwareConnect.instance.finish();
        // Retry closes only HardwareConnect and puts a FragmentStatueReset into StatusView's
        // frame_main, leaving StatusView and SelectEquipment open.
        StatusView.instance.replaceFragment(R.id.frame_main, new FragmentStatueReset());
        onBackPressed();
    }

    @Override
    public void onResultHandler(LMessage message, int requestCode) {
        super.onResultHandler(message, requestCode);
        if (message == null) {
            return;
        }
        switch (message.getWhat()) {
            case 1:
                final EquipmentInfoE equipmentInfoE = new Gson().fromJson(message.getStr(), EquipmentInfoE.class);
                // The token from every parsed reply is saved whatever its code, so the next poll
                // sends the newest one.
                PrefsUtil.putString("token", equipmentInfoE.getToken());

                // Only code 0 does anything here; any other code leaves polling running until the
                // progress limit is reached.
                switch (equipmentInfoE.getCode()) {
                    case 0:
                        // Cancelling first keeps later ticks from sending more bind requests after
                        // a success.
                        if (timer != null) timer.cancel();

                        Ts.ss(equipmentInfoE.getMessage());
                        // Other subscribers receive the same EquipmentInfoE parsed from this
                        // reply.
                        EventBus.getDefault().post(equipmentInfoE);

                        HardwareConnect.instance.finish();
                        StatusView.instance.finish();
                        SelectEquipment.instance.finish();

                        DetectionCorrelation.this.finish();

                        break;
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

        if (requestHelper != null) {
            requestHelper.stopAllThread();
        }

        if (timer != null) {
            timer.cancel();
        }
    }
}
