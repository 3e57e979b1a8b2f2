/*
 * Device switch panel listing the bound devices by their type's logo and their nick, through
 * LogoNameAdapter. A tap reports the position in the list given.
 */
package com.sytarix.tool.adapter;

import android.content.Context;

import com.sytarix.data.MyEquipmentE;
import com.sytarix.tool.listener.IndexListener;

import java.util.List;

/**
 * 切换设备面板：已绑定的设备（类型图标与昵称），点击报出位置
 * device switch panel: the bound devices (type logo and nick); a tap reports the position
 */
public class SwitchSmartAdapter extends LogoNameAdapter<MyEquipmentE.DataEntity.SmartEntity> {

    public SwitchSmartAdapter(Context context, List<MyEquipmentE.DataEntity.SmartEntity> smarts, IndexListener listener) {
        super(smarts, listener);
    }

    @Override
    String logo(MyEquipmentE.DataEntity.SmartEntity smart) {
        return smart.getSmartTypeLogoImg();
    }

    @Override
    String name(MyEquipmentE.DataEntity.SmartEntity smart) {
        // The nick is shown instead of the type's name, so two devices of one type can be told
        // apart.
        return smart.getNick();
    }
}
