/*
 * Immutable outcome of a smart-config run, made only inside this package: cancelled is the flag
 * the session passes in, and success depends only on whether a MAC came back.
 */
package com.sytarix.link.wifi;

/**
 * 智能配网的结果
 * the result of a smart-config session
 */
public class ConnectResult {

    private final boolean cancelled;
    private final String deviceMac;

    ConnectResult(boolean cancelled, String deviceMac) {
        this.cancelled = cancelled;
        this.deviceMac = deviceMac;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 设备已应答（带回了 MAC）
     * the device answered (with its MAC)
     */
    public boolean isSuccess() {
        return deviceMac != null;
    }

    /**
     * 设备 MAC，12 位十六进制
     * the device's MAC, 12 hex digits
     */
    public String getDeviceMac() {
        return deviceMac;
    }
}
