/*
 * Stand-in for Flipboard's bottom sheet library (com.flipboard.bottomsheet, not served): a
 * FrameLayout whose first child is the screen; showWithSheetView lays a dimmed layer over it and
 * the sheet at its bottom. A tap on the dimmed layer dismisses the sheet. With setPeekOnDismiss
 * (true), dismissing a fully shown sheet first lowers it to its upper half (a tap on it raises it
 * again) and only the next dismiss removes it.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View dim;
    private View sheetView;
    private boolean peekOnDismiss;
    private boolean peeking;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /** Shows this view as the sheet, fully, in place of any sheet already shown. */
    public void showWithSheetView(View view) {
        if (sheetView == view) {
            expand();
            return;
        }
        removeSheet();
        dim = new View(getContext());
        dim.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        dim.setOnClickListener(v -> dismissSheet());
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                given != null ? given.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setClickable(true);
        view.setOnClickListener(v -> expand());
        addView(view, lp);
        sheetView = view;
        expand();
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        if (peekOnDismiss && !peeking) {
            peeking = true;
            // Sheets move at once, with no animation or dragging. The library animates them and
            // lets the user drag the sheet.
            sheetView.setTranslationY(sheetView.getHeight() / 2f);
        } else {
            removeSheet();
        }
    }

    private void expand() {
        peeking = false;
        sheetView.setTranslationY(0);
    }

    private void removeSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView.setTranslationY(0);
            sheetView.setOnClickListener(null);
            removeView(dim);
        }
        sheetView = null;
        dim = null;
        peeking = false;
    }
}
