/*
 * Links MyEquipment's recyclerView field to the recycler_view view of a layout and later clears
 * it. The constructor fills the field at once. unbind nulls it and the held target, and a second
 * unbind throws.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class MyEquipment_ViewBinding<T extends MyEquipment> implements Unbinder {
    protected T target;

    @UiThread
    public MyEquipment_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the layout lacks this id or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recyclerView = null;
        this.target = null;
    }
}
