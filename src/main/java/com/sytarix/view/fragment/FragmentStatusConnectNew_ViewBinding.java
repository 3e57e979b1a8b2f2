/*
 * Binds FragmentStatusConnectNew's text_connect, green_check, btn_next and imageView views to its
 * fields. Clicks on text_connect go to textReset and clicks on btn_next go to btnClick. Both
 * clickable views are looked up once, cast into their fields and kept so unbind can remove their
 * debounced listeners. unbind nulls the four fields and the target, so a second call throws
 * IllegalStateException.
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

public class FragmentStatusConnectNew_ViewBinding<T extends FragmentStatusConnectNew> implements Unbinder {
  protected T target;

  private View viewTextConnect;

  private View viewBtnNext;

  @UiThread
  public FragmentStatusConnectNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing text_connect
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.text_connect, "field 'textView_other' and method 'textReset'");
    target.textView_other = Utils.castView(view, R.id.text_connect, "field 'textView_other'", TextView.class);
    viewTextConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textReset();
      }
    });
    // A missing or differently typed green_check view throws here at bind time, before
    // onActivityCreated attaches its listener.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.green_check, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'button_next' and method 'btnClick'");
    target.button_next = Utils.castView(view, R.id.btn_next, "field 'button_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_other = null;
    target.checkBox = null;
    target.button_next = null;
    target.imageView = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the fragment.
    viewTextConnect.setOnClickListener(null);
    viewTextConnect = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
