/*
 * Turns each failure callback of NetworkHandler into one call to fail, which dismisses the owner's
 * progress dialog and toasts a fixed text. The constructor that ran sets exactly one of activity
 * and fragment, and fail dismisses through whichever is set. Every callback ignores its what
 * argument, so all requests of one handler get the same texts. A stopped request calls fail with
 * null so that no toast is shown.
 */
package com.sytarix.common;

import com.leo.base.activity.LActivity;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.widget.Ts;

/**
 * 活动的网络请求处理：结果交给活动的 onResultHandler，失败时关闭进度框并提示
 * request handler of an activity: results go to its onResultHandler; on a failure the progress
 * dialog is dismissed and a short toast tells why
 */
public class RequestHelper extends NetworkHandler {

    /**
     * These are the toast texts, one per failure kind. They are package-private, so only classes
     * of this package see them.
     */
    static final String NETWORK_ERROR = "网络异常，请检查网络连接";
    static final String PARSE_ERROR = "数据解析失败，请稍后重试";
    static final String LOGIN_ERROR = "登录验证失败，请重新登录";
    static final String LOGIN_NONE = "您还未登录，请登录";
    static final String OTHER_ERROR = "请求失败，请稍后重试";

    private final LActivity activity;
    private final LFragment fragment;

    public RequestHelper(LActivity activity) {
        super(activity);
        this.activity = activity;
        this.fragment = null;
    }

    /**
     * 碎片的请求处理（RequestHandler）
     * the request handler of a fragment (RequestHandler)
     */
    RequestHelper(LFragment fragment) {
        super(fragment);
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * 关闭进度框，有提示语时提示
     * dismisses the progress dialog and toasts the text, if any
     */
    private void fail(String text) {
        // Only the owner set by the constructor is touched; if that owner was passed in as null,
        // no dialog is dismissed and only the toast remains.
        if (activity != null) {
            activity.dismissProgressDialog();
        } else if (fragment != null) {
            fragment.dismissProgressDialog();
        }
        // A null text skips the toast, and onStopped relies on this.
        if (text != null) {
            Ts.ss(text);
        }
    }

    @Override
    protected void onNetworkError(int what) {
        fail(NETWORK_ERROR);
    }

    @Override
    protected void onParseError(int what) {
        fail(PARSE_ERROR);
    }

    @Override
    protected void onLoginError(int what) {
        fail(LOGIN_ERROR);
    }

    @Override
    protected void onLoginNone(int what) {
        fail(LOGIN_NONE);
    }

    @Override
    protected void onOtherError(int what) {
        fail(OTHER_ERROR);
    }

    /**
     * 请求被停止：只关闭进度框
     * the request was stopped: only the dialog is dismissed
     */
    @Override
    protected void onStopped(int what) {
        fail(null);
    }
}
