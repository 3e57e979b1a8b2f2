/*
 * Looks up the PowerDetail views by id and stores each one in the matching field of the target. It
 * also wires the empty view's click to target.emptyViewClicked(). The constructor keeps the empty
 * view in its own field, because unbind needs it to detach that listener. unbind clears every
 * field and the listener, and it may run only once.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.sytarix.view.widget.stickylist.StickyListHeadersListView;

public class PowerDetail_ViewBinding<T extends PowerDetail> implements Unbinder {
  protected T target;

  private View viewEmptyView;

  @UiThread
  public PowerDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stickyListHeadersListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'stickyListHeadersListView'", StickyListHeadersListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_power, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.powerMonth = Utils.findRequiredViewAsType(source, R.id.power_data_month, "field 'powerMonth'", TextView.class);
    target.powerText = Utils.findRequiredViewAsType(source, R.id.power_text_month, "field 'powerText'", TextView.class);
    // A single lookup serves both the field and viewEmptyView. The description names both the
    // field and the method, so a missing id reports every use of it.
    target.emptyView = Utils.castView(view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'emptyViewClicked'"), R.id.emptyView, "field 'emptyView'", Button.class);
    viewEmptyView = view;
    // ButterKnife's debouncing listener filters repeated clicks before it calls doClick, which
    // forwards to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emptyViewClicked();
      }
    });
    target.warning_text = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warning_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stickyListHeadersListView = null;
    target.swipeRefreshLayout = null;
    target.powerMonth = null;
    target.powerText = null;
    target.emptyView = null;
    target.warning_text = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // captured target.
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;

    this.target = null;
  }
}
