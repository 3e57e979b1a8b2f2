/*
 * Adapts a product click to the MallMain activity through the ProductClickListener interface;
 * create builds one for a given MallMain, and the activity does all the handling.
 */
package com.sytarix.view.activity;

import android.view.View;

import com.sytarix.data.mall.MallMainEE;
import com.sytarix.tool.listener.ProductClickListener;

/**
 * Forwards all four arguments of a product click unchanged to MallMain.onProductClick.
 */
final class MallProductClickListener implements ProductClickListener {
  /**
   * The only state, so every click goes to this one activity.
   */
  private final MallMain mallMain;

  private MallProductClickListener(MallMain mallMain) {
    this.mallMain = mallMain;
  }

  public static ProductClickListener create(MallMain mallMain) {
    return new MallProductClickListener(mallMain);
  }

  @Override
  public void onProductClick(View view, View row, MallMainEE.DataEntity.ProductEntity productEntity, int position) {
    mallMain.onProductClick(view, row, productEntity, position);
  }
}
