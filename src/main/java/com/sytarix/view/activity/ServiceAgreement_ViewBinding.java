/*
 * Sets ServiceAgreement's webView to the required view with id webView when binding, and nulls it
 * on unbind. Calling unbind a second time throws IllegalStateException, since target is cleared at
 * the end of the first call.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class ServiceAgreement_ViewBinding<T extends ServiceAgreement> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceAgreement_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
