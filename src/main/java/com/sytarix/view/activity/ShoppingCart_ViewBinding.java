/*
 * Binds ShoppingCart's six view fields to layout views by id and attaches click handlers to the
 * nothing and get_deli buttons, which call toMallMain and todeli. Each handler is wrapped in a
 * DebouncingOnClickListener. unbind nulls all six fields, removes both click listeners and drops
 * the target; a second call throws IllegalStateException. The two button views are also kept in
 * fields of their own, because unbind needs them to remove the listeners after the target's fields
 * are cleared.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class ShoppingCart_ViewBinding<T extends ShoppingCart> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View nothingView;

  private View getDeliView;

  @UiThread
  public ShoppingCart_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description passed in names both the field and the method, for the message raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.nothing, "field 'nothing' and method 'toMallMain'");
    target.nothing = Utils.castView(view, R.id.nothing, "field 'nothing'", Button.class);
    nothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button for toMallMain's parameter.
        target.toMallMain(Utils.castParam(p0, "doClick", 0, "toMallMain", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.get_deli, "field 'getDeli' and method 'todeli'");
    target.getDeli = Utils.castView(view, R.id.get_deli, "field 'getDeli'", Button.class);
    getDeliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todeli(Utils.castParam(p0, "doClick", 0, "todeli", 0, Button.class));
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // Bound as a plain View, so no type cast is done for this field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.nothing = null;
    target.getDeli = null;
    target.money = null;
    target.view = null;
    target.bottom = null;

    // Listeners are removed before the views are dropped, so a later click does not call into the
    // unbound screen.
    nothingView.setOnClickListener(null);
    nothingView = null;
    getDeliView.setOnClickListener(null);
    getDeliView = null;

    this.target = null;
  }
}
