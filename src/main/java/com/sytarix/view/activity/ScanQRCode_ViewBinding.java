/*
 * Binds the toolbar and the ZXingView into the ScanQRCode target's fields by id. A missing id or a
 * view of the wrong type throws, naming the field. unbind nulls both fields and the target, and a
 * second call throws.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sytarix.R;

public class ScanQRCode_ViewBinding<T extends ScanQRCode> implements Unbinder {
  protected T target;

  @UiThread
  public ScanQRCode_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mQRCodeView = null;

    this.target = null;
  }
}
