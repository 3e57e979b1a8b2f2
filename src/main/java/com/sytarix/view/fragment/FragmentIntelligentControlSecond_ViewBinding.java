/*
 * Connects the second intelligent-control fragment's layout to its fields and handlers. The
 * constructor finds each required view by id under source, checks its type and assigns it to the
 * target. Seven views get debounced listeners that call setBoot, setAppointment, setLight,
 * setTemSub, setTemAdd, setPowerSavingClick or helpClick on the target. unbind clears every
 * assigned field, removes those seven listeners through the saved view references and finally
 * nulls target, so a repeat call throws.
 */
package com.sytarix.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.DashboardProgress;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FragmentIntelligentControlSecond_ViewBinding<T extends FragmentIntelligentControlSecond> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second release.
   */
  protected T target;

  /**
   * Each clickable view is saved in its own field so unbind can detach its listener even after the
   * target fields pointing to the same views are nulled; viewHelpLayout has no target field at
   * all.
   */
  private View viewBoot;

  private View viewAppointment;

  private View viewLight;

  private View viewTemSub;

  private View viewTemAdd;

  private View viewLayoutPowerSaving;

  private View viewHelpLayout;

  @UiThread
  public FragmentIntelligentControlSecond_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // help is only a field; taps are handled on help_layout further down, which calls helpClick.
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
    // A missing or wrongly typed view throws while binding, with the quoted description in the
    // message, so the layout must contain every id used here with a matching type.
    view = Utils.findRequiredView(source, R.id.boot, "field 'boot' and method 'setBoot'");
    target.boot = Utils.castView(view, R.id.boot, "field 'boot'", ImageView.class);
    viewBoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBoot();
      }
    });
    target.boot_text = Utils.findRequiredViewAsType(source, R.id.boot_text, "field 'boot_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'setAppointment'");
    target.appointment = Utils.castView(view, R.id.appointment, "field 'appointment'", ImageView.class);
    viewAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAppointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.light, "field 'light' and method 'setLight'");
    target.light = Utils.castView(view, R.id.light, "field 'light'", ImageView.class);
    viewLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLight();
      }
    });
    // dashboardProgress, temperatureValue and the humidity views below get no listener and are
    // only released in unbind.
    target.dashboardProgress = Utils.findRequiredViewAsType(source, R.id.dashboard_progress, "field 'dashboardProgress'", DashboardProgress.class);
    target.temperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_value, "field 'temperatureValue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tem_sub, "field 'temSub' and method 'setTemSub'");
    target.temSub = Utils.castView(view, R.id.tem_sub, "field 'temSub'", ImageView.class);
    viewTemSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTemSub();
      }
    });
    target.indoorTemperature = Utils.findRequiredViewAsType(source, R.id.indoor_temperature, "field 'indoorTemperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tem_add, "field 'temAdd' and method 'setTemAdd'");
    target.temAdd = Utils.castView(view, R.id.tem_add, "field 'temAdd'", ImageView.class);
    viewTemAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTemAdd();
      }
    });
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.humidityS = Utils.findRequiredViewAsType(source, R.id.humidity_s, "field 'humidityS'", TextView.class);
    target.humidityI = Utils.findRequiredViewAsType(source, R.id.humidity_i, "field 'humidityI'", ImageView.class);
    target.recyclerViewSwitch = Utils.findRequiredViewAsType(source, R.id.recycler_view_switch, "field 'recyclerViewSwitch'", RecyclerView.class);
    // The field switchEquipmentS2 is filled from the switch_equipment_s id, and control_top_layout
    // on the next line from control_top, so field and id names do not line up here.
    target.switchEquipmentS2 = Utils.findRequiredViewAsType(source, R.id.switch_equipment_s, "field 'switchEquipmentS2'", PercentRelativeLayout.class);
    target.control_top_layout = Utils.findRequiredViewAsType(source, R.id.control_top, "field 'control_top_layout'", PercentRelativeLayout.class);
    target.powerSavingS = Utils.findRequiredViewAsType(source, R.id.power_saving_s, "field 'powerSavingS'", TextView.class);
    target.powerSavingI = Utils.findRequiredViewAsType(source, R.id.power_saving_i, "field 'powerSavingI'", ImageView.class);
    target.powerSaving = Utils.findRequiredViewAsType(source, R.id.power_saving, "field 'powerSaving'", TextView.class);
    // The listener for setPowerSavingClick sits on this row layout, not on the powerSaving text or
    // its icon.
    view = Utils.findRequiredView(source, R.id.layout_power_saving, "field 'layout_power_saving' and method 'setPowerSavingClick'");
    target.layout_power_saving = Utils.castView(view, R.id.layout_power_saving, "field 'layout_power_saving'", PercentRelativeLayout.class);
    viewLayoutPowerSaving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setPowerSavingClick();
      }
    });
    // Bound only for its click, so the description names just the method and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'helpClick'");
    viewHelpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.help = null;
    target.boot = null;
    target.boot_text = null;
    target.appointment = null;
    target.light = null;
    target.dashboardProgress = null;
    target.temperatureValue = null;
    target.temSub = null;
    target.indoorTemperature = null;
    target.temAdd = null;
    target.humidity = null;
    target.humidityS = null;
    target.humidityI = null;
    target.recyclerViewSwitch = null;
    target.switchEquipmentS2 = null;
    target.control_top_layout = null;
    target.powerSavingS = null;
    target.powerSavingI = null;
    target.powerSaving = null;
    target.layout_power_saving = null;

    // Listeners are cleared after the fields, using the saved views, which are by now the only
    // references in this binding that reach these views.
    viewBoot.setOnClickListener(null);
    viewBoot = null;
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewLight.setOnClickListener(null);
    viewLight = null;
    viewTemSub.setOnClickListener(null);
    viewTemSub = null;
    viewTemAdd.setOnClickListener(null);
    viewTemAdd = null;
    viewLayoutPowerSaving.setOnClickListener(null);
    viewLayoutPowerSaving = null;
    viewHelpLayout.setOnClickListener(null);
    viewHelpLayout = null;

    // Nulling target last makes the check at the top fail for any later call.
    this.target = null;
  }
}
