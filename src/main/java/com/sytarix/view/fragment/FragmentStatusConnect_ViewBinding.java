/*
 * Binds FragmentStatusConnect's image, boomLeft and boomRight fields and routes clicks: boom_left
 * calls clickNo and boom_right calls clickYes. A lookup throws with the quoted field description
 * when a view is absent or has the wrong type. The two button views are held so unbind can detach
 * their listeners after nulling the fields, and the cleared target makes any second unbind throw.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class FragmentStatusConnect_ViewBinding<T extends FragmentStatusConnect> implements Unbinder {
  protected T target;

  private View viewBoomLeft;

  private View viewBoomRight;

  @UiThread
  public FragmentStatusConnect_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // boom_left serves both a field and a method, so one lookup result is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.boom_left, "field 'boomLeft' and method 'clickNo'");
    target.boomLeft = Utils.castView(view, R.id.boom_left, "field 'boomLeft'", TextView.class);
    viewBoomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_right, "field 'boomRight' and method 'clickYes'");
    target.boomRight = Utils.castView(view, R.id.boom_right, "field 'boomRight'", TextView.class);
    viewBoomRight = view;
    // Debouncing keeps a fast double tap from pushing two FragmentAutomaticWifi instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickYes();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.boomLeft = null;
    target.boomRight = null;

    viewBoomLeft.setOnClickListener(null);
    viewBoomLeft = null;
    viewBoomRight.setOnClickListener(null);
    viewBoomRight = null;

    this.target = null;
  }
}
