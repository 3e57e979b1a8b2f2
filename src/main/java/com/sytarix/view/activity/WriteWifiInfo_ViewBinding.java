/*
 * Wires WriteWifiInfo's three bound views and its next-button click. The constructor looks up each
 * view by id in source and assigns it to the target's fields; unbind reverses this exactly once.
 * Clicks reach btnNext through a DebouncingOnClickListener.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytarix.R;

public class WriteWifiInfo_ViewBinding<T extends WriteWifiInfo> implements Unbinder {
	protected T target;

	private View viewBtnNext;

	@UiThread
	public WriteWifiInfo_ViewBinding(final T target, View source) {
		this.target = target;

		// The description strings are used in the exception thrown when a required view is missing
		// or has the wrong type.
		target.wifiNameText = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiNameText'", TextView.class);
		target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
		// The same view serves both the field and the click method, so it is kept in viewBtnNext
		// to detach the listener later.
		View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNext'");
		target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
		viewBtnNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnNext();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T t = this.target;
		// A second unbind finds target already null and throws, so each binding can be unbound
		// only once.
		if (t == null) throw new IllegalStateException("Bindings already cleared.");
		t.wifiNameText = null;
		t.edit_password = null;
		t.btnNext = null;

		// Detaching the click listener drops the anonymous listener, which holds a reference to
		// target.
		viewBtnNext.setOnClickListener(null);
		viewBtnNext = null;

		this.target = null;
	}
}
