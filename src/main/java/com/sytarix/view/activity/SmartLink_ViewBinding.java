/*
 * Connects SmartLink's annotated view fields to views in its layout, and routes clicks on
 * text_left and text_right to clickCancel and clickAgain. The constructor fills the fields, and a
 * missing view or one of the wrong type makes it fail at once. unbind clears every field and
 * listener so that onDestroy leaves no views behind, and a second unbind throws.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.WaveLoadingView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class SmartLink_ViewBinding<T extends SmartLink> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the cancel button.
   */
  private View viewTextLeft;

  private View viewTextRight;

  @UiThread
  public SmartLink_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", RelativeLayout.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", TextView.class);
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.layout_waveloading = Utils.findRequiredViewAsType(source, R.id.layout_waveloading, "field 'layout_waveloading'", PercentRelativeLayout.class);
    target.imageCheckBottom = Utils.findRequiredViewAsType(source, R.id.image_check_bottom, "field 'imageCheckBottom'", ImageView.class);
    target.imageCheckCenter = Utils.findRequiredViewAsType(source, R.id.image_check_center, "field 'imageCheckCenter'", ImageView.class);
    target.imageCheckTop = Utils.findRequiredViewAsType(source, R.id.image_check_top, "field 'imageCheckTop'", ImageView.class);
    target.imageTextTop = Utils.findRequiredViewAsType(source, R.id.image_text_top, "field 'imageTextTop'", TextView.class);
    target.imageTextCenter = Utils.findRequiredViewAsType(source, R.id.image_text_center, "field 'imageTextCenter'", TextView.class);
    target.imageTextBottom = Utils.findRequiredViewAsType(source, R.id.image_text_bottom, "field 'imageTextBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_left, "method 'clickCancel'");
    viewTextLeft = view;
    // ButterKnife's debouncing listener drops a second click that arrives in the same frame, so
    // clickCancel cannot run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'clickAgain'");
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Cleared after the first unbind, so this check turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.error = null;
    target.next = null;
    target.connect = null;
    target.waveLoadingView = null;
    target.layout_waveloading = null;
    target.imageCheckBottom = null;
    target.imageCheckCenter = null;
    target.imageCheckTop = null;
    target.imageTextTop = null;
    target.imageTextCenter = null;
    target.imageTextBottom = null;

    // The listeners reference target, so they are removed before the references are dropped.
    viewTextLeft.setOnClickListener(null);
    viewTextLeft = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;

    this.target = null;
  }
}
