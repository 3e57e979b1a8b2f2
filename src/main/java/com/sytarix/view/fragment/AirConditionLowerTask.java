/*
 * Runnable wrapper, so FragmentAirCondition's lowered-temperature send can be posted or scheduled
 * later. create is the only factory.
 */
package com.sytarix.view.fragment;

/**
 * When run, calls sendLoweredTemperature on the fragment given to create.
 */
final class AirConditionLowerTask implements Runnable {
  private final FragmentAirCondition condition;

  private AirConditionLowerTask(FragmentAirCondition condition) {
    this.condition = condition;
  }

  @Override public void run() {
    condition.sendLoweredTemperature();
  }

  public static Runnable create(FragmentAirCondition condition) {
    return new AirConditionLowerTask(condition);
  }
}
