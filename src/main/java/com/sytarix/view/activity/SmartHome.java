/*
 * Configures a device onto Wi-Fi and then binds it to the user's account. onCreate starts
 * WifiConfigTask with the SSID, BSSID, password and hidden flag from the intent extras, and a
 * blocking progress dialog shows during setup. On success the task stores the device MAC and
 * starts a timer. The timer repeatedly posts a bind request to the regbind endpoint with request
 * id 1, and onResultHandler reads each reply. A reply with code 0 stops the timer, saves the UI
 * and binding preferences, closes the earlier flow pages and this one, and refreshes HomeMain; if
 * no such reply arrives in time, the timer shows the error view.
 */
package com.sytarix.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.link.wifi.ConnectResult;
import com.sytarix.link.wifi.ConnectSession;
import com.sytarix.link.wifi.WifiConnectSession;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentStatueResetNew;
import com.sytarix.view.widget.WaveLoadingView;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

/**
 * 配置WiFi并绑定设备页面
 */
public class SmartHome extends ToolbarActivity {

	@BindView(R.id.layout_waveloading)
	FrameLayout layout_waveloading;
	@BindView(R.id.waveLoadingView)
	WaveLoadingView waveLoadingView;
	@BindView(R.id.next)
	RelativeLayout next;
	@BindView(R.id.checkbox_top)
	CheckBox checkbox_top;
	@BindView(R.id.checkbox_center)
	CheckBox checkbox_center;
	@BindView(R.id.checkbox_bottom)
	CheckBox checkbox_bottom;
	@BindView(R.id.connect)
	TextView connect;
	@BindView(R.id.error)
	LinearLayout error;

	private Unbinder unbinder;
	private Toolbar toolbar;

	private String macAddress;

	/**
	 * Created by startPolling and cancelled on bind success, at the elapsedTime cutoff, or in
	 * onDestroy.
	 */
	private Timer timer;

	protected RequestHelper requestManager;

	/**
	 * Grows by 5 per poll tick, not by real seconds, and is compared against 72 before each
	 * request.
	 */
	private int elapsedTime = 0;

	private boolean bindingActive = false;
	private boolean connected;

	private EquipmentInfoE.DataEntity.SmartEntity smartEntity;

