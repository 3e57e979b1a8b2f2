/*
 * Connects SwitchCity's search field and city list to their views: the constructor looks each one
 * up by id and casts it, failing if either is missing, and unbind nulls both fields. A second
 * unbind throws IllegalStateException because the target has already been cleared.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.citylist.CityListViewImp;

public class SwitchCity_ViewBinding<T extends SwitchCity> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchCity_ViewBinding(T target, View source) {
    this.target = target;

    // The text shown in the failure names the field that could not be bound.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CityListViewImp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.listView = null;

    this.target = null;
  }
}
