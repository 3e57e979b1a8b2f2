/*
 * Fills BookingTime's recyclerView and fab fields by id from a source view, throwing at bind time
 * if either is missing, and clears them in unbind; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.melnykov.fab.FloatingActionButton;

public class BookingTime_ViewBinding<T extends BookingTime> implements Unbinder {
  protected T target;

  @UiThread
  public BookingTime_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.fab = null;

    this.target = null;
  }
}
