/*
 * Click adapter for the quantity-increase control. create builds it around one CommodityDetails,
 * which receives each click together with the view that was tapped.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onNumAddClick.
 */
final class CommodityDetailsNumAddClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsNumAddClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsNumAddClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onNumAddClick(view);
  }
}
