package com.sytarix.common;

import com.leo.base.activity.LActivity;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.handler.LHandler;
import com.leo.base.net.ILNetwork;

/**
 * 用于统一处理网络请求后根据返回的结果相应的处理
 * For uniform processing according to the results after the request
 */
public abstract class NetworkHandler extends LHandler {

    /**
     * Both constructors install LocalLoginNetwork, so requests sent through this handler skip the
     * login check.
     */
    public NetworkHandler(LActivity activity) {
        super(activity);
        setupNetwork();
    }

    public NetworkHandler(LFragment lFragment) {
        super(lFragment);
        setupNetwork();
    }

    private void setupNetwork() {
        initNetwork(new LocalLoginNetwork());
    }

    @Override
    public void onException(final ILNetwork.LReqResultState resultState, int what) {
        // Each failure state maps to exactly one callback, and any state not listed goes to
        // onOtherError. The request id "what" is passed on unchanged so subclasses can tell
        // requests apart.
        switch (resultState) {
            case NETWORK_EXC:
                // 网络异常
                // the error due to network exception
                onNetworkError(what);
                break;
            case PARSE_EXC:
                // 解析异常
                // the error due to parse exception
                onParseError(what);
                break;
            case LOGIN_ERROR:
                // 登陆异常（错误的用户名，密码错误），由子类处理
                // the error due to login exception（wrong username and password）
                onLoginError(what);
                break;
            case LOGIN_NONE:
                // 因本地没有登陆信息所以登陆失败，由子类处理
                // login fails because of no login information, handled by the subclass
                onLoginNone(what);
                break;
            case STOP:
                // 请求被停止
                // the request was stopped
                onStopped(what);
                break;
            default:
                onOtherError(what);
                break;
        }
    }


    protected abstract void onNetworkError(int what);

    protected abstract void onParseError(int what);

    protected abstract void onLoginError(int what);

    protected abstract void onLoginNone(int what);

    protected abstract void onOtherError(int what);

    protected abstract void onStopped(int what);

    /**
     * Does nothing here. Override it to follow upload or download progress.
     */
    @Override
    public void onProgress(int state, int id, int value) {//进度相关，在下载和上传的时候使用
        // progress state is just to download and upload of the time of use
    }
}
