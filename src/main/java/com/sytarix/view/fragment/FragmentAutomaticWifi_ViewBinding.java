/*
 * Binds the automatic-Wi-Fi fragment's progress wheel, message text and other text to its fields,
 * and routes taps on the other view to clickOther through a debounced listener. unbind nulls the
 * three fields, detaches that listener and clears the target, throwing if it is called a second
 * time.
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
import com.pnikosis.materialishprogress.ProgressWheel;

public class FragmentAutomaticWifi_ViewBinding<T extends FragmentAutomaticWifi> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the target's other field is already null.
   */
  private View viewOther;

  @UiThread
  public FragmentAutomaticWifi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'clickOther'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOther();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressWheel = null;
    target.msg = null;
    target.other = null;

    viewOther.setOnClickListener(null);
    viewOther = null;

    this.target = null;
  }
}
