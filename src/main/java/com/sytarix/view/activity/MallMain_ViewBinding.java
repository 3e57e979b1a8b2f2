/*
 * Connects MallMain's three view fields to the views with matching ids and disconnects them again
 * on unbind. The constructor fails in Utils.findRequiredViewAsType when a view is missing or has
 * another type. unbind nulls the fields and the target.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sytarix.R;

public class MallMain_ViewBinding<T extends MallMain> implements Unbinder {
	protected T target;

	@UiThread
	public MallMain_ViewBinding(T target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.bannerSplashPager = Utils.findRequiredViewAsType(source, R.id.banner_splash_pager, "field 'bannerSplashPager'", BGABanner.class);
		target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target doubles as the bound flag: null means unbind already ran, so a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.bannerSplashPager = null;
		target.appBar = null;

		this.target = null;
	}
}
