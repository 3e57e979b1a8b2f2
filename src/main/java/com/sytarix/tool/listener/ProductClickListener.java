package com.sytarix.tool.listener;

import android.view.View;

import com.sytarix.data.mall.MallMainEE;

/**
 * Passes both selection views, the clicked product and its position.
 */
public interface ProductClickListener {
    void onProductClick(View selected,View selecting,MallMainEE.DataEntity.ProductEntity p,int position);
}
