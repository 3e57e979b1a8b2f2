/*
 * Binds the three views that LogisticsInformation uses, bus, bus_num and recycler_view, from the
 * inflated layout into its fields. Each view must exist and have the stated type. unbind clears
 * these fields and the target, and throws IllegalStateException if it is called a second time.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class LogisticsInformation_ViewBinding<T extends LogisticsInformation> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInformation_ViewBinding(T target, View source) {
    this.target = target;

    target.bus = Utils.findRequiredViewAsType(source, R.id.bus, "field 'bus'", TextView.class);
    target.busNum = Utils.findRequiredViewAsType(source, R.id.bus_num, "field 'busNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bus = null;
    target.busNum = null;
    target.recyclerView = null;

    this.target = null;
  }
}
