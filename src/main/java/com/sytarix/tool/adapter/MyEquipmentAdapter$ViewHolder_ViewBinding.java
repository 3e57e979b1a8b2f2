/*
 * Binds the five views of one equipment row into a MyEquipmentAdapter.ViewHolder by ID and clears
 * them again on unbind. The constructor fills every field. unbind nulls them and the target, so a
 * second unbind throws IllegalStateException instead of clearing twice.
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

public class MyEquipmentAdapter$ViewHolder_ViewBinding<T extends MyEquipmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyEquipmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the inflated row lacks that
    // ID or holds another view type there.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bxid = Utils.findRequiredViewAsType(source, R.id.bxid, "field 'bxid'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;
    target.bxid = null;
    target.about = null;
    target.more = null;

    this.target = null;
  }
}
