/*
 * Click adapter for closing the sheet. Instances come only from create, and each one forwards
 * every click to the same CommodityDetails it was built with.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onCloseSheetClick.
 */
final class CommodityDetailsCloseSheetClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsCloseSheetClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsCloseSheetClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onCloseSheetClick(view);
  }
}
