/*
 * Grid of the device types a user can add, shown with a logo and name through LogoNameAdapter. A
 * tap reports the position in the list given here.
 */
package com.sytarix.tool.adapter;

import android.content.Context;

import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.tool.listener.IndexListener;

import java.util.List;

/**
 * 可添加的设备类型（图标与名称），点击报出位置
 * the device types that can be added (logo and name); a tap reports the position
 */
public class SmartTypeAdapter extends LogoNameAdapter<EquipmentTypeE.DataEntity.SmartTypeEntity> {

    public SmartTypeAdapter(Context context, List<EquipmentTypeE.DataEntity.SmartTypeEntity> smartTypes, IndexListener listener) {
        super(smartTypes, listener);
    }

    @Override
    String logo(EquipmentTypeE.DataEntity.SmartTypeEntity type) {
        // The image address handed to the shared image loader for this type.
        return type.getLogoImg();
    }

    @Override
    String name(EquipmentTypeE.DataEntity.SmartTypeEntity type) {
        return type.getName();
    }
}
