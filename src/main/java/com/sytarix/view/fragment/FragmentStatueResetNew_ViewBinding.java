/*
 * Connects FragmentStatueResetNew's annotated fields to views in its inflated layout and routes
 * btn_next clicks to btnClick. The constructor looks up each view by id and fails with the quoted
 * field description if a view is missing or has the wrong type. It keeps the button so unbind can
 * detach its listener. unbind clears every field it set and then the target, so it can run only
 * once.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FragmentStatueResetNew_ViewBinding<T extends FragmentStatueResetNew> implements Unbinder {
  protected T target;

  private View viewBtnNext;

  @UiThread
  public FragmentStatueResetNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textView_other = Utils.findRequiredViewAsType(source, R.id.text_connect, "field 'textView_other'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.green_check, "field 'checkBox'", CheckBox.class);
    // btn_next serves both a field and a click method, so it is found once and then cast, letting
    // one lookup serve both.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'button_next' and method 'btnClick'");
    target.button_next = Utils.castView(view, R.id.btn_next, "field 'button_next'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap shows one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.percentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_reset, "field 'percentRelativeLayout'", PercentRelativeLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and clearing twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_other = null;
    target.checkBox = null;
    target.button_next = null;
    target.imageView = null;
    target.percentRelativeLayout = null;
    target.step = null;

    // Removing the listener drops the anonymous listener's reference to the target fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
