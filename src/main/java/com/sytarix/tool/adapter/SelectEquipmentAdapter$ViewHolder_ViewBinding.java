/*
 * Finds the image and name views of one selectable equipment row by ID and stores them into a
 * SelectEquipmentAdapter.ViewHolder. unbind nulls both fields and the target, after which a second
 * unbind throws IllegalStateException.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class SelectEquipmentAdapter$ViewHolder_ViewBinding<T extends SelectEquipmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectEquipmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails at once if the row layout lacks either ID or holds another view type under
    // it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;

    this.target = null;
  }
}
