/*
 * Finds the image, name, about, money and num views of one line-item row by ID and stores them
 * into an OrderDetailsMoreAdapter.ViewHolder. unbind clears them, and a second call throws
 * IllegalStateException.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class OrderDetailsMoreAdapter$ViewHolder_ViewBinding<T extends OrderDetailsMoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailsMoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ID or a view of another type in the inflated row fails here with an exception
    // naming the field, instead of later when the row is bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;
    target.about = null;
    target.money = null;
    target.num = null;

    this.target = null;
  }
}
