/*
 * Binds the five text views of an AllCouponAdapter row holder and clears them again. The
 * constructor looks each view up by ID in the row view and stores it on the holder. unbind sets
 * those fields back to null and drops the holder.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class AllCouponAdapter$ViewHolder_ViewBinding<T extends AllCouponAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllCouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, naming the field in the
    // message, so a layout change shows up when the row is built.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.where = Utils.findRequiredViewAsType(source, R.id.where, "field 'where'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money = null;
    target.status = null;
    target.where = null;
    target.about = null;
    target.time = null;

    this.target = null;
  }
}
