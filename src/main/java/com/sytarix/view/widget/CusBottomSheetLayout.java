/*
 * A BottomSheetLayout whose onInterceptTouchEvent always returns false, so this layout never takes
 * touches away from its children during interception. The constructors only pass through to the
 * parent.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class CusBottomSheetLayout extends BottomSheetLayout {

    public CusBottomSheetLayout(Context context) {
        super(context);
    }

    public CusBottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusBottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CusBottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false lets every event continue to the children; this layout then sees an event
     * only through its own onTouchEvent when no child consumes it.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        return false;
    }

}
