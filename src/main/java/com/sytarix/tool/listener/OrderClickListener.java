package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.OrderDetailsE;

public interface OrderClickListener {
    /**
     * Passes the tapped view, the card's pay, again, logistics and cancel buttons, the card itself,
     * the order and its position.
     */
    void onOrderClick(View clicked,View pay,View again,View logistics,View cancel,View row,
                      OrderDetailsE.DataEntity.OrderEntity orderEntity,int position);
}
