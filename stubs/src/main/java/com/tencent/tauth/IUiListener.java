/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served; sign-in is a service that is not
 * rebuilt here): what a sign-in call reports back.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
