/*
 * Butter Knife view binding for CheckMember: the constructor finds the required RecyclerView by id
 * in the source view and stores it in the target's field, and unbind clears that field and the
 * target.
 */
package com.sytarix.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytarix.R;

public class CheckMember_ViewBinding<T extends CheckMember> implements Unbinder {
    protected T target;

    @UiThread
    public CheckMember_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.recyclerView = null;

        this.target = null;
    }
}
