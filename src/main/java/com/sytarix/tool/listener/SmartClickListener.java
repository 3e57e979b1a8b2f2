package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.MyEquipmentE;

/**
 * Passes the clicked view, the row's more icon and the row itself, the device and its position.
 */
public interface SmartClickListener {
    void onSmartClick(View clicked, View moreView, View rowView,
                      MyEquipmentE.DataEntity.SmartEntity smartEntity, int position);
}
