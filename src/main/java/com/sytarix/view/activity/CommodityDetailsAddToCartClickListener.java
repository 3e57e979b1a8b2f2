/*
 * A small adapter holding one CommodityDetails. The constructor is private, so create is the only
 * way to build it, and it returns the plain OnClickListener type.
 */
package com.sytarix.view.activity;

import android.view.View;

/**
 * Passes the clicked view to CommodityDetails.onAddToCartClick.
 */
final class CommodityDetailsAddToCartClickListener implements View.OnClickListener {
  /**
   * Held for as long as the listener stays set on a view.
   */
  private final CommodityDetails commodityDetails;

  private CommodityDetailsAddToCartClickListener(CommodityDetails commodityDetails) {
    this.commodityDetails = commodityDetails;
  }

  public static View.OnClickListener create(CommodityDetails commodityDetails) {
    return new CommodityDetailsAddToCartClickListener(commodityDetails);
  }

  @Override
  public void onClick(View view) {
    commodityDetails.onAddToCartClick(view);
  }
}
