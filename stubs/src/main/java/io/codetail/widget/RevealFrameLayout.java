/*
 * Stand-in for the circular reveal library io.codetail (not served): a FrameLayout that, while a
 * reveal animator runs on one of its children, draws that child only inside the animator's
 * circle.
 */
package io.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    private final Path clip = new Path();
    private View revealed;
    private float centerX;
    private float centerY;
    private float radius = -1;

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Clips this child to the circle; a radius below 0 ends the clipping. */
    public void setReveal(View child, float centerX, float centerY, float radius) {
        this.revealed = radius < 0 ? null : child;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != revealed) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int saved = canvas.save();
        clip.reset();
        clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return result;
    }
}
