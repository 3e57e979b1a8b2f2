/*
 * Wraps one CommodityDetails in a click listener. The private constructor leaves create as the
 * only factory, and each click goes to the buy-now handler with its view.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onBuyNowClick.
 */
final class CommodityDetailsBuyNowClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsBuyNowClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsBuyNowClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onBuyNowClick(view);
  }
}
