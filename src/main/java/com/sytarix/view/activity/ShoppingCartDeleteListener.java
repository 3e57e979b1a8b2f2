package com.sytarix.view.activity;

import android.content.DialogInterface;

import com.sytarix.data.mall.ShoppingCartE;

/**
 * A dialog button handler that removes the cart item captured at creation through
 * ShoppingCart.ItemClickHandler, passing on the dialog and the button index.
 */
final class ShoppingCartDeleteListener implements DialogInterface.OnClickListener {
  private final ShoppingCart.ItemClickHandler cartItemListener;
  private final ShoppingCartE.DataEntity.CarItemEntity carItemEntity;

  private ShoppingCartDeleteListener(ShoppingCart.ItemClickHandler cartItemListener, ShoppingCartE.DataEntity.CarItemEntity carItemEntity) {
    this.cartItemListener = cartItemListener;
    this.carItemEntity = carItemEntity;
  }

  public static DialogInterface.OnClickListener create(ShoppingCart.ItemClickHandler cartItemListener, ShoppingCartE.DataEntity.CarItemEntity carItemEntity) {
    return new ShoppingCartDeleteListener(cartItemListener, carItemEntity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    cartItemListener.removeItem(carItemEntity, dialog, which);
  }
}
