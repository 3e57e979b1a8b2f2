/*
 * Looks up main_bg by id, casts it to TextView and stores it in WelcomeMain's field, failing if
 * the view is missing. unbind nulls that field, and a second call throws IllegalStateException.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class WelcomeMain_ViewBinding<T extends WelcomeMain> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeMain_ViewBinding(T target, View source) {
    this.target = target;

    target.mainBg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'mainBg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBg = null;

    // Clearing the target is what makes a repeated unbind fail.
    this.target = null;
  }
}
