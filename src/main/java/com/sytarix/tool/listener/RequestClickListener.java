/*
 * Callback for a tap on an item carrying a request entity and its position.
 */
package com.sytarix.tool.listener;

import com.leo.base.entity.LReqEntity;

public interface RequestClickListener {
    void onRequestClick(LReqEntity lReqEntity, int position);
}
