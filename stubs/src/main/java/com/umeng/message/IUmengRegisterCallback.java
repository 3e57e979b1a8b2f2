/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not usable as served): the result of
 * registering with the push service.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String reason);
}
