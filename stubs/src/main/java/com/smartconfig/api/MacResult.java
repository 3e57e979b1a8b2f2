/*
 * Stand-in for the smart-config SDK com.smartconfig.api (not served): the answer of a device that
 * took the Wi-Fi settings, its MAC address.
 */
package com.smartconfig.api;

public class MacResult {

    private final String mac;

    public MacResult(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
