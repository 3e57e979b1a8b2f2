/*
 * Stand-in for the smart-config SDK com.smartconfig.api (not served): what a smart-config run
 * reports, on its own thread.
 */
package com.smartconfig.api;

public interface SmartConfigListener {
    /** A device answered with its MAC; the run is over. */
    void onMacReceived(MacResult result);

    /** The run ended (its time passed, or the device could not be reached) with no answer. */
    void onConfigStopped();

    /** The run is over, after either of the above. */
    void onFinish();
}
