package com.sytarix.common;

import android.content.Context;
import android.os.Build;

import com.sytarix.R;
import com.sytarix.tool.database.DatabaseManager;
import com.sytarix.tool.push.PushManager;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.activity.LoginAccount;
import com.leo.base.application.LApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import org.log.core.Logger;
import org.log.core.impl.LogWriter;
import org.log.core.impl.config.LoggerBuilder;

/**
 * 用于存放全局定义、全局调用方法等用的应用类
 * this class will hold the global definitions and methods
 */
public class App extends LApplication {

    private static App instance;
    private static Context appContext;
    // 调试模式
    private static boolean debugMode = false;

    /**
     * Caches the base-class application instance on first call. Synchronized so that concurrent
     * first callers do not race on the cast and the assignment.
     */
    public static synchronized App getInstance() {
        if (instance == null)
            instance = (App) getLAppInstance();
        return instance;
    }

    /**
     * Resolved through getInstance(), so the first call here also fills instance.
     */
    public static Context getContext() {
        if (appContext == null)
            appContext = getInstance().getLAppContext();
        return appContext;
    }

    /**
     * 初始化崩溃监听
     * init crash report
     */
    private void initCrashReport() {
        // Crash reporting starts only when debugMode is false. The flag is fixed to false in this
        // class, so it always starts.
        if (!debugMode) {// 调试模式下没必要启动
            // 启动腾讯bugly 监听Crash
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * 初始化日志
     * init logger
     */
    private void initAnalytics() {
        // 初始化Logger，设置LineInfo为true，方便定位错误
        // init the logger, LineInfo should be set true for locating errors
        Logger.configure(new LoggerBuilder()
                .setTraceEnabled(false)
                .setThreadInfo(true)
                .setStackInfo(true)
                .setLineInfo(true)
                .setMaxLength(160)// 日志截断长度
                .setWriter(new LogWriter(debugMode, debugMode))
                .build());
    }

    /**
     * 检查登陆
     * check login
     */
    public boolean checkLogin(Context context) {
        // The "isLogin" preference is the only login check. A missing key counts as logged out. On
        // false, LoginAccount has already been started, so callers should abandon the action.
        if (PrefsUtil.getBoolean("isLogin", false)) {
            // 本地有登陆信息，直接返回true
            // has login information locally, it will return true
            return true;
        } else {
            // 没有登陆信息，先跳转至登陆界面
            // has no login information ,skipping to the LoginAccount interface first
            ActivityNavigator.startActivity(context, LoginAccount.class);
            return false;
        }
    }

    /**
     * 错误码处理
     * handle error code
     * @return 将不处理错误返回true
     */
    public boolean handleErrorCode(final Context context, int errorCode) {
        // Only code 14 is consumed here. Login data is cleared before the toast and navigation, so
        // the login screen opens with no stale session. Any other code returns true, and the
        // caller handles it itself.
        switch (errorCode) {
            case 14:
                // 登陆过期
                LoginDataCleaner.clearLoginData();
                ToastUtil.show(getResources().getString(R.string.login_expired));
                // 跳转至登陆界面
                // skipping to the login interface
                ActivityNavigator.startActivity(context, LoginAccount.class);
                return false;

            default:
                // 将不在此方法中处理的errorCode返回true
                // the unhandled errorCode  will return true
                return true;
        }
    }

    /**
     * 彻底退出
     * completely exit
     */
    public void exitAppFully() {
        // The flag is set before exitApp() so that it is already in effect during the exit.
        setDestroyActivitys(true);
        exitApp();
    }

    @Override
    public void onCreate() {
        // super.onCreate() runs first. Crash reporting and the logger are set up before the
        // database, push and base-class settings, so those later steps run with both in place.
        super.onCreate();
        initCrashReport();
        initAnalytics();
        DatabaseManager.init(this, "papabear.db");// 初始化数据库 init database
        setLApplication(this);// 设置LApplication(利用公共基类的特性简便方法)
        setOpenDebugMode(debugMode);
        setDefaultImage(R.mipmap.loading);
        setAppName(getResources().getString(R.string.app_name));
        setAppServiceUrl(getResources().getString(R.string.app_service_url));
        //初始化推送
        PushManager.register(App.getInstance(), PushManager.getInstance());

        //友盟分析
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Below API 23, encryption is switched on through the static config field. From 23 on, it
        // goes through enableEncrypt.
        if (Build.VERSION.SDK_INT < 23) {
            //启用统计日志加密
            AnalyticsConfig.sEncrypt = true;
        } else {
            //启用统计日志加密
            MobclickAgent.enableEncrypt(true);
        }
    }
}
