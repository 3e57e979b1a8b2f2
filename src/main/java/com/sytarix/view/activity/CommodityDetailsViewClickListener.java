/*
 * A click handler that keeps one view fixed at creation. On each click it passes that stored view
 * first and the clicked view second to showBottomSheet on its CommodityDetails.
 */
package com.sytarix.view.activity;

import android.view.View;

final class CommodityDetailsViewClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;
  private final View view;

  private CommodityDetailsViewClickListener(CommodityDetails commodityDetails, View view) {
    this.commodityDetails = commodityDetails;
    this.view = view;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails, View view) {
    return new CommodityDetailsViewClickListener(commodityDetails, view);
  }

  @Override
  public void onClick(View view) {
    // this.view is the view captured by create, while the bare view is the clicked parameter,
    // which shadows the field.
    commodityDetails.showBottomSheet(this.view, view);
  }
}
