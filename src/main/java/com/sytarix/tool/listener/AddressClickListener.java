package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.MyAddressE;

/**
 * Passes the clicked view, the selection views, the address and its position.
 */
public interface AddressClickListener {
    void onAddressClick(View view,View selected, View selecting, MyAddressE.DataEntity.AddressEntity address, int position);
}
