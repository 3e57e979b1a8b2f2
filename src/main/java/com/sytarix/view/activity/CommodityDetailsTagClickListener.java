package com.sytarix.view.activity;

import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;

final class CommodityDetailsTagClickListener implements TagFlowLayout.OnTagClickListener2 {
  private final CommodityDetails commodityDetails;
  private final int position;
  private final com.zhy.view.flowlayout.TagAdapter adapter;

  private CommodityDetailsTagClickListener(CommodityDetails commodityDetails, int position, com.zhy.view.flowlayout.TagAdapter adapter) {
    this.commodityDetails = commodityDetails;
    this.position = position;
    this.adapter = adapter;
  }

  public static TagFlowLayout.OnTagClickListener2 create(CommodityDetails commodityDetails, int position, com.zhy.view.flowlayout.TagAdapter adapter) {
    return new CommodityDetailsTagClickListener(commodityDetails, position, adapter);
  }

  @Override
  public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout layout, boolean state) {
    return commodityDetails.onTagSelected(
        this.position, adapter, view, position, layout, state);
  }
}
