/*
 * Sets SelectEquipment's recyclerView to the required view with id grid_view when binding, and
 * nulls that field on unbind. A second unbind throws IllegalStateException because target was
 * already set to null.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class SelectEquipment_ViewBinding<T extends SelectEquipment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectEquipment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'recyclerView'", RecyclerView.class);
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
