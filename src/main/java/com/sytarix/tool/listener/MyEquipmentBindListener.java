package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.MyEquipmentE;

/**
 * Passes the views involved and the bind user at that position.
 */
public interface MyEquipmentBindListener {
    void onBindUserClick(View selected, View selecting, View noPic,
                         MyEquipmentE.DataEntity.SmartEntity.BindUserEntity bindUserEntity, int position);
}
