/*
 * Acts as the app-wide singleton: it runs startup setup, exposes session state kept in shared
 * preferences, and routes the user to the login page when needed. onCreate initializes the
 * database, crash reporting and third-party components, then registers itself with the base class,
 * applies app name, service URL and default image, and records screen density. Each getter/setter
 * pair reads or writes one fixed preference key through LSharePreference, so values survive
 * restarts and are visible to any code reading the same keys. handleExpired and checkLogin return
 * false after opening LoginAccount, telling callers to stop. quitAll clears the shared address
 * list before exiting.
 */
package com.sytarix.common;

import android.content.Context;

import com.sytarix.R;
import com.sytarix.data.mall.SwitchCityE;
import com.sytarix.tool.db.DbInitializer;
import com.sytarix.tool.util.ActivityJumper;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.LoginAccount;
import com.leo.base.application.LApplication;
import com.leo.base.util.LDiscConn;
import com.leo.base.util.LSharePreference;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/*
 * 全局应用类
 */
public class MApplication extends LApplication {

	private static MApplication instance;

	/**
	 * Set from display metrics as the last step of onCreate; until then it keeps Java's default of
	 * 0.
	 */
	public static float density;

	public static boolean debugMode = true;

	private boolean destroying = false;

	/**
	 * Holds whatever list reference setAddressList receives, without copying; quitAll empties that
	 * same list in place, so any other holder of it sees it cleared.
	 */
	public List<SwitchCityE.DataEntity.AddressEntity> addressList;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public void setDestroying(boolean destroying) {
		this.destroying = destroying;
	}

	public boolean isNetConnected() {
		return LDiscConn.IsConnNet();
	}

	/**
	 * Fills the cache on the first call from the base class's getInstance(), cast to this type;
	 * later calls return the cached object.
	 */
	public static synchronized MApplication getApp() {
		if (instance == null)
			instance = (MApplication) getInstance();
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化数据库
		DbInitializer.init(this, "papabear.db");
		//腾讯BUGLY
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		//初始化第三方组件
		lib.app.init.AppInitializer.init(this);
		// Runs only after the database, crash reporting and third-party setup above; the
		// base-class settings below follow it.
		setLApplication(this);
		// 调试模式设置
		this.setOpenDebugMode(true);
		// 应用程序名称
		this.setAppName(getResources().getString(R.string.app_name));
		// 应用服务地址地址
		this.setAppServiceUrl(getResources().getString(R.string.app_service_url));
		// 图像默认图设置
		this.setDefaultImage(R.mipmap.ic_launcher);

		density = this.getResources().getDisplayMetrics().density;

	}

	public void setConsume(String consume) {
		LSharePreference.getInstance(getApp()).setString("consume", consume);
	}

	/**
	 * Writes the argument under the isLogin key; isLogin and checkLogin read it back, with false
	 * when it was never written.
	 */
	public void setLogin(boolean layout) {
		LSharePreference.getInstance(getApp()).setBoolean("isLogin", layout);
	}

	public boolean isLogin() {
		return LSharePreference.getInstance(getApp()).getBoolean("isLogin", false);
	}

	public void setToken(String token) {
		LSharePreference.getInstance(getApp()).setString("token", token);
	}

	/**
	 * Returns null until setToken has stored a value.
	 */
	public String getToken() {
		return LSharePreference.getInstance(getApp()).getString("token", null);
	}

	public void setBxid4(String bxid4) {
		LSharePreference.getInstance(getApp()).setString("bxid4", bxid4);
	}

	public String getBxid4() {
		return LSharePreference.getInstance(getApp()).getString("bxid4", null);
	}

	public void setBxid(String bxid) {
		LSharePreference.getInstance(getApp()).setString("bxid", bxid);
	}

	public String getBxid() {
		return LSharePreference.getInstance(getApp()).getString("bxid", null);
	}

	public void setUserId(int userid) {
		LSharePreference.getInstance(getApp()).setInt("userid", userid);
	}

	public int getUserId() {
		return LSharePreference.getInstance(getApp()).getInt("userid");
	}

	public void setBxcode(String bxcode) {
		LSharePreference.getInstance(getApp()).setString("bxcode", bxcode);
	}

	public String getBxcode() {
		return LSharePreference.getInstance(getApp()).getString("bxcode", null);
	}

	public void setUi(String ui) {
		LSharePreference.getInstance(getApp()).setString("ui", ui);
	}

	/**
	 * Returns the string "default" when no UI value has been stored.
	 */
	public String getUi() {
		return LSharePreference.getInstance(getApp()).getString("ui", "default");
	}

	public void setBinding(boolean isBinding) {
		LSharePreference.getInstance(getApp()).setBoolean("isBinding", isBinding);
	}

	public boolean isBinding() {
		return LSharePreference.getInstance(getApp()).getBoolean("isBinding", false);
	}

	public void setPosition(int position) {
		LSharePreference.getInstance(getApp()).setInt("position", position);
	}

	/**
	 * Returns 0 when no position has been stored.
	 */
	public int getPosition() {
		return LSharePreference.getInstance(getApp()).getInt("position", 0);
	}

	public void setConditionBoot(boolean isConditionBoot) {
		LSharePreference.getInstance(getApp()).setBoolean("isConditionBoot", isConditionBoot);
	}

	public boolean isConditionBoot() {
		return LSharePreference.getInstance(getApp()).getBoolean("isConditionBoot", false);
	}

	public void setUpdate(boolean isUpdate) {
		LSharePreference.getInstance(getApp()).setBoolean("isUpdate", isUpdate);
	}

	public boolean isUpdate() {
		return LSharePreference.getInstance(getApp()).getBoolean("isUpdate", false);
	}

	/**
	 * 处理过期的统一方法
	 * @return true:可继续操作，false:要终止之后的操作
	 */
	public boolean handleExpired(Context context, int code) {
		// Only code 14 counts as expired; for example code 0 returns true, while code 14 clears
		// the activity stack, shows the expiry toast, opens LoginAccount and returns false.
		if (code == 14) {
			ActivityStack.clearAll();
			ToastUtil.show(this.getResources().getString(R.string.login_expired));
			ActivityJumper.jump(context, LoginAccount.class);
			return false;
		} else {
			return true;
		}
	}

	public void setAddressList(List<SwitchCityE.DataEntity.AddressEntity> addressList) {
		this.addressList = addressList;
	}

	/**
	 * 检查登陆状态
	 * @return true:可继续操作，false:要终止之后的操作
	 */
	public boolean checkLogin(Context context) {
		// A fresh install has no isLogin value, so the default false sends the user to
		// LoginAccount and returns false.
		if (!isLogin()) {
			ActivityJumper.jump(context, LoginAccount.class);
			return false;
		}
		return true;
	}

	/**
	 * 退出程序
	 */
	public void quitAll() {
		// The list is cleared in place rather than replaced, so the reference shared through the
		// public field is emptied too.
		if (addressList != null) {
			addressList.clear();
		}
		this.setDestroyActivitys(true);
		this.exitApp();
	}

}
