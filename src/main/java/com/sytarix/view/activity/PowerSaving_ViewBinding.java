/*
 * Binds the PowerSaving views by id into the target's fields: the detail row, today's and the
 * month's values and their captions, the chart, the warning text and the unit text. unbind nulls
 * each of those fields and the stored target. A second unbind call throws. No listeners are
 * attached here; PowerSaving sets the detail row's click itself.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.sytarix.R;

public class PowerSaving_ViewBinding<T extends PowerSaving> implements Unbinder {
  protected T target;

  @UiThread
  public PowerSaving_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong type throws, and the message
    // names the field.
    target.detailClick = Utils.findRequiredViewAsType(source, R.id.layout_item1, "field 'detailClick'", RelativeLayout.class);
    target.powerToday = Utils.findRequiredViewAsType(source, R.id.power_data_today, "field 'powerToday'", TextView.class);
    target.powerMonth = Utils.findRequiredViewAsType(source, R.id.power_data_month, "field 'powerMonth'", TextView.class);
    target.powerChart = Utils.findRequiredViewAsType(source, R.id.cubic_chart, "field 'powerChart'", LineChart.class);
    target.power_text_today = Utils.findRequiredViewAsType(source, R.id.power_text_today, "field 'power_text_today'", TextView.class);
    target.warning_text = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warning_text'", TextView.class);
    target.power_text_month = Utils.findRequiredViewAsType(source, R.id.power_text_month, "field 'power_text_month'", TextView.class);
    target.unit_text = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unit_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so this call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailClick = null;
    target.powerToday = null;
    target.powerMonth = null;
    target.powerChart = null;
    target.power_text_today = null;
    target.warning_text = null;
    target.power_text_month = null;
    target.unit_text = null;

    // Dropping the target reference is also what makes any later unbind call fail the check above.
    this.target = null;
  }
}
