/*
 * Adds swipe-back support to an LActivity subclass by delegating to a SwipeBackHelper. The helper
 * is created and initialised in onCreate and attached in onPostCreate, so that order must hold.
 * View lookups that miss in the normal content fall back to the helper's swipe layout.
 */
package com.sytarix.tool.sback;

import android.os.Bundle;
import android.view.View;

import com.sytarix.tool.sback.libs.SwipeBackLayout;
import com.leo.base.activity.LActivity;

public class SwipeBackActivity extends LActivity {

    private SwipeBackHelper swipeBackHelper;

    /**
     * Valid only after onCreate has run; before then the helper field is still null.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check covers lookups made before onCreate has created the helper.
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findSwipeViewById(id);
        }
        return v;
    }

    @Override
    protected void onLCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.initSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe layout is attached here, after the activity's creation steps have run.
        swipeBackHelper.attachToActivity();
    }
}
