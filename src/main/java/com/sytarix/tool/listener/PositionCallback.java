/*
 * Callback that receives a single int position.
 */
package com.sytarix.tool.listener;

public interface PositionCallback {
    void onPosition(int position);
}
