package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.OrderDetailsE;

public interface OrderClickListener {
    /**
     * Passes the order card's views, the order and its position.
     */
    void onOrderClick(View cardView,View brandField,View productName,View productNum,View paymentPrice,View status,
                      OrderDetailsE.DataEntity.OrderEntity orderEntity,int position);
}
