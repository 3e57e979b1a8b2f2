package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.MyAddressE;

/**
 * Passes the tapped view, the row's "manage" view, the row itself, the address and its position.
 */
public interface AddressClickListener {
    void onAddressClick(View clicked,View manage, View row, MyAddressE.DataEntity.AddressEntity address, int position);
}
