/*
 * Connects ConfirmationOrderNow's annotated fields to views in its layout and routes clicks on
 * four of them to the activity's handlers. The constructor looks each view up by id with
 * Utils.findRequiredView or findRequiredViewAsType, which fail with the given description if a
 * view is missing or has the wrong type. It also keeps the clickable views so unbind can detach
 * their listeners. unbind reverses all of this and may run only once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class ConfirmationOrderNow_ViewBinding<T extends ConfirmationOrderNow> implements Unbinder {
  /**
   * Activity being bound; set to null at the end of unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept here because unbind nulls the activity's fields before it removes
   * their listeners, and needs these references to reach them.
   */
  private View userSwitchView;

  private View timeView;

  private View getDeliView;

  private View cardTopView;

  @UiThread
  public ConfirmationOrderNow_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored in
    // this binding, then given a listener.
    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userTag = Utils.findRequiredViewAsType(source, R.id.user_tag, "field 'userTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_switch, "field 'userSwitch' and method 'switchAddress'");
    target.userSwitch = Utils.castView(view, R.id.user_switch, "field 'userSwitch'", TextView.class);
    userSwitchView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it after the previous one, so a burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchAddress();
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemFormat = Utils.findRequiredViewAsType(source, R.id.item_format, "field 'itemFormat'", TextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
    target.itemMany = Utils.findRequiredViewAsType(source, R.id.item_many, "field 'itemMany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'switchTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTime();
      }
    });
    target.moreInf = Utils.findRequiredViewAsType(source, R.id.more_inf, "field 'moreInf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_deli, "field 'getDeli' and method 'getDeli'");
    target.getDeli = Utils.castView(view, R.id.get_deli, "field 'getDeli'", Button.class);
    getDeliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDeli();
      }
    });
    target.moneyAll = Utils.findRequiredViewAsType(source, R.id.money_all, "field 'moneyAll'", TextView.class);
    // Bound without a cast because the field is a plain View; the activity uses it as the anchor
    // for the delivery-time popup.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.card_top, "field 'cardTop' and method 'switchAddressCard'");
    target.cardTop = Utils.castView(view, R.id.card_top, "field 'cardTop'", CardView.class);
    cardTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchAddressCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of working on views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.userTag = null;
    target.userSwitch = null;
    target.userPhone = null;
    target.userAddress = null;
    target.itemImage = null;
    target.itemName = null;
    target.itemFormat = null;
    target.itemMoney = null;
    target.itemMany = null;
    target.time = null;
    target.moreInf = null;
    target.getDeli = null;
    target.moneyAll = null;
    target.view = null;
    target.cardTop = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    userSwitchView.setOnClickListener(null);
    userSwitchView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    getDeliView.setOnClickListener(null);
    getDeliView = null;
    cardTopView.setOnClickListener(null);
    cardTopView = null;

    this.target = null;
  }
}
