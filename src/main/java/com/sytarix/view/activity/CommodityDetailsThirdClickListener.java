package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onCloseSheetClick.
 */
final class CommodityDetailsThirdClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsThirdClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsThirdClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onCloseSheetClick(view);
  }
}
