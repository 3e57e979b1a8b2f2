/*
 * A shared drawer selection listener. Its boolean result is whatever HomeMain.handleDrawerItem
 * returns for the chosen item, and the NavigationView uses that result to decide whether to show
 * the item as selected.
 */
package com.sytarix.view.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
  private static final NavigationItemListener instance = new NavigationItemListener();

  private NavigationItemListener() {
  }

  public static NavigationView.OnNavigationItemSelectedListener getInstance() {
    return instance;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    return HomeMain.handleDrawerItem(menuItem);
  }
}
