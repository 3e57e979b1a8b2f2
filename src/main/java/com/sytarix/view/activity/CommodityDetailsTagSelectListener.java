/*
 * Reports a flow layout's new selection set to CommodityDetails.setTagSelectable together with the
 * row position captured at creation, so the activity knows which row's tags changed.
 */
package com.sytarix.view.activity;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

final class CommodityDetailsTagSelectListener
    implements TagFlowLayout.OnSelectListener {
  private final CommodityDetails commodityDetails;
  /**
   * Row index fixed at creation, so each row's layout needs its own listener instance.
   */
  private final int position;

  private CommodityDetailsTagSelectListener(CommodityDetails commodityDetails, int position) {
    this.commodityDetails = commodityDetails;
    this.position = position;
  }

  public static TagFlowLayout.OnSelectListener create(CommodityDetails commodityDetails, int position) {
    return new CommodityDetailsTagSelectListener(commodityDetails, position);
  }

  @Override
  public void onSelected(Set set) {
    commodityDetails.setTagSelectable(position, set);
  }
}
