/*
 * Connects a fragment to the views of its inflated layout. The constructor looks up each required
 * view by id in source, casts it to the expected widget type and stores it in a field of target,
 * and gives four of those views click listeners that call target's handler methods. unbind undoes
 * this: it nulls target's fields, detaches the four listeners and drops target. It must run after
 * the constructor, and a second call throws.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FragmentAirCondition_ViewBinding<T extends FragmentAirCondition> implements Unbinder {
  /**
   * The fragment receiving the views; it stays set from construction until unbind, and a null
   * value is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps a clickable view apart from target's field, so unbind can
   * still reach it to remove its listener.
   */
  private View viewSwitchCondition;

  private View viewAppointmentCondition;

  private View viewSub;

  private View viewAdd;

  @UiThread
  public FragmentAirCondition_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler bound here and is used in the error
    // raised if the id cannot be found in source.
    view = Utils.findRequiredView(source, R.id.boot_condition, "field 'btnSwitchCondition' and method 'SwitchClick'");
    target.btnSwitchCondition = Utils.castView(view, R.id.boot_condition, "field 'btnSwitchCondition'", ImageView.class);
    viewSwitchCondition = view;
    // A debouncing listener runs SwitchClick on target, so a burst of taps does not run it once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_condition, "field 'btnAppointmentCondition' and method 'AppointmentClick'");
    target.btnAppointmentCondition = Utils.castView(view, R.id.appointment_condition, "field 'btnAppointmentCondition'", ImageView.class);
    viewAppointmentCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.AppointmentClick();
      }
    });
    // These views are display-only: they are looked up and typed in one call and get no listener,
    // so no extra reference is kept for unbind.
    target.tempertureValueSet = Utils.findRequiredViewAsType(source, R.id.value_set_temperture_condition, "field 'tempertureValueSet'", TextView.class);
    target.tempertureValueIndoor = Utils.findRequiredViewAsType(source, R.id.value_home_temperture_condition, "field 'tempertureValueIndoor'", TextView.class);
    target.valueHumidity = Utils.findRequiredViewAsType(source, R.id.value_home_hum_condition, "field 'valueHumidity'", TextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_condition_status, "field 'imageStatus'", ImageView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_condition_status, "field 'textStatus'", TextView.class);
    target.gridViewSwitch = Utils.findRequiredViewAsType(source, R.id.grid_view_switch, "field 'gridViewSwitch'", GridView.class);
    target.switchEquipmentS = Utils.findRequiredViewAsType(source, R.id.switch_equipment_s, "field 'switchEquipmentS'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sub, "field 'sub' and method 'setTemSub'");
    target.sub = Utils.castView(view, R.id.sub, "field 'sub'", ImageView.class);
    viewSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTemSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'setTemAdd'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTemAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSwitchCondition = null;
    target.btnAppointmentCondition = null;
    target.tempertureValueSet = null;
    target.tempertureValueIndoor = null;
    target.valueHumidity = null;
    target.imageStatus = null;
    target.textStatus = null;
    target.gridViewSwitch = null;
    target.switchEquipmentS = null;
    target.sub = null;
    target.add = null;

    // Removing the listeners stops the views from calling back into a fragment whose bindings are
    // gone.
    viewSwitchCondition.setOnClickListener(null);
    viewSwitchCondition = null;
    viewAppointmentCondition.setOnClickListener(null);
    viewAppointmentCondition = null;
    viewSub.setOnClickListener(null);
    viewSub = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    this.target = null;
  }
}