	private int retryCount = 0;
	private int userId;
	private int progressValue = 100;
	/**
	 * Kept so onDestroy can cancel the task and dismiss its dialog.
	 */
	private WifiConfigTask configTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		setupToolbar("返回");
		requestManager = new RequestHelper(this);
		startConfig();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_smarthome;
	}

	private int lastCode = 0;

	/**
	 * 设置ToolBar
	 */
	private void setupToolbar(String txt) {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle(txt);
			}
		}
	}

	private int stage = 1;

	/**
	 * First tick at 100 ms, then every 4000 ms. Ticks 0 to 14 see elapsedTime 0,5,...,70 (all at
	 * most 72) and each send a request; tick 15 sees 75, shows the error view and cancels the
	 * timer, about 60.1 s after the start.
	 */
	public void startPolling() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's background thread, so the request and any view
				// changes in showError are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (elapsedTime > 72) {
							showError();
							timer.cancel();
						} else {
							{
								lastCode = 0;
								Resources resources = getResources();
								MyselfInfoE myselfInfoE = new MyselfInfoE(App.getContext());

								String data_url = App.getInstance().getAppServiceUrl() + "/smart/regbind.html";
								LogUtil.log("data_url=" + data_url);
								Map<String, String> params = new HashMap<String, String>();
								params.put("v", resources.getString(R.string.app_v));
								userId = myselfInfoE.getUserId();
								params.put("userId", String.valueOf(userId));
								params.put("token", PrefsUtil.getString("token"));

								// The device id sent is the stored bxid4 prefix followed by the
								// upper-cased MAC from the Wi-Fi result.
								params.put("bxid", PrefsUtil.getString("bxid4") + macAddress);
								LogUtil.log("bxid4=" + PrefsUtil.getString("bxid4"));
								params.put("bxidToken", null);
								LReqEntity reqEntity = new LReqEntity(data_url, params);
								requestManager.request(reqEntity, 1);
								// Counted only after a request is sent, so the error branch is
								// reached only after the full run of requests.
								elapsedTime += 5;
							}
						}
					}
				});
			}
		}, 100, 4000);
	}

	@Override
	public void onResultHandler(LMessage message, int parse) {
		super.onResultHandler(message, parse);
		if (message != null) {
			int what = message.getWhat();
			// Request id 1 is the one startPolling passes to requestManager, so only bind replies
			// reach this branch.
			if (what == 1) {//绑定请求结果
				EquipmentInfoE equipment = new Gson().fromJson(message.getStr(), EquipmentInfoE.class);
				// The returned token is saved for every reply, before the code is checked, so the
				// next poll sends the newest token.
				PrefsUtil.putString("token", equipment.getToken());
				// Only code 0 is acted on; any other code leaves the timer running, so the next
				// tick retries.
				switch (equipment.getCode()) {
				case 0:
					if (timer != null) {
						timer.cancel();
					}
					connected = true;
					smartEntity = equipment.getData().getSmart();
					PrefsUtil.putInt("position", 0);
					PrefsUtil.putString("ui", smartEntity.getUi());
					PrefsUtil.putBoolean("isBinding", true);
					LogUtil.log("smartEntity.getUi()=" + smartEntity.getUi());
					LogUtil.log("MApplication.get().getUi()=" + PrefsUtil.getString("ui", "default"));
					checkbox_top.setChecked(true);
					checkbox_top.setTextColor(Color.WHITE);
					ToastUtil.show(equipment.getMessage());
					EventBus.getDefault().post(equipment);
					// Closes the earlier pages of the flow through their static instance fields,
					// asks HomeMain to reload device info, then closes this page.
					WriteWifiInfo.instance.finish();
					StatusView.instance.finish();
					SelectEquipment.instance.finish();
					HomeMain.instance.requestSmartInfo();
					finish();
					break;
				}
			}
		}
	}

	/**
	 * 失败view
	 */
	private void showError() {
		// Scales the error layout from 0 up to 1.2 and back to 1 on both axes together over 2
		// seconds, while the connecting text is hidden and the error and next views are shown.
		AnimatorSet set = new AnimatorSet();
		set.setDuration(2000);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		ArrayList<Animator> animatorArrayList = new ArrayList<>();
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(error, "ScaleX", 0f, 1.2f, 1f);//两个时间段：0f~1.2f和1.2f~1
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(error, "ScaleY", 0f, 1.2f, 1f);
		animatorArrayList.add(animatorX);
		animatorArrayList.add(animatorY);
		set.playTogether(animatorArrayList);
		connect.setVisibility(View.INVISIBLE);
		error.setVisibility(View.VISIBLE);
		next.setVisibility(View.VISIBLE);
		set.start();
	}

	@OnClick(R.id.text_left)
	void clickCancel() {
		// Finishes this page and the earlier flow pages, then falls through to normal back
		// handling.
		finish();
		WriteWifiInfo.instance.finish();
		StatusView.instance.finish();
		SelectEquipment.instance.finish();
		onBackPressed();
	}

	@OnClick(R.id.text_right)
	void clickAgain() {
		// Unlike clickCancel, StatusView stays open and its frame_main is switched to
		// FragmentStatueResetNew so setup can start again.
		finish();
		WriteWifiInfo.instance.finish();
		StatusView.instance.replaceFragment(R.id.frame_main, new FragmentStatueResetNew());
		onBackPressed();
	}

	/**
	 * Runs the Wi-Fi session off the UI thread behind a non-dismissable progress dialog; a
	 * successful result starts bind polling.
	 */
	private class WifiConfigTask extends AsyncTask<String, Integer, ConnectResult> {
		private ProgressDialog progressDialog;
		private ConnectSession session;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SmartHome.this);
			progressDialog.setMessage("正在配置，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog interrupts the running session, if one has been created.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LogUtil.log("progress dialog is canceled");
					if (session != null) {
						session.interrupt();
					}
				}
			});
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "稍等...", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			progressDialog.show();
			// Disabled only after show(), since the dialog creates its buttons when shown; it
			// stays disabled until handleResult runs.
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		}

		protected ConnectResult connectWifi(String... input) {
			String ssid = input[0];
			String bssid = input[1];
			String password = input[2];
			// Only the exact string YES marks the network as hidden; any other value means
			// visible.
			boolean isSsidHidden = input[3].equals("YES");

			session = new WifiConnectSession(ssid, bssid, password, isSsidHidden, SmartHome.this);
			return session.execute();
		}

		@Override
		protected ConnectResult doInBackground(String... params) {
			return connectWifi(params);
		}

		@Override
		protected void onPostExecute(ConnectResult result) {
			handleResult(result);
		}

		protected void handleResult(ConnectResult result) {
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("稍等...");
			// A cancelled result leaves the dialog as it is; success keeps the dialog up with a
			// binding message while polling runs; failure only changes the message.
			if (result.isCancelled()) {
				// 已取消，不做处理
			} else if (result.isSuccess()) {
				progressDialog.setMessage("连接成功，正在绑定...");
				// Upper-cased here because it is appended directly to the bxid sent in each bind
				// request.
				macAddress = result.getDeviceMac().toUpperCase();
				startPolling();
				LogUtil.log("mac=" + macAddress);
			} else {
				progressDialog.setMessage("连接失败");
			}
		}
	}

	private void startConfig() {
		String wifiName = getIntent().getStringExtra("wifiName");
		String wifiPwd = getIntent().getStringExtra("wifiPassword");
		String bssid = getIntent().getStringExtra("bssid");
		String isSsidHidden = getIntent().getStringExtra("isSsidHidden");
		configTask = new WifiConfigTask();
		// The argument order (name, bssid, password, hidden flag) matches the indexes read in
		// connectWifi.
		configTask.execute(wifiName, bssid, wifiPwd, isSsidHidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		// A cancelled task never reaches onPostExecute, so no polling starts after this page is
		// gone; its dialog goes with the page.
		if (configTask != null) {
			configTask.cancel(true);
			configTask.progressDialog.dismiss();
		}
		if (timer != null) {
			timer.cancel();
		}
		if (requestManager != null) {
			requestManager.stopAllThread();
			requestManager.removeCallbacksAndMessages(null);
		}
		System.gc();
		System.runFinalization();
	}

}
