/*
 * Callback that receives a single int index.
 */
package com.sytarix.tool.listener;

public interface IndexListener {
    void onIndex(int index);
}
