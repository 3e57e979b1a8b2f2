package com.sytarix.common;

import com.leo.base.net.ILNetwork;
import com.leo.base.net.LNetwork;

/**
 * 本地登陆，跳过登陆验证
 * local login, skips the login check
 */
public class LocalLoginNetwork extends LNetwork {

    /**
     * Returns SUCCESS on every call without contacting anything.
     */
    @Override
    public ILNetwork.LLoginState doLogin() {
        // 不做登陆验证，直接返回登陆成功状态
        // no login check, always reports success
        return ILNetwork.LLoginState.SUCCESS;
    }
}
