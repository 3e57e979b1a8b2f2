/*
 * Adapts a PositionCallback to an AirConditionList, built only through create: each reported
 * position goes unchanged to saveCondition on the list captured at creation.
 */
package com.sytarix.view.activity;

import com.sytarix.tool.listener.PositionCallback;

final class AirConditionListener implements PositionCallback {
  private final AirConditionList airConditionList;

  private AirConditionListener(AirConditionList airConditionList) {
    this.airConditionList = airConditionList;
  }

  public static PositionCallback create(AirConditionList airConditionList) {
    return new AirConditionListener(airConditionList);
  }

  @Override
  public void onPosition(int position) {
    airConditionList.saveCondition(position);
  }
}
