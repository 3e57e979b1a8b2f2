/*
 * Walks a device through joining Wi-Fi and binding it to the user's account, with a wave progress
 * view that shows each stage. The prefs value "bxid4" chooses the join path: SmartConfig (type
 * "01") or an AP session run in a background task. Either path ends with a device MAC that is
 * joined to that prefix to form bxid; a 4-second timer then posts bind requests until the server
 * accepts. While the progress bar is stalled at its current target, progressTick counts seconds;
 * at 40 a fallback request asks the server for the bxid instead. Progress targets and elapsedTicks
 * are shared by all these steps, and every network reply comes back through onResultHandler.
 */
package com.sytarix.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartconfig.api.MacResult;
import com.smartconfig.api.SmartConfigListener;
import com.smartconfig.api.SmartConfigTask;
import com.smartconfig.api.impl.SmartConfigManager;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.EquipmentBxidInfo;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.link.wifi.ConnectResult;
import com.sytarix.link.wifi.ConnectSession;
import com.sytarix.link.wifi.WifiConnectSession;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentStatueResetNew;
import com.sytarix.view.widget.WaveLoadingView;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.log.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLink extends ToolbarActivity implements SmartConfigListener, DialogUtil.PositiveCallback {
	@BindView(R.id.connect) TextView connect;
	@BindView(R.id.image_check_top) ImageView imageCheckTop;
	@BindView(R.id.image_check_center) ImageView imageCheckCenter;
	@BindView(R.id.image_check_bottom) ImageView imageCheckBottom;
	@BindView(R.id.image_text_top) TextView imageTextTop;
	@BindView(R.id.image_text_center) TextView imageTextCenter;
	@BindView(R.id.image_text_bottom) TextView imageTextBottom;
	@BindView(R.id.layout_waveloading) PercentRelativeLayout layout_waveloading;
	@BindView(R.id.waveLoadingView) WaveLoadingView waveLoadingView;
	@BindView(R.id.next) RelativeLayout next;
	@BindView(R.id.error) LinearLayout error;
	/**
	 * Guards startSmartConfig so the config task is started at most once until it is stopped.
	 */
	private boolean taskRunning;
	protected SmartConfigTask smartConfigTask;
	protected RequestHelper requestManager;
	private ConnectSession connectSession;
	private Timer timer;
	/**
	 * Token sent by queryBxid, built by buildToken as the bssid padded with '-' to 32 characters.
	 */
	private String macPadded;
	/**
	 * Device-type prefix read from prefs "bxid4"; characters 2–3 give bxidType, and the MAC is
	 * appended to it to make bxid.
	 */
	private String bxidBase;
	private int userId;
	private String bxid;
	private String bssid;
	private String mac;
	private String bxidType;
	private String wifiName;
	private String wifiPassword;
	/**
	 * Set once the bxid fallback has given up, so a MAC that arrives later no longer starts
	 * polling.
	 */
	private boolean failed;
	private EquipmentInfoE.DataEntity.SmartEntity smartEntity;
	private UiHandler uiHandler = new UiHandler(this);
	/**
	 * Carries only the 5-second bxid retries; progress and ticking run on uiHandler.
	 */
	private Handler handler = new Handler();
	/**
	 * Current value drawn by the wave view; it rises by 1 every 100 ms until it reaches
	 * progressTarget.
	 */
	private int progress = 0;
	/**
	 * Grows by 5 per bind request, so it counts requests rather than seconds.
	 */
	private int retryCount = 0;
	private int progressTarget = 100;//进度条目标值
	/**
	 * Seconds spent stalled at progressTarget. Each stage change resets it, so buildToken's
	 * 40-second check and the 60-second retry limit restart from zero.
	 */
	private int elapsedTicks = 0;
	private Unbinder unbinder;
	/**
	 * Runs only while progress equals progressTarget: UiHandler removes it as soon as the target
	 * rises again. Each run adds a tick, reschedules itself a second later and lets buildToken
	 * decide whether to query.
	 */
	private Runnable progressTick = new Runnable() {
		@Override
		public void run() {// 控制等待时间
			elapsedTicks++;
			uiHandler.postDelayed(this, 1000);
			buildToken();
		}
	};

	//连接后跳转方法
	private void finishBinding(EquipmentInfoE equipmentInfoE) {
				// Depends on the static instances of WriteWifiInfo, StatusView, SelectEquipment
				// and HomeMain being set. It closes the whole setup flow and stores the new
				// device's ui value before leaving.
				smartEntity = equipmentInfoE.getData().getSmart();//获取智能信息
				WriteWifiInfo.instance.finish();
				//  finish StatusView.java
				StatusView.instance.finish();
				//  finish SelectEquipment.java
				SelectEquipment.instance.finish();
				notifyHome(equipmentInfoE);//与HomeMain.java的连接
				PrefsUtil.putInt("position", 0);
				PrefsUtil.putString("ui", smartEntity.getUi());
				PrefsUtil.putBoolean("isBinding", true);
				finish();//SmartLink.java页面退出
	}

	//处理返回数据
	private void handleBxidResult(LMessage message) {
		Logger.logRaw(message.getStr());
		EquipmentBxidInfo equipmentBxidInfo = new Gson().fromJson(message.getStr(), EquipmentBxidInfo.class);
		Logger.log("equipmentBxidInfo.getCode()=" + equipmentBxidInfo.getCode());
		// Code 0 means the server has a bxid for the padded token. Code 27 is retried every 5
		// seconds until 60 stalled seconds have passed. Any other code is ignored.
		switch (equipmentBxidInfo.getCode()) {
			case 0:
				bxid = equipmentBxidInfo.getData().getBxid();
				Logger.log("mBxid=" + bxid);
				imageCheckBottom.setSelected(true);
				imageTextBottom.setTextColor(Color.WHITE);
				// Both stages are marked at once, so only the second target, 75, takes effect.
				progressTarget = 50;
				elapsedTicks = 0;
				//wife连接成功后，云服务器自动绑定记录
				imageCheckCenter.setSelected(true);
				imageTextCenter.setTextColor(Color.WHITE);
				progressTarget = 75;
				elapsedTicks = 0;
				startPolling();//云服务器自动绑定记录
				break;
			case 27:
				// elapsedTicks keeps rising during the retries, since progressTick is still
				// running. The first retry starts at 40 seconds, so about four retries fit before
				// the limit of 60.
				if (elapsedTicks < 60) {
					handler.postDelayed(this::queryBxidAgain, 5000);//每5秒再发送
					break;
				} else {
					onConnectFailed();
					failed = true;
				}
				break;
			default:
				break;
		}
	}

	//自动搜索到新地址
	@Override
	public void onMacReceived(MacResult macResult) {//Mac获取成功
		// Hands the result to requestManager, so applyMac runs there and not on the SmartConfig
		// callback.
		requestManager.post(() -> applyMac(macResult));// 返回数据转成云服务器发现的唯一标识
	}

	// 对服务器重新请求
	final void queryBxidAgain() {
		queryBxid();
	}

	@Override
	public void onConfigStopped() {//Mac获取停止
		// A stop from the config task has no effect here; failure is reached only through the
		// timeout paths.
		requestManager.post(SmartLink::doNothing);
	}

	static void doNothing() {
	}

	//处理发现新地址
	void applyMac(MacResult macResult) {
		progressTarget = 50;
		elapsedTicks = 0;
		imageCheckBottom.setSelected(true);
		imageTextBottom.setTextColor(Color.WHITE);
		mac = macResult.getMac();
		LogUtil.log("mac=" + mac);
		// For example, a bxidBase of "XY01" and a MAC of "A1B2C3" give the bxid "XY01A1B2C3".
		bxid = bxidBase + mac;//设备类型和bxid组合成新的bxid；传值给云服务器
		Logger.log("bxid=" + bxid);
		if (!failed) {
			startPolling();//开启定时查询
		}
	}

	//通知主页设备信息
	private void notifyHome(EquipmentInfoE equipmentInfoE) {
		HomeMain.instance.requestSmartInfo();
	}

	//处理绑定结果
	private void handleBindResult(LMessage message) {
		LogUtil.json(message.getStr());
		EquipmentInfoE equipmentInfoE = new Gson().fromJson(message.getStr(), EquipmentInfoE.class);
		// The token is stored before the code is checked, so each reply, even a failed one,
		// supplies the token that the next requestBind sends.
		PrefsUtil.putString("token", equipmentInfoE.getToken());//获取新的hash token
		switch (equipmentInfoE.getCode()) {
			case 0:
				// Stops polling before the success path runs, so no further bind request goes out
				// after this one.
				if (timer != null) {
					timer.cancel();//连接成功后定时器退出
				}
				onDeviceFound();//发现设备操作
				finishBinding(equipmentInfoE);//连接成功跳转页面
				break;
			default:
				break;
		}
	}

	//设备连接
	private void startConnect() {
		bxidBase = PrefsUtil.getString("bxid4");
		Logger.log("mBxid4=" + bxidBase);
		if (bxidBase != null) {
			// Takes the third and fourth characters, so the prefix needs at least four characters;
			// "XY01…" yields "01".
			bxidType = bxidBase.substring(2, 4);
		}
		if (bxidType.equals("01")) {//smartconfig方式连接
			startSmartConfig();
		} else {//不是01，默认采用ap连接方式
			startApConnect();
		}

		// Progress pump: it sends message 1 every 100 ms for the life of uiHandler, and UiHandler
		// turns each message into one step of the bar.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				uiHandler.sendEmptyMessage(1);
				uiHandler.postDelayed(this, 100);
			}
		}, 100);
	}

	private void startApConnect() {
		progressTarget = 25;
		elapsedTicks = 0;
		wifiName = this.getIntent().getStringExtra("wifiName");
		wifiPassword = this.getIntent().getStringExtra("wifiPassword");
		Logger.log("apPassword=***");
		bssid = this.getIntent().getStringExtra("bssid");
		boolean ssidHidden = getIntent().getBooleanExtra("isSsidHidden", false);
		// AsyncTask arguments are strings only, so the hidden flag goes through as "YES" or "NO"
		// and connectWifi turns it back into a boolean.
		String isSsidHidden = "NO";
		if (ssidHidden) {
			isSsidHidden = "YES";
		}
		new ConnectTask().execute(new String[]{wifiName, bssid, wifiPassword, isSsidHidden});//执行wife连接
	}

	//构造查询bxid用的token：bssid后补“-”到32位
	private void buildToken() {
		// Fires only when the stall counter is exactly 40, so one query is sent per stall; any
		// later queries come from the code 27 retries.
		if (elapsedTicks == 40) {
			StringBuilder builder = new StringBuilder();
			if (bxidType.equals("01")) {//smartconfig方式连接是有32个“-”
				for (int i = 0; i < 32; i++) {
					builder.append("-");
				}
			} else {
				builder.append(bssid.toUpperCase());
				// A bssid of "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF" followed by 15
				// dashes. A bssid longer than 32 characters is kept whole and gets no dashes.
				for (int i = 0; i < 32 - bssid.toUpperCase().length(); i++) {
					builder.append("-");
				}
			}
			Logger.log("MAC2=" + builder.toString());
			macPadded = builder.toString();
			queryBxid();//查询bxid
		}
	}

	//查询bxid
	private boolean queryBxid() {
		Logger.log("路由出现异常时查询bxid...");
		String url = App.getInstance().getAppServiceUrl() + "/smart/getbxid.html";
		Logger.log("getBxidUrl=" + url);
		Map<String, String> params = new HashMap<>();
		params.put("token", macPadded);//传值到云服务器
		LReqEntity entity = new LReqEntity(url, params);
		// Request id 2 sends the reply to handleBxidResult through onResultHandler.
		requestManager.request(entity, 2);
		return true;
	}

	private void requestBind() {
		// At 5 per call, calls 1–15 send requests (retryCount 0…70). Call 16 sees 75 and fails,
		// about a minute after polling starts.
		if (retryCount > 72) {
			DialogUtil.showSingleButton(this, "好的", "连接熊爸爸失败了", true, this);
			uiHandler.sendEmptyMessage(2);
			timer.cancel();
		} else {
			// Resetting the stall count on every 4-second poll keeps buildToken from reaching 40,
			// so the bxid fallback never runs while binding is being polled.
			elapsedTicks = 0;
			MyselfInfoE myself = new MyselfInfoE(App.getInstance().getLAppContext());
			String bind_Url = App.getInstance().getAppServiceUrl() + "/smart/regbind.html";
			Logger.log("bind_Url=" + bind_Url);
			Map<String, String> params = new HashMap<>();
			params.put("v", getResources().getString(R.string.app_v));
			userId = myself.getUserId();
			params.put("userId", String.valueOf(userId));
			params.put("token", PrefsUtil.getString("token"));
			params.put("bxid", bxid);
			params.put("bxidToken", null);
			LReqEntity entity = new LReqEntity(bind_Url, params);
			requestManager.request(entity, 1);
			retryCount += 5;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_smartlink;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		requestManager = new RequestHelper(this);
		startConnect();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the config task, the AP session, the timer and every queued request or runnable,
		// so no callback touches views after they are unbound.
		unbinder.unbind();
		if (smartConfigTask != null) {
			smartConfigTask.setListener(null);
			smartConfigTask.stop();// 停止配置工作
		}
		if (connectSession != null) {
			connectSession.interrupt();
		}
		taskRunning = false;
		if (timer != null) {
			timer.cancel();
		}
		if (requestManager != null) {
			requestManager.stopAllThread();
			requestManager.removeCallbacksAndMessages(null);
		}
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onPositive() {
		// Runs when the failure dialog's button is pressed. Clearing uiHandler also stops the 100
		// ms progress pump and progressTick before the error view is shown.
		if (timer != null) {
			timer.cancel();
		}
		if (requestManager != null) {
			requestManager.stopAllThread();
			requestManager.removeCallbacksAndMessages(null);
		}
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		showErrorAnimation();
	}

	private void onConnectFailed() {
		uiHandler.sendEmptyMessage(2);
		if (smartConfigTask != null) {
			smartConfigTask.setListener(null);
			smartConfigTask.stop();
		}
		if (connectSession != null) {
			connectSession.interrupt();
		}
		taskRunning = false;
		DialogUtil.showSingleButton(this, "好的", "连接熊爸爸失败了", true, this);
	}

	private void onDeviceFound() {
		progressTarget = 75;
		elapsedTicks = 0;
		imageCheckCenter.setSelected(true);
		imageTextCenter.setTextColor(Color.WHITE);
		if (bxidType.equals("01")) {// smartconfig方式连接
			if (smartConfigTask != null) {
				smartConfigTask.setListener(null);
				smartConfigTask.stop();
			}
			taskRunning = false;
		}
		imageCheckTop.setSelected(true);
		imageTextTop.setTextColor(Color.WHITE);
	}

	private void showErrorAnimation() {
		// Over two seconds, the error view grows from nothing to 1.2 times its size and settles
		// back to 1.0, while the progress area and the connect text are hidden.
		AnimatorSet bouncer = new AnimatorSet();
		bouncer.setDuration(2000).setInterpolator(new AccelerateDecelerateInterpolator());
		List<Animator> animatorList = new ArrayList<Animator>();
		animatorList.add(ObjectAnimator.ofFloat(error, "ScaleX", 0f, 1.2f, 1.0f));
		animatorList.add(ObjectAnimator.ofFloat(error, "ScaleY", 0f, 1.2f, 1.0f));
		bouncer.playTogether(animatorList);
		layout_waveloading.setVisibility(View.INVISIBLE);
		connect.setVisibility(View.INVISIBLE);
		error.setVisibility(View.VISIBLE);
		next.setVisibility(View.VISIBLE);
		bouncer.start();
	}

	@OnClick(R.id.text_right)
	void clickAgain() {
		// Puts the reset fragment into StatusView before closing this screen and WriteWifiInfo, so
		// the user restarts from the reset step.
		StatusView.instance.showFragment(R.id.frame_main, new FragmentStatueResetNew());
		finish();
		WriteWifiInfo.instance.finish();
		onBackPressed();
	}

	@OnClick(R.id.text_left)
	void clickCancel() {
		// Closes every screen in the setup flow, including StatusView and SelectEquipment, and
		// returns to whatever came before.
		finish();
		WriteWifiInfo.instance.finish();
		//  finish  StatusView.java
		StatusView.instance.finish();
		//  finish    SelectEquipment.java
		SelectEquipment.instance.finish();
		onBackPressed();
	}
	//UDP快连方式：设备连接智能配置
	public void startSmartConfig() {
		wifiName =  this.getIntent().getStringExtra("wifiName");
		wifiPassword = this.getIntent().getStringExtra("wifiPassword");
		bssid = this.getIntent().getStringExtra("bssid");
		Logger.log("wifiPassword=***");
		// If start throws, the exception is printed and taskRunning stays false, so a later call
		// can try again.
		if (!taskRunning) {
			if (smartConfigTask == null) {
				smartConfigTask = SmartConfigManager.getInstance();
			}
			try {
				progressTarget = 25;//进度割分,前进的速度
				smartConfigTask.setListener(this);
				// The library timeout is 120 seconds, longer than the 40-second stall that
				// triggers the bxid fallback.
				smartConfigTask.setTimeout(120 * 1000);
				smartConfigTask.start(this, wifiPassword, wifiName);
				taskRunning = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//轮询启动定时任务
	public void startPolling() {
		// Every call makes a new Timer and replaces the reference, so the one it replaces is
		// cancelled first; else it would poll on, past success and onDestroy.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first bind request fires after 100 ms, then one every 4 seconds. The task runs on
		// the Timer thread, so it posts requestBind to the UI thread.
		timer.schedule(new TimerTask() {//定时任务，4秒周期
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestBind();//轮询启动定时任务，请求云服务器
					}
				});
			}
		}, 100, 4000);
	}

	@Override
	public void onResultHandler(LMessage message, int what_custom) {
		super.onResultHandler(message, what_custom);
		if (message != null) {
			// what matches the id passed to requestManager.request: 1 comes from requestBind and 2
			// from queryBxid.
			switch (message.getWhat()) {
				case 1://连接成功后
					handleBindResult(message);//处理返回的绑定数据
					break;
				case 2:
					handleBxidResult(message);//处理bxid
					break;
				default:
					break;
			}
		}
	}

	//UDP连接：数据处理
	private class ConnectTask extends AsyncTask<String, Integer, ConnectResult> {
		@Override
		protected ConnectResult doInBackground(String... args) {
			return connectWifi(args);
		}

		@Override
		protected void onPostExecute(ConnectResult connectResult) {
			onConnectResult(connectResult);
		}

		protected ConnectResult connectWifi(String... args) {
			String wifiName = args[0];
			String bssid = args[1];
			String wifiPassword = args[2];
			// Anything other than "YES" counts as not hidden.
			boolean isSsidHidden = args[3].equals("YES");
			connectSession = new WifiConnectSession(wifiName, bssid, wifiPassword, isSsidHidden, SmartLink.this);
			return connectSession.execute();
		}

		//连接结果处理
		protected void onConnectResult(ConnectResult connectResult) {
			// A cancelled or failed session changes nothing here; the stalled counter then leads
			// to the bxid fallback at 40 seconds.
			if (!connectResult.isCancelled()) {
				if (connectResult.isSuccess()) {
					imageCheckBottom.setSelected(true);
					imageTextBottom.setTextColor(Color.WHITE);
					progressTarget = 50;
					elapsedTicks = 0;
					mac = connectResult.getDeviceMac().toUpperCase();
					if (!failed) {
						// Polling starts before bxid is assigned, yet the first request still sees
						// the new value. The timer's task posts to the UI thread, which is busy
						// running this method until it returns.
						startPolling();//开启定时任务
					}
					Logger.log("mac=" + mac);
					bxid = bxidBase + mac;//设备类型和bxid组合成新的bxid；传值给云服务器
					Logger.log("bxid=" + bxid);
				}
			}
		}
	}

	private class UiHandler extends Handler {
		private WeakReference<SmartLink> outer;

		public UiHandler(SmartLink smartLink) {
			this.outer = new WeakReference<SmartLink>(smartLink);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Message 2 redraws the current value without moving it. Message 1 moves the bar one
			// step only while it is below the target.
			if (message.what == 2) {
				waveLoadingView.setProgressValue(progress);
			} else if (message.what == 1 && progress < progressTarget) {
				waveLoadingView.setProgressValue(progress++);
				if (progress == progressTarget) {
					// Reaching the target starts the stall clock one second later. Any step below
					// the target cancels it, so ticks count only the time spent stalled.
					uiHandler.postDelayed(progressTick, 1000);
				} else {
					uiHandler.removeCallbacks(progressTick);
				}
			}
		}
	}
}
