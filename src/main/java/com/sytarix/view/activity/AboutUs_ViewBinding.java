/*
 * Wires AboutUs to its layout. The constructor finds the version TextView and the two clickable
 * views in the source view, keeps the clickable views, and routes their clicks to openProtocol and
 * openClause. unbind undoes all of this once, and a second call throws IllegalStateException.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class AboutUs_ViewBinding<T extends AboutUs> implements Unbinder {
  protected T target;

  private View protocolView;

  private View clauseView;

  @UiThread
  public AboutUs_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.protocol, "method 'openProtocol'");
    protocolView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // openProtocol once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.clause, "method 'openClause'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openClause();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appVersion = null;

    // Clearing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // reach the activity.
    protocolView.setOnClickListener(null);
    protocolView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;

    // A null target marks the binding as cleared, and the check at the top of unbind depends on
    // it.
    this.target = null;
  }
}
