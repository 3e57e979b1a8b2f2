/*
 * Butter Knife view binding for CommodityDetailsCheck: the constructor finds the required WebView
 * by id in the source view and stores it in the target's field, and unbind clears that field and
 * the target.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class CommodityDetailsCheck_ViewBinding<T extends CommodityDetailsCheck> implements Unbinder {
    protected T target;

    @UiThread
    public CommodityDetailsCheck_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.webView = null;

        this.target = null;
    }
}
