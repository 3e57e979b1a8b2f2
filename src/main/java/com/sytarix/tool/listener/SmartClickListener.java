package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.MyEquipmentE;

/**
 * Passes the card and status views, the device and its position.
 */
public interface SmartClickListener {
    void onSmartClick(View CardView, View onlineStatus, View offlineStatus,
                      MyEquipmentE.DataEntity.SmartEntity smartEntity, int position);
}
