package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onNumSubClick.
 */
final class CommodityDetailsFourthClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsFourthClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsFourthClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onNumSubClick(view);
  }
}
