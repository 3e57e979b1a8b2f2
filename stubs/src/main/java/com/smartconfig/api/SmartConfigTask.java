/*
 * Stand-in for the smart-config SDK com.smartconfig.api (not served): one smart-config run, which
 * hands the home Wi-Fi's name and password to a device waiting to be set up.
 */
package com.smartconfig.api;

import android.content.Context;

public interface SmartConfigTask {
    void setListener(SmartConfigListener listener);

    /** How long a run waits for a device, in milliseconds. */
    void setTimeout(int timeoutMillis);

    void start(Context context, String password, String ssid);

    /** Ends the run; the listener hears nothing more from it. */
    void stop();
}
