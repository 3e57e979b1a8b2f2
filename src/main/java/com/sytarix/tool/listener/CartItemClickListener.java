package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.ShoppingCartE;

public interface CartItemClickListener {
    /**
     * Passes the cart row views, the cart item and its position.
     */
    void onCartItemClick(View cardView, View cb, View plus, View minus, View info, ShoppingCartE.DataEntity.CarItemEntity carItemEntity, int position);
}
