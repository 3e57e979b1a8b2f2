package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onCloseClick.
 */
final class CommodityDetailsSecondClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsSecondClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsSecondClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onCloseClick(view);
  }
}
