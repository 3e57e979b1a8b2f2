package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.MyEquipmentE;

/**
 * Passes the clicked view, the row's delete icon and the row itself, and the bind user at that
 * position.
 */
public interface MyEquipmentBindListener {
    void onBindUserClick(View clicked, View deleteView, View rowView,
                         MyEquipmentE.DataEntity.SmartEntity.BindUserEntity bindUserEntity, int position);
}
