package com.sytarix.tool.listener;

/**
 * Receives a single index value from the caller.
 */
public interface IndexCallback {
    void onIndex(int index);
}
