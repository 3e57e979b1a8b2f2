/*
 * Prepares an Activity for swipe-back and owns its SwipeBackLayout. Call initSwipeBack first: it
 * clears the window backgrounds, inflates the layout and registers a listener. Then call
 * attachToActivity, which needs that layout. findSwipeViewById and getSwipeBackLayout return null
 * until initSwipeBack has run.
 */
package com.sytarix.tool.sback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.sytarix.R;
import com.sytarix.tool.sback.libs.SwipeBackLayout;
import com.sytarix.tool.sback.libs.SwipeUtils;

public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public View findSwipeViewById(int id) {
        // Returns null rather than throwing when initSwipeBack has not yet inflated the layout.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public void initSwipeBack() {
        // The window background is set transparent and the decor view's background is removed
        // before the swipe layout is created.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onSwipeFinished() {
            }

            @Override
            public void onSwipeStateChanged(int state) {
                // Runs on every swipe state change, whatever the state value, and calls
                // SwipeUtils.convertToTranslucent on the same activity.
                SwipeUtils.convertToTranslucent(activity);
            }

            @Override
            public void onSwipeProgress(int edgeFlag, float fraction) {
            }
        });
    }

    public void attachToActivity() {
        // Throws if initSwipeBack was not called first, because swipeBackLayout is still null.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
