/*
 * Wires HardwareConnect's annotated fields to the views in the given source, looking each one up
 * by id. It routes clicks on text_next to nextGo and undoes all of this in unbind, which may run
 * once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.codetail.widget.RevealFrameLayout;

public class HardwareConnect_ViewBinding<T extends HardwareConnect> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the same view.
   */
  private View nextButton;

  @UiThread
  public HardwareConnect_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has the wrong type.
    target.spinnerUsername = Utils.findRequiredViewAsType(source, R.id.spinner_username, "field 'spinnerUsername'", Spinner.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.wifiWaitR = Utils.findRequiredViewAsType(source, R.id.wifi_wait_r, "field 'wifiWaitR'", RelativeLayout.class);
    target.wifiWait = Utils.findRequiredViewAsType(source, R.id.wifi_wait, "field 'wifiWait'", RevealFrameLayout.class);
    // One lookup serves both the textNext field and the nextGo click, as the description string
    // records.
    view = Utils.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'nextGo'");
    target.textNext = Utils.castView(view, R.id.text_next, "field 'textNext'", TextView.class);
    nextButton = view;
    // ButterKnife's debouncing listener ignores extra clicks posted before the first is handled,
    // so rapid taps call nextGo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextGo();
      }
    });
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was nulled by the first. HardwareConnect calls unbind
    // once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerUsername = null;
    target.editPassword = null;
    target.progressWheel = null;
    target.wifiWaitR = null;
    target.wifiWait = null;
    target.textNext = null;
    target.connect = null;

    // Clearing the listener stops the view from calling into the unbound screen.
    nextButton.setOnClickListener(null);
    nextButton = null;

    this.target = null;
  }
}
