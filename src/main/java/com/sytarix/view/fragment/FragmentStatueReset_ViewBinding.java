/*
 * Binds FragmentStatueReset's image field and wires text_left to clickNo and text_right to
 * clickYes through debounced click listeners. Only image becomes a field; the two text views are
 * kept here so unbind can remove their listeners. unbind nulls the image field, detaches both
 * listeners and clears the target, and it throws if called a second time.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class FragmentStatueReset_ViewBinding<T extends FragmentStatueReset> implements Unbinder {
  protected T target;

  private View viewTextLeft;

  private View viewTextRight;

  @UiThread
  public FragmentStatueReset_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The description names only the method, because text_left has no matching field in the
    // target.
    view = Utils.findRequiredView(source, R.id.text_left, "method 'clickNo'");
    viewTextLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'clickYes'");
    viewTextRight = view;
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

    viewTextLeft.setOnClickListener(null);
    viewTextLeft = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;

    this.target = null;
  }
}
