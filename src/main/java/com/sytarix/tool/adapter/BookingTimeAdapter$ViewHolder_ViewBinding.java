/*
 * Wires the four views of a BookingTimeAdapter row holder, three text views and a SwitchView, by
 * looking each one up by ID in the row view. unbind sets them back to null and forgets the holder.
 */
package com.sytarix.tool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.SwitchView;

public class BookingTimeAdapter$ViewHolder_ViewBinding<T extends BookingTimeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookingTimeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeIsOpen = Utils.findRequiredViewAsType(source, R.id.timeIsOpen, "field 'timeIsOpen'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    // The field name and the layout ID differ here; the lookup goes by R.id.switch_view alone.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.timeIsOpen = null;
    target.week = null;
    target.switchView = null;

    this.target = null;
  }
}
