package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onNumAddClick.
 */
final class CommodityDetailsFifthClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsFifthClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsFifthClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onNumAddClick(view);
  }
}
