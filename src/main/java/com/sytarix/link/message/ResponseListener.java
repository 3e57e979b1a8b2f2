/*
 * A single-method callback through which LinkClient reports link state and the bytes it receives.
 */
package com.sytarix.link.message;

/**
 * LinkClient 的回调：状态变化（data 为 null）或收到的字节（状态 4）
 * LinkClient's callback: a state change (data null) or the bytes received (state 4)
 */
public interface ResponseListener {

    void onResponse(int state, byte[] data);
}
