/*
 * Ties three views of a product detail screen to the fields of its CommodityDetails target and
 * clears them again. The constructor looks each view up by id and type through Butter Knife's
 * Utils. unbind nulls those same fields and drops the target, so the object can be unbound once
 * only.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.CusBottomSheetLayout;
import com.melnykov.fab.FloatingActionButton;

public class CommodityDetails_ViewBinding<T extends CommodityDetails> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityDetails_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView
      .class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton
      .class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field " +
      "'bottomSheet'", CusBottomSheetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.fab = null;
    target.bottomSheet = null;

    this.target = null;
  }
}
