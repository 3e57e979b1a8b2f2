/*
 * Adapts DialogUtil's confirm callback to ShoppingCart. create captures the cart screen and a
 * list, and onConfirm hands that same list, plus the dialog's choice index and message, to
 * goConfirmOrderFromCallback.
 */
package com.sytarix.view.activity;

import com.sytarix.tool.util.DialogUtil;

import java.util.ArrayList;

final class ShoppingCartCheckoutListener implements DialogUtil.ConfirmCallback {
  private final ShoppingCart shoppingCart;
  /**
   * Kept by reference as given, so changes made to the list before confirmation show in what is
   * passed on.
   */
  private final ArrayList list;

  private ShoppingCartCheckoutListener(ShoppingCart shoppingCart, ArrayList list) {
    this.shoppingCart = shoppingCart;
    this.list = list;
  }

  public static DialogUtil.ConfirmCallback create(ShoppingCart shoppingCart, ArrayList list) {
    return new ShoppingCartCheckoutListener(shoppingCart, list);
  }

  @Override
  public void onConfirm(int which, String message) {
    shoppingCart.goConfirmOrderFromCallback(list, which, message);
  }
}
