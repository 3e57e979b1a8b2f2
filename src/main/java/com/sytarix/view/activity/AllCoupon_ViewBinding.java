/*
 * Wires AllCoupon's single RecyclerView from the source view, failing if the id is missing. unbind
 * clears that field and the target, and a second call throws IllegalStateException.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class AllCoupon_ViewBinding<T extends AllCoupon> implements Unbinder {
  protected T target;

  @UiThread
  public AllCoupon_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
