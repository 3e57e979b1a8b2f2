package com.sytarix.view.activity;

import com.sytarix.tool.util.DialogUtil;

import java.util.ArrayList;

final class ShoppingCartItemListener implements DialogUtil.ConfirmCallback {
  private final ShoppingCart shoppingCart;
  private final ArrayList list;

  private ShoppingCartItemListener(ShoppingCart shoppingCart, ArrayList list) {
    this.shoppingCart = shoppingCart;
    this.list = list;
  }

  public static DialogUtil.ConfirmCallback create(ShoppingCart shoppingCart, ArrayList list) {
    return new ShoppingCartItemListener(shoppingCart, list);
  }

  @Override
  public void onConfirm(int count, String list) {
    shoppingCart.goConfirmOrderFromCallback(this.list, count, list);
  }
}
