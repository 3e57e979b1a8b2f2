/*
 * Binds FragmentStatueWifi's connectS, textLeft and textRight fields and routes the two text
 * views' clicks to clickNo and clickYes. Each clickable view is found once, cast for its field and
 * kept so unbind can remove its listener. unbind nulls all three fields, detaches both listeners
 * and clears the target; a second call throws IllegalStateException.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class FragmentStatueWifi_ViewBinding<T extends FragmentStatueWifi> implements Unbinder {
  protected T target;

  private View viewTextLeft;

  private View viewTextRight;

  @UiThread
  public FragmentStatueWifi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if connect_s is missing or is not a TextView, quoting the
    // field name in the message.
    target.connectS = Utils.findRequiredViewAsType(source, R.id.connect_s, "field 'connectS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_left, "field 'textLeft' and method 'clickNo'");
    target.textLeft = Utils.castView(view, R.id.text_left, "field 'textLeft'", TextView.class);
    viewTextLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'clickYes'");
    target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
    viewTextRight = view;
    // Debouncing means a rapid double tap on text_right runs the SSID check once.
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

    target.connectS = null;
    target.textLeft = null;
    target.textRight = null;

    viewTextLeft.setOnClickListener(null);
    viewTextLeft = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;

    this.target = null;
  }
}
