/*
 * Binds MyAddress's recyclerView and fab fields to their views and routes fab clicks to
 * newAddress(). The fab view is also kept in viewFab so that unbind can remove its click listener
 * as well as null the fields. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;
import com.melnykov.fab.FloatingActionButton;

public class MyAddress_ViewBinding<T extends MyAddress> implements Unbinder {
	protected T target;

	private View viewFab;

	@UiThread
	public MyAddress_ViewBinding(final T target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'newAddress'");
		target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
		viewFab = view;
		// Clicks pass through ButterKnife's DebouncingOnClickListener before calling the
		// package-private newAddress() on the target.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.newAddress();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.fab = null;

		// Detaching the listener keeps the view from calling back into a target that has been
		// unbound.
		viewFab.setOnClickListener(null);
		viewFab = null;

		this.target = null;
	}
}
