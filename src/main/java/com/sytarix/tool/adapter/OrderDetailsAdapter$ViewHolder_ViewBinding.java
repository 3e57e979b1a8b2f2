/*
 * Looks up the nine views of one order row by ID and stores them into an
 * OrderDetailsAdapter.ViewHolder, then clears them on unbind. unbind nulls every field and only
 * then drops the target, so a second call fails the null check and throws IllegalStateException.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class OrderDetailsAdapter$ViewHolder_ViewBinding<T extends OrderDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.orderPayed = Utils.findRequiredViewAsType(source, R.id.order_payed, "field 'orderPayed'", TextView.class);
    // list is the container into which onBindViewHolder inflates one child per order line. It is
    // fetched as a LinearLayout, so any other view type under that ID fails here rather than at
    // bind time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LinearLayout.class);
    target.itemMany = Utils.findRequiredViewAsType(source, R.id.item_many, "field 'itemMany'", TextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", TextView.class);
    target.bus = Utils.findRequiredViewAsType(source, R.id.bus, "field 'bus'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDate = null;
    target.orderPayed = null;
    target.list = null;
    target.itemMany = null;
    target.itemMoney = null;
    target.pay = null;
    target.again = null;
    target.bus = null;
    target.cancel = null;

    // Clearing target last is what marks this binding as spent for the check at the top.
    this.target = null;
  }
}
