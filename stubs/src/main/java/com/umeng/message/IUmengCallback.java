/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not usable as served): the result of
 * switching push on or off.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String reason);
}
