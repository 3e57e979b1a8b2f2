/*
 * Wraps an activity's content so it can be dragged right from a screen edge to close the activity.
 * attachToActivity must run first: it moves the window's content view into this layout, and until
 * then touches pass straight through. A ViewDragHelper captures the content only when a touch
 * starts on the tracked edge, keeps it between 0 and the full width, and reports progress to the
 * listeners. On release the content settles either fully open or back at 0, and reaching the full
 * width finishes the activity.
 */
package com.sytarix.tool.sback.libs;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑返回布局：把活动的内容放进来，从边缘拖过一段距离即关闭活动
 * swipe-back layout: holds the activity's content; dragged from the edge far enough, it finishes
 * the activity
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 拖过宽度的这一比例后松手即关闭
     * released past this share of the width, the activity finishes
     */
    private static final float FINISH_FRACTION = 0.3f;

    public interface SwipeListener {
        void onSwipeFinished();

        void onSwipeStateChanged(int state);

        void onSwipeProgress(int edgeFlag, float fraction);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private int edgeFlag;
    /**
     * Share of the width the content has moved, from 0 to 1; updated on every move and read on
     * release.
     */
    private float fraction;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * @param edgeFlags ViewDragHelper 的边缘标志，1 为左边缘
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * 把活动窗口的内容移入本布局，再把本布局放入窗口
     * moves the window's content into this layout, and this layout into the window
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return content != null && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // settleCapturedViewAt only starts the animation; each frame is advanced here and the next
        // one scheduled until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // edgeFlag stays 0 until setEdgeTrackingEnabled is called, and no edge matches 0, so
            // nothing is captured before that call.
            return child == content && dragHelper.isEdgeTouched(edgeFlag, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Only a value above zero matters: it lets the helper treat horizontal movement past
            // touch slop as a drag.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Rightward only: with a width of 1080, left -20 becomes 0 and left 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            fraction = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            for (SwipeListener listener : listeners) {
                listener.onSwipeProgress(edgeFlag, fraction);
            }
            // isFinishing stops further position changes from finishing the activity twice, and
            // the exit transition is turned off because the content has already slid out of view.
            if (fraction >= 1 && !activity.isFinishing()) {
                for (SwipeListener listener : listeners) {
                    listener.onSwipeFinished();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling, or a release past the threshold, goes all the way: width 1000
            // released at 350 gives 0.35, above 0.3, so it settles at 1000; released at 200 while
            // moving left, it returns to 0.
            int left = xvel > 0 || fraction > FINISH_FRACTION ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            // Triggers a redraw so that computeScroll starts driving the settle.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onSwipeStateChanged(state);
            }
        }
    }
}
