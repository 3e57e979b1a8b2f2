package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onBuyNowClick.
 */
final class CommodityDetailsSeventhClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsSeventhClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsSeventhClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onBuyNowClick(view);
  }
}
