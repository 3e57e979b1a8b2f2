package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onAddToCartClick.
 */
final class CommodityDetailsSixthClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsSixthClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsSixthClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onAddToCartClick(view);
  }
}
