package com.sytarix.view.activity;

import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;

final class CommodityDetailsTagClickListener implements TagFlowLayout.c {
  private final CommodityDetails commodityDetails;
  private final int position;
  private final com.zhy.view.flowlayout.b_2 adapter;

  private CommodityDetailsTagClickListener(CommodityDetails commodityDetails, int position, com.zhy.view.flowlayout.b_2 adapter) {
    this.commodityDetails = commodityDetails;
    this.position = position;
    this.adapter = adapter;
  }

  public static TagFlowLayout.c create(CommodityDetails commodityDetails, int position, com.zhy.view.flowlayout.b_2 adapter) {
    return new CommodityDetailsTagClickListener(commodityDetails, position, adapter);
  }

  @Override
  public boolean a(View view, int position, com.zhy.view.flowlayout.a_2 layout, boolean state) {
    return commodityDetails.onTagSelected(
        this.position, adapter, view, position, layout, state);
  }
}
