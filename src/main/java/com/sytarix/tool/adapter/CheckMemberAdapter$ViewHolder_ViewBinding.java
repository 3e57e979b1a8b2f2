/*
 * Looks up the two images and two text views of a CheckMemberAdapter row holder by ID in the row
 * view and assigns them to its fields. unbind clears them and drops the holder, so a repeat call
 * throws.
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

public class CheckMemberAdapter$ViewHolder_ViewBinding<T extends CheckMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the ID is absent or the view has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;
    target.num = null;
    target.del = null;

    this.target = null;
  }
}
