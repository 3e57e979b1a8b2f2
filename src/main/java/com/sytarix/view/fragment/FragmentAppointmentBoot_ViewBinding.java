/*
 * Binds the appointment fragment's layout to its fields. The three rolling lists, the seek bar,
 * the text views and the layout containers are looked up by id and cast to their types. The
 * already_cancel view and the three boom views also get click listeners that call setCancel,
 * setBoomLeft, setBoomCenter and setBoomRight on target. unbind nulls every bound field, removes
 * those four listeners and drops target; calling it twice throws.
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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentAppointmentBoot_ViewBinding<T extends FragmentAppointmentBoot> implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * References to the four clickable views, held here so their listeners can be removed even after
   * target's fields are nulled.
   */
  private View viewAlreadyCancel;

  private View viewBoomLeft;

  private View viewBoomCenter;

  private View viewBoomRight;

  @UiThread
  public FragmentAppointmentBoot_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups fail during construction, with
    // the field named in the message.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RollingListView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", RollingListView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", RollingListView.class);
    target.discrete = Utils.findRequiredViewAsType(source, R.id.discrete, "field 'discrete'", DiscreteSeekBar.class);
    target.alreadyTime = Utils.findRequiredViewAsType(source, R.id.already_time, "field 'alreadyTime'", TextView.class);
    target.alreadyDate = Utils.findRequiredViewAsType(source, R.id.already_date, "field 'alreadyDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.already_cancel, "field 'alreadyCancel' and method 'setCancel'");
    target.alreadyCancel = Utils.castView(view, R.id.already_cancel, "field 'alreadyCancel'", TextView.class);
    viewAlreadyCancel = view;
    // Debouncing drops a second click on any debounced view that arrives before clicks are
    // re-enabled on the main thread. A quick double tap runs setCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCancel();
      }
    });
    // Each boom view forwards its clicks to the matching handler on target, with the same
    // debouncing as above.
    view = Utils.findRequiredView(source, R.id.boom_left, "field 'boomLeft' and method 'setBoomLeft'");
    target.boomLeft = Utils.castView(view, R.id.boom_left, "field 'boomLeft'", ImageView.class);
    viewBoomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBoomLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_center, "field 'boomCenter' and method 'setBoomCenter'");
    target.boomCenter = Utils.castView(view, R.id.boom_center, "field 'boomCenter'", ImageView.class);
    viewBoomCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBoomCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.boom_right, "field 'boomRight' and method 'setBoomRight'");
    target.boomRight = Utils.castView(view, R.id.boom_right, "field 'boomRight'", ImageView.class);
    viewBoomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBoomRight();
      }
    });
    // The containers are bound without listeners, so no extra reference is kept for them.
    target.already = Utils.findRequiredViewAsType(source, R.id.already, "field 'already'", PercentRelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", PercentRelativeLayout.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from referencing these views after unbind.
    target.date = null;
    target.hour = null;
    target.minute = null;
    target.discrete = null;
    target.alreadyTime = null;
    target.alreadyDate = null;
    target.alreadyCancel = null;
    target.boomLeft = null;
    target.boomCenter = null;
    target.boomRight = null;
    target.already = null;
    target.top = null;
    target.center = null;

    // Each listener is detached before its saved view is dropped, so a later click cannot reach
    // target.
    viewAlreadyCancel.setOnClickListener(null);
    viewAlreadyCancel = null;
    viewBoomLeft.setOnClickListener(null);
    viewBoomLeft = null;
    viewBoomCenter.setOnClickListener(null);
    viewBoomCenter = null;
    viewBoomRight.setOnClickListener(null);
    viewBoomRight = null;

    // Cleared last so the guard above throws on any further unbind.
    this.target = null;
  }
}
