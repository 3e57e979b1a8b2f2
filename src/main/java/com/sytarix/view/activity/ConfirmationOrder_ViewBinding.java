/*
 * Binds ConfirmationOrder's recycler view, order button and money text to its layout, and forwards
 * button clicks to getDeli through a debouncing listener. unbind clears the three fields and the
 * listener, and throws if called a second time.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class ConfirmationOrder_ViewBinding<T extends ConfirmationOrder> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls target.getDeli before removing its listener.
   */
  private View getDeliView;

  @UiThread
  public ConfirmationOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.get_deli, "field 'getDeli' and method 'getDeli'");
    target.getDeli = Utils.castView(view, R.id.get_deli, "field 'getDeli'", Button.class);
    getDeliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDeli();
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeat call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.getDeli = null;
    target.money = null;

    getDeliView.setOnClickListener(null);
    getDeliView = null;

    this.target = null;
  }
}
