/*
 * Connects the DetectionCorrelation activity to its layout for ButterKnife.bind. The constructor
 * stores three required views in the target's fields, then gives text_left and text_right
 * debounced click listeners that call clickCancel and clickAgain. It keeps those two views so
 * unbind can detach their listeners before clearing the fields and the target. unbind throws if it
 * is called a second time.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.skyfishjy.library.RippleBackground;

public class DetectionCorrelation_ViewBinding<T extends DetectionCorrelation> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it here.
   */
  private View textLeftView;

  private View textRightView;

  @UiThread
  public DetectionCorrelation_ViewBinding(final T target, View source) {
    this.target = target;

    target.connect_signal = Utils.findRequiredViewAsType(source, R.id.connect_signal, "field 'connect_signal'", RippleBackground.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", RelativeLayout.class);
    View view;
    // If the layout has no text_left, findRequiredView throws with this description, naming the
    // method the view was meant to serve.
    view = Utils.findRequiredView(source, R.id.text_left, "method 'clickCancel'");
    textLeftView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread has
    // handled the current one, so a fast double tap calls clickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'clickAgain'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgain();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.connect_signal = null;
    target.error = null;
    target.next = null;

    // Detaching the listeners keeps clicks after unbind from reaching a target whose view fields
    // are now null.
    textLeftView.setOnClickListener(null);
    textLeftView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;

    this.target = null;
  }
}
