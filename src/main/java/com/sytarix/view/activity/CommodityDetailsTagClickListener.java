/*
 * Routes a tag tap in one flow layout to CommodityDetails.onTagSelected, adding the row position
 * and adapter fixed at creation so that several layouts can each have their own handler. The
 * boolean it returns is passed back to the layout unchanged.
 */
package com.sytarix.view.activity;

import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

final class CommodityDetailsTagClickListener implements TagFlowLayout.OnTagClickListener2 {
  private final CommodityDetails commodityDetails;
  private final int position;
  private final TagAdapter adapter;

  private CommodityDetailsTagClickListener(CommodityDetails commodityDetails, int position, TagAdapter adapter) {
    this.commodityDetails = commodityDetails;
    this.position = position;
    this.adapter = adapter;
  }

  public static TagFlowLayout.OnTagClickListener2 create(CommodityDetails commodityDetails, int position, TagAdapter adapter) {
    return new CommodityDetailsTagClickListener(commodityDetails, position, adapter);
  }

  @Override
  public boolean onTagClick(View view, int position, FlowLayout layout, boolean state) {
    // this.position is the row captured at creation, while the bare position is the tapped tag's
    // index inside that row.
    return commodityDetails.onTagSelected(
        this.position, adapter, view, position, layout, state);
  }
}
