/*
 * Click adapter for the quantity-decrease control. create builds it around one CommodityDetails,
 * which receives each click together with the view that was tapped.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onNumSubClick.
 */
final class CommodityDetailsNumSubClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsNumSubClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsNumSubClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onNumSubClick(view);
  }
}
