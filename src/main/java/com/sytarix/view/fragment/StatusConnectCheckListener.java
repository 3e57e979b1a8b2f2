/*
 * Forwards every checked-state change of a compound button to
 * FragmentStatusConnectNew.onCheckChanged. It passes the button along, so one fragment method can
 * tell several switches apart; instances come only from create.
 */
package com.sytarix.view.fragment;

import android.widget.CompoundButton;

final class StatusConnectCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final FragmentStatusConnectNew fragment;

  private StatusConnectCheckListener(FragmentStatusConnectNew fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(FragmentStatusConnectNew fragment) {
    return new StatusConnectCheckListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.fragment.onCheckChanged(button, isChecked);
  }
}
