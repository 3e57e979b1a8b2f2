/*
 * Click adapter that asks CommodityDetails to show the format popup, passing the clicked view
 * along. create is the sole factory because the constructor is private.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.showSelectedFormatPopup.
 */
final class CommodityDetailsFormatPopupClickListener implements View.OnClickListener {
  private final CommodityDetails commodityDetails;

  private CommodityDetailsFormatPopupClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsFormatPopupClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.showSelectedFormatPopup(view);
  }
}
