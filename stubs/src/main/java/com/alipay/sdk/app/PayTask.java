/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; the served 15.8 SDK has no
 * pay(String), and payment is a service that is not rebuilt here). pay answers that the order was
 * not paid (status 6001, cancelled by the user) in the SDK's answer format. Only a test's own call
 * to answerNextPaid() makes the next pay answer paid; the app never calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests: the next pay() answers paid (status 9000, success="true"). */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    /**
     * Answers at once. The SDK shows its payment screen and blocks until it closes.
     */
    public String pay(String orderInfo) {
        if (nextPaid) {
            nextPaid = false;
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
