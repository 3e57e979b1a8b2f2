/*
 * Stand-in for the discrete seek bar library org.adw.library.widgets.discreteseekbar (not
 * served): a seek bar of whole values between min and max. It draws a track, the part up to the
 * thumb in the accent colour and the thumb; while it is dragged, the value (passed through the
 * NumericTransformer, which sees every value shown) is drawn above the thumb.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    /** Turns the value into the number shown. */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private boolean dragging;
    private NumericTransformer transformer = new NumericTransformer() {
        @Override
        public int transform(int value) {
            return value;
        }
    };

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        transformer.transform(progress);
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        setProgress(progress);
    }

    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        setProgress(progress);
    }

    public void setProgress(int value) {
        progress = Math.max(min, Math.min(max, value));
        transformer.transform(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (48 * density) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius() * 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius() * 2;
    }

    private float thumbX() {
        float fraction = max == min ? 0 : (progress - min) / (float) (max - min);
        return left() + fraction * (right() - left());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius() * 2;
        float x = thumbX();
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawLine(left(), y, x, y, paint);
        canvas.drawCircle(x, y, dragging ? thumbRadius() * 1.5f : thumbRadius(), paint);
        if (dragging) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(transformer.transform(progress)), x,
                    y - thumbRadius() * 2.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the value follows the finger from the first touch
            case MotionEvent.ACTION_MOVE:
                float span = right() - left();
                float fraction = span <= 0 ? 0 : (event.getX() - left()) / span;
                setProgress(min + Math.round(fraction * (max - min)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
