/*
 * Runnable wrapper, so FragmentAirCondition's raised-temperature send can be posted or scheduled
 * later. create is the only factory.
 */
package com.sytarix.view.fragment;

/**
 * When run, calls sendRaisedTemperature on the fragment given to create.
 */
final class AirConditionRaiseTask implements Runnable {
  private final FragmentAirCondition condition;

  private AirConditionRaiseTask(FragmentAirCondition condition) {
    this.condition = condition;
  }

  @Override public void run() {
    condition.sendRaisedTemperature();
  }

  public static Runnable create(FragmentAirCondition condition) {
    return new AirConditionRaiseTask(condition);
  }
}
