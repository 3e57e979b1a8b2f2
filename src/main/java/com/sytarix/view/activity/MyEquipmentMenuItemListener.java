/*
 * Turns a popup menu click into a call on a MyEquipment.RowClickListener. The row position and
 * equipment entity are fixed when create builds the listener, so each row's menu needs its own
 * instance, and the owner learns which row the chosen item belongs to.
 */
package com.sytarix.view.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.sytarix.data.MyEquipmentE;

final class MyEquipmentMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final MyEquipment.RowClickListener owner;
    private final int position;
    private final MyEquipmentE.DataEntity.SmartEntity entity;

    private MyEquipmentMenuItemListener(MyEquipment.RowClickListener owner, int position, MyEquipmentE.DataEntity.SmartEntity entity) {
        this.owner = owner;
        this.position = position;
        this.entity = entity;
    }

    public static PopupMenu.OnMenuItemClickListener create(MyEquipment.RowClickListener owner, int position, MyEquipmentE.DataEntity.SmartEntity entity) {
        return new MyEquipmentMenuItemListener(owner, position, entity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The owner's return value is passed straight back, so the owner decides whether the click
        // counts as handled.
        return owner.onMenuItemClick(position, entity, menuItem);
    }
}
