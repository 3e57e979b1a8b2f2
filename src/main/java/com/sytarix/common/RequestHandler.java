package com.sytarix.common;

import com.leo.base.activity.fragment.LFragment;
import com.leo.base.widget.Ts;

/**
 * 碎片的网络请求处理：结果交给碎片的 onResultHandler，失败时关闭进度框并提示
 * request handler of a fragment: results go to its onResultHandler; on a failure the progress
 * dialog is dismissed and a short toast tells why. Bound to the Looper of the thread that builds it
 * (the main thread, or a Timer thread after Looper.prepare())
 */
public class RequestHandler extends NetworkHandler {

    private final LFragment fragment;

    public RequestHandler(LFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    /**
     * 关闭进度框，有提示语时提示
     * dismisses the progress dialog and toasts the text, if any
     */
    private void fail(String text) {
        if (fragment != null) {
            fragment.dismissProgressDialog();
        }
        if (text != null) {
            Ts.ss(text);
        }
    }

    @Override
    protected void onNetworkError(int what) {
        fail(RequestHelper.NETWORK_ERROR);
    }

    @Override
    protected void onParseError(int what) {
        fail(RequestHelper.PARSE_ERROR);
    }

    @Override
    protected void onLoginError(int what) {
        fail(RequestHelper.LOGIN_ERROR);
    }

    @Override
    protected void onLoginNone(int what) {
        fail(RequestHelper.LOGIN_NONE);
    }

    @Override
    protected void onOtherError(int what) {
        fail(RequestHelper.OTHER_ERROR);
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
