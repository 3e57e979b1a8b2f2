/*
 * Fills five view fields of a HomeMain target from the inflated layout when constructed, and sets
 * them back to null on unbind. HomeMain gets this through ButterKnife.bind after setContentView
 * and calls unbind in onDestroy.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class HomeMain_ViewBinding<T extends HomeMain> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMain_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or has another type, so the
    // layout must hold all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.firstIn = Utils.findRequiredViewAsType(source, R.id.first_in, "field 'firstIn'", ImageView.class);
    target.firstInHelp = Utils.findRequiredViewAsType(source, R.id.first_in_help, "field 'firstInHelp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.navView = null;
    target.drawerLayout = null;
    target.firstIn = null;
    target.firstInHelp = null;

    this.target = null;
  }
}
