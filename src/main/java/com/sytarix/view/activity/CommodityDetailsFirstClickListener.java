package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.showSelectedFormatPopup.
 */
final class CommodityDetailsFirstClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsFirstClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsFirstClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.showSelectedFormatPopup(view);
  }
}
