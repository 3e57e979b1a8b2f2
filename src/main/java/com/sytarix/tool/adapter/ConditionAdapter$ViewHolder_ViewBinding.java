/*
 * Binds the icon image, the frame layout and the overlay image of a ConditionAdapter row holder by
 * ID. unbind nulls the three fields and the target, and throws if called twice.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class ConditionAdapter$ViewHolder_ViewBinding<T extends ConditionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConditionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The view with ID R.id.layout is stored in the field named item, as a PercentFrameLayout.
    target.item = Utils.findRequiredViewAsType(source, R.id.layout, "field 'item'", PercentFrameLayout.class);
    target.uplayer = Utils.findRequiredViewAsType(source, R.id.uplayer, "field 'uplayer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.item = null;
    target.uplayer = null;

    this.target = null;
  }
}
