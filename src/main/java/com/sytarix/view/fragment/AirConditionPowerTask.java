package com.sytarix.view.fragment;

/**
 * When run, calls sendPowerCommand on the fragment given to create.
 */
final class AirConditionPowerTask implements Runnable {
  private final FragmentAirCondition condition;

  private AirConditionPowerTask(FragmentAirCondition condition) {
    this.condition = condition;
  }

  @Override public void run() {
    condition.sendPowerCommand();
  }

  public static Runnable create(FragmentAirCondition condition) {
    return new AirConditionPowerTask(condition);
  }
}
