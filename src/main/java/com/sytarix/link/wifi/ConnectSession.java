/*
 * Contract for a smart-config run: one thread blocks in execute, while another may call interrupt
 * to end it early.
 */
package com.sytarix.link.wifi;

/**
 * 一次智能配网
 * one smart-config session
 */
public interface ConnectSession {

    /**
     * 阻塞直到设备应答、超时或被中断
     * blocks until the device answers, the time runs out or the session is interrupted
     */
    ConnectResult execute();

    void interrupt();
}
