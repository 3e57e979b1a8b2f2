package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.MallMainEE;

/**
 * Passes the tapped view, the row view, the product and its position.
 */
public interface ProductClickListener {
    void onProductClick(View clicked,View row,MallMainEE.DataEntity.ProductEntity product,int position);
}
