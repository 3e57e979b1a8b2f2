/*
 * Forwards every checked-state change of a compound button to
 * FragmentStatueResetNew.onCheckChanged. It passes the button along, so one fragment method can
 * tell several switches apart; instances come only from create.
 */
package com.sytarix.view.fragment;

import android.widget.CompoundButton;

final class StatueResetCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final FragmentStatueResetNew fragment;

  private StatueResetCheckListener(FragmentStatueResetNew fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(FragmentStatueResetNew fragment) {
    return new StatueResetCheckListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.fragment.onCheckChanged(button, isChecked);
  }
}
