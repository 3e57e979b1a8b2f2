/*
 * Fills ConnectHelp's webView field with the view whose id is webView. The lookup fails with an
 * exception naming the field if the layout lacks that view or it is not a WebView. unbind reverses
 * this exactly once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class ConnectHelp_ViewBinding<T extends ConnectHelp> implements Unbinder {
  protected T target;

  @UiThread
  public ConnectHelp_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This check catches a repeated unbind, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
