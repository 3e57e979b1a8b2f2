/*
 * Forwards list item clicks to the air-conditioning fragment's onEquipmentItemClick. It adds the
 * equipment captured at creation, so one fragment method can tell which device's list was clicked.
 */
package com.sytarix.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sytarix.data.MyEquipmentE;

final class AirConditionItemClickListener implements AdapterView.OnItemClickListener {
  private final FragmentAirCondition fragment;
  /**
   * Fixed for the life of the listener, so each equipment list needs its own instance from create.
   */
  private final MyEquipmentE equipment;

  private AirConditionItemClickListener(FragmentAirCondition fragment, MyEquipmentE equipment) {
    this.fragment = fragment;
    this.equipment = equipment;
  }

  public static AdapterView.OnItemClickListener create(FragmentAirCondition fragment, MyEquipmentE equipment) {
    return new AirConditionItemClickListener(fragment, equipment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.fragment.onEquipmentItemClick(this.equipment, parent, view, position, id);
  }
}
