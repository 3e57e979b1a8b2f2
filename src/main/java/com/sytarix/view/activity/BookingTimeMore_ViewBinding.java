/*
 * Attaches BookingTimeMore's view fields to views found by id in a source view, and routes del and
 * add clicks to btnOnClick; unbind reverses all of it. The constructor must run before any of
 * those fields is used, and unbind may be called only once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.RollingListView;
import com.sytarix.view.widget.SwitchView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BookingTimeMore_ViewBinding<T extends BookingTimeMore> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  private View addView;

  private View delView;

  /**
   * Each lookup throws if the id is absent or the view has a different type, so a layout missing
   * any of these twelve views fails at bind time, not at first use.
   */
  @UiThread
  public BookingTimeMore_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", RollingListView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", RollingListView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagFlowLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.discrete = Utils.findRequiredViewAsType(source, R.id.discrete, "field 'discrete'", DiscreteSeekBar.class);
    target.temR = Utils.findRequiredViewAsType(source, R.id.temR, "field 'temR'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'btnOnClick'");
    target.del = Utils.castView(view, R.id.del, "field 'del'", Button.class);
    delView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, on top of btnOnClick's own one-second
    // disable of add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'btnOnClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnClick(clicked);
      }
    });
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'isOpen'", TextView.class);
    target.temSet = Utils.findRequiredViewAsType(source, R.id.tem_set, "field 'temSet'", TextView.class);
    target.temMax = Utils.findRequiredViewAsType(source, R.id.tem_max, "field 'temMax'", TextView.class);
    target.temMin = Utils.findRequiredViewAsType(source, R.id.tem_min, "field 'temMin'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; afterwards every
   * bound field of the activity is null, so code that runs later must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hour = null;
    target.minute = null;
    target.tag = null;
    target.switchView = null;
    target.discrete = null;
    target.temR = null;
    target.del = null;
    target.add = null;
    target.isOpen = null;
    target.temSet = null;
    target.temMax = null;
    target.temMin = null;

    delView.setOnClickListener(null);
    delView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
