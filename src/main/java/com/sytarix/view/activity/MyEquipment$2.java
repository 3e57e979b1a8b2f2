package com.sytarix.view.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.sytarix.R;
import com.sytarix.data.MyEquipmentE;
import com.sytarix.tool.listener.SmartClickListener;

/**
 * Click handler shared by all device rows through the adapter.
 */
class MyEquipment$2 implements SmartClickListener {
    final MyEquipment equipment;

    MyEquipment$2(MyEquipment equipment) {
        this.equipment = equipment;
    }

    @Override
    public void onSmartClick(View v, View amountView, View roomView, MyEquipmentE.DataEntity.SmartEntity entity, int secInPos) {
        if (entity != null) {
            // Remembered before any menu action runs.
            equipment.selectedEntity = entity;
            //数量控件点击事件
            if (v == amountView) {
                PopupMenu popupMenu = new PopupMenu(equipment.mContext, v);
                popupMenu.getMenuInflater().inflate(R.menu.my_equipment_main_menu, popupMenu.getMenu());
                // Depends on the fifth item (index 4) of my_equipment_main_menu. Reordering the
                // menu changes which item gets hidden.
                MenuItem menuItem = popupMenu.getMenu().getItem(4);
                // Hidden for ids starting with "QZ02".
                if (entity.getBxid() != null && entity.getBxid().startsWith("QZ02")) {
                    menuItem.setVisible(false);
                } else {
                    menuItem.setVisible(true);
                }
                popupMenu.setOnMenuItemClickListener(MyEquipmentMenuItemListener.create(this, secInPos, entity));
                popupMenu.show();
            }
            // 房间控件点击事件
            else {
                equipment.openHomeWithEntity(entity, secInPos);
            }
        }
    }

    /**
     * Maps menu ids to dialog types: rename 1, remove 2, share 3. Returns true for every item, so
     * each click counts as handled.
     */
    final boolean onMenuItemClick(int position, MyEquipmentE.DataEntity.SmartEntity entity, MenuItem item) {
        switch (item.getItemId()) {
            // 重命名条目
            case R.id.rename:
                equipment.showOperationDialog(1, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                break;
            case R.id.remove:
                equipment.showOperationDialog(2, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                break;
            case R.id.share:
                equipment.showOperationDialog(3, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                break;
            case R.id.check:
                equipment.openMemberCheck(entity, position);
                break;
            case R.id.update:
                equipment.updateSmartEntity(entity, position);
                break;
            default:
                break;
        }
        return true;
    }
}
