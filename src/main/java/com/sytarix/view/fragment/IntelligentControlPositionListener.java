/*
 * Adapts an IndexListener to the intelligent-control fragment: each reported index goes to
 * onSwitchSelected together with the item list captured when the listener was created.
 */
package com.sytarix.view.fragment;

import com.sytarix.tool.listener.IndexListener;

import java.util.List;

final class IntelligentControlPositionListener implements IndexListener {
  private final FragmentIntelligentControl fragment;
  private final List items;

  private IntelligentControlPositionListener(FragmentIntelligentControl fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }

  public static IndexListener create(FragmentIntelligentControl fragment, List items) {
    return new IntelligentControlPositionListener(fragment, items);
  }

  @Override
  public void onIndex(int index) {
    this.fragment.onSwitchSelected(this.items, index);
  }
}
