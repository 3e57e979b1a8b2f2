/*
 * Wires SmartHome's annotated fields and click handlers to views found in the given root view. The
 * constructor looks up each required view by id, checks its type and assigns it to the
 * package-visible field on the target. It also attaches debounced click listeners to text_left and
 * text_right that call clickCancel and clickAgain. unbind reverses all of this and can run only
 * once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.WaveLoadingView;

public class SmartHome_ViewBinding<T extends SmartHome> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener and drop the view reference.
   */
  private View viewTextLeft;

  private View viewTextRight;

  @UiThread
  public SmartHome_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an error naming the field if the id is missing or the
    // view has a different type.
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", RelativeLayout.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", TextView.class);
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.checkbox_top = Utils.findRequiredViewAsType(source, R.id.checkbox_top, "field 'checkbox_top'", CheckBox.class);
    target.checkbox_center = Utils.findRequiredViewAsType(source, R.id.checkbox_center, "field 'checkbox_center'", CheckBox.class);
    target.checkbox_bottom = Utils.findRequiredViewAsType(source, R.id.checkbox_bottom, "field 'checkbox_bottom'", CheckBox.class);
    target.layout_waveloading = Utils.findRequiredViewAsType(source, R.id.layout_waveloading, "field 'layout_waveloading'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.text_left, "method 'clickCancel'");
    viewTextLeft = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so the finish-and-back sequence in
    // the target runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'clickAgain'");
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.error = null;
    target.next = null;
    target.connect = null;
    target.waveLoadingView = null;
    target.checkbox_top = null;
    target.checkbox_center = null;
    target.checkbox_bottom = null;
    target.layout_waveloading = null;

    viewTextLeft.setOnClickListener(null);
    viewTextLeft = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;

    // Nulling target is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
