package com.sytarix.view.fragment;

/**
 * When run, calls sendModeCommand on the fragment given to create.
 */
final class AirConditionModeTask implements Runnable {
  private final FragmentAirCondition condition;

  private AirConditionModeTask(FragmentAirCondition condition) {
    this.condition = condition;
  }

  @Override public void run() {
    condition.sendModeCommand();
  }

  public static Runnable create(FragmentAirCondition condition) {
    return new AirConditionModeTask(condition);
  }
}
