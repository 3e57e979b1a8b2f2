/*
 * Connects the appointment-shutdown fragment's layout to its fields and click methods. The
 * constructor finds each required view under source by id, checks its type and stores it on the
 * target. It also gives the cancel view and the three boom views listeners that call setCancel,
 * setBoomLeft, setBoomCenter or setBoomRight on the target. unbind undoes this by nulling all
 * eleven target fields, detaching the four listeners and dropping the target, so a second call
 * finds target null and throws.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.RollingListView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FragmentAppointmentShutdown_ViewBinding<T extends FragmentAppointmentShutdown> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared last in unbind,
   * where null marks the binding as already released.
   */
  protected T target;

  /**
   * The four clickable views are kept here, apart from the target fields, so unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View viewAlreadyCancel;

  private View viewBoomLeft;

  private View viewBoomCenter;

  private View viewBoomRight;

  @UiThread
  public FragmentAppointmentShutdown_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view has another type, so a layout without the date view stops the bind
    // instead of leaving a null field.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RollingListView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", RollingListView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", RollingListView.class);
    target.alreadyTime = Utils.findRequiredViewAsType(source, R.id.already_time, "field 'alreadyTime'", TextView.class);
    target.alreadyDate = Utils.findRequiredViewAsType(source, R.id.already_date, "field 'alreadyDate'", TextView.class);
    // Clickable views are looked up untyped first, so the same instance can be cast into the field
    // and also keep the listener; the description names both the field and setCancel for the error
    // text.
    view = Utils.findRequiredView(source, R.id.already_cancel, "field 'alreadyCancel' and method 'setCancel'");
    target.alreadyCancel = Utils.castView(view, R.id.already_cancel, "field 'alreadyCancel'", TextView.class);
    viewAlreadyCancel = view;
    // Taps on debounced views are ignored until the main thread re-enables them, so a quick double
    // tap calls setCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_left, "field 'boomLeft' and method 'setBoomLeft'");
    target.boomLeft = Utils.castView(view, R.id.boom_left, "field 'boomLeft'", ImageView.class);
    viewBoomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBoomLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_center, "field 'boomCenter' and method 'setBoomCenter'");
    target.boomCenter = Utils.castView(view, R.id.boom_center, "field 'boomCenter'", ImageView.class);
    viewBoomCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBoomCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_right, "field 'boomRight' and method 'setBoomRight'");
    target.boomRight = Utils.castView(view, R.id.boom_right, "field 'boomRight'", ImageView.class);
    viewBoomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBoomRight();
      }
    });
    // already and top are bound as plain layout fields with no listener, and are only released
    // again in unbind.
    target.already = Utils.findRequiredViewAsType(source, R.id.already, "field 'already'", PercentRelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, stops here instead of touching fields
    // of a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.hour = null;
    target.minute = null;
    target.alreadyTime = null;
    target.alreadyDate = null;
    target.alreadyCancel = null;
    target.boomLeft = null;
    target.boomCenter = null;
    target.boomRight = null;
    target.already = null;
    target.top = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the target.
    viewAlreadyCancel.setOnClickListener(null);
    viewAlreadyCancel = null;
    viewBoomLeft.setOnClickListener(null);
    viewBoomLeft = null;
    viewBoomCenter.setOnClickListener(null);
    viewBoomCenter = null;
    viewBoomRight.setOnClickListener(null);
    viewBoomRight = null;

    this.target = null;
  }
}
