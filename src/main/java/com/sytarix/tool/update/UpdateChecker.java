/*
 * Runs the version request on its own thread and hands the parsed reply, or null after any
 * failure, back to the main thread through a Handler. There, showResult decides what to show. A
 * reply counts only with code 0, data and a version name. The installed version name comes from
 * the PackageManager, and the two are compared part by part as numbers.
 */
package com.sytarix.tool.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.leo.base.entity.LReqEntity;
import com.leo.base.net.LNetwork;
import com.leo.base.widget.Ts;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.AppVersionE;
import com.sytarix.tool.util.DialogUtil;

/**
 * 检查更新：向服务器查询最新版本并与已安装的版本比较。有新版本时提示用户；
 * manual 为 true（用户手动检查）时，已是最新版本或查询失败也会提示
 * update check: asks the server for the newest version and compares it with the installed one.
 * A newer version is always shown; when manual (the user asked) being up to date or a failed
 * query is told too
 */
public class UpdateChecker {

    public static void check(final Context context, final boolean manual) {
        // The app's own version string from resources is sent along as the v parameter.
        final String url = App.getInstance().getAppServiceUrl() + "/app/version.html?v="
                + context.getResources().getString(R.string.app_v);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread("UpdateChecker") {
            @Override
            public void run() {
                AppVersionE reply = null;
                try {
                    reply = new Gson().fromJson(new LNetwork().request(new LReqEntity(url)), AppVersionE.class);
                } catch (Exception e) {
                    // 网络或解析失败
                    // network or parse failure: reply stays null
                }
                // A final copy is needed for the inner Runnable, because reply is assigned inside
                // the try.
                final AppVersionE result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(context, manual, result);
                    }
                });
            }
        }.start();
    }

    private static void showResult(Context context, boolean manual, AppVersionE reply) {
        // Nothing is shown for an activity that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (reply == null || reply.getCode() != 0 || reply.getData() == null || reply.getData().getVersionName() == null) {
            if (manual) {
                Ts.ss("检查更新失败，请稍后重试");
            }
            return;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the installed version counts as "0", so any server version
            // above 0 is offered.
            installed = "0";
        }
        String newest = reply.getData().getVersionName();
        if (compareVersions(newest, installed) > 0) {
            DialogUtil.showNotice(context, "发现新版本", "知道了",
                    "最新版本：" + newest + "\n当前版本：" + installed);
        } else if (manual) {
            Ts.ss("已是最新版本");
        }
    }

    /**
     * 按"."分段逐段比较数字版本号，如 1.10 > 1.9
     * compares dotted version numbers part by part, e.g. 1.10 > 1.9
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        // Missing parts count as 0, so "2.0" equals "2", and a null b compares as all zeros.
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                // Returns the difference of the first unequal parts rather than -1 or 1, so
                // callers must rely on the sign only.
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Non-digits are stripped first: "3-beta" gives 3, and a part with no digits counts as 0.
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
