package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.ShoppingCartE;

public interface CartItemClickListener {
    /**
     * Passes the tapped view, the row's minus, plus and delete views, the row itself (details), the
     * cart item and its position.
     */
    void onCartItemClick(View clicked, View minus, View plus, View delete, View details, ShoppingCartE.DataEntity.CarItemEntity carItemEntity, int position);
}
