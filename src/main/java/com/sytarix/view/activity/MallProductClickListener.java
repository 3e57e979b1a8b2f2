package com.sytarix.view.activity;

import android.view.View;

import com.sytarix.data.mall.MallMainEE;
import com.sytarix.tool.listener.ProductClickListener;

/**
 * Forwards all four arguments of a product click unchanged to MallMain.onProductClick.
 */
final class MallProductClickListener implements ProductClickListener {
  private final MallMain mallMain;

  private MallProductClickListener(MallMain mallMain) {
    this.mallMain = mallMain;
  }

  public static ProductClickListener create(MallMain mallMain) {
    return new MallProductClickListener(mallMain);
  }

  @Override
  public void onProductClick(View view, View view1, MallMainEE.DataEntity.ProductEntity productEntity, int position) {
    mallMain.onProductClick(view, view1, productEntity, position);
  }
}
