/*
 * Sets the order detail screen's recycler view field from its layout, where the view must exist,
 * and clears it on unbind. Unbinding works only once, and a second call throws because the target
 * is already gone.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class OrderDetailsMore_ViewBinding<T extends OrderDetailsMore> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailsMore_ViewBinding(T target, View source) {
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
