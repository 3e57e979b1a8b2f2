/*
 * Click adapter for the close action. create is the only entry point, and the listener keeps a
 * reference to the given CommodityDetails for every later click.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onCloseClick.
 */
final class CommodityDetailsCloseClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsCloseClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsCloseClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onCloseClick(view);
  }
}
