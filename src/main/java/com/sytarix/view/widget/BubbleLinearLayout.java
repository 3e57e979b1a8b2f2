/*
 * Draws a speech-bubble background behind a LinearLayout. XML attributes are read once at
 * construction into fields. Each time the view gets a positive size, a BubbleDrawable is built to
 * fit inside the padding and set as the background. The two setters only change fields, so they
 * take effect at the next size change, since only onSizeChanged rebuilds the drawable. With the
 * code-only constructor no attributes are read, so shape stays null and sizes stay zero.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.library.bubbleview.BubbleDrawable;
import com.sytarix.R;

public class BubbleLinearLayout extends LinearLayout {

    private BubbleDrawable bubbleDrawable;

    // backing properties
    private float arrowWidth;
    private float arrowHeight;
    private float cornerRadius;
    private float arrowPosition;
    private BubbleDrawable.ArrowLocation shape;
    private int fillColor;
    private int location;

    public void setmArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void setmLocation(int location) {
        this.location = location;
    }

    public BubbleLinearLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    // constructs and sets the bubble drawable
    private void updateBubble(int width, int height) {
        // The bubble fills the content area: a 200x100 view with 10px padding on every side gets
        // bounds left 10, top 10, right 190, bottom 90.
        buildBubble(
                /* left   */ getPaddingLeft(),
                /* right  */ width  - getPaddingRight(),
                /* top    */ getPaddingTop(),
                /* bottom */ height - getPaddingBottom());
        // If buildBubble returned early, the previous drawable is set again; that is null before
        // the first successful build.
        setBackground(bubbleDrawable);
    }

    // constructs the bubble drawable using all the parameters
    private void buildBubble(int left, int right, int top, int bottom) {
        // check for dimension mismatch
        if (right < left || bottom < top) return;

        RectF bounds = new RectF(left, top, right, bottom);
        bubbleDrawable = new BubbleDrawable.Builder()
                .rect(bounds)
                .arrowLocation(shape)
                .bubbleType(BubbleDrawable.BubbleType.COLOR)
                .arrowHeight(arrowHeight)
                .arrowWidth(arrowWidth)
                .angle(cornerRadius)
                .arrowPosition(arrowPosition)
                .bubbleColor(fillColor)
                .build();
    }

    // read the attributes set in the xml markup
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleView);
            cornerRadius = attributes.getDimension(0, BubbleDrawable.Builder.DEFAULT_ARROW_WITH);
            arrowWidth = attributes.getDimension(2, BubbleDrawable.Builder.DEFAULT_ARROW_HEIGHT);
            arrowHeight = attributes.getDimension(1, BubbleDrawable.Builder.DEFAULT_ANGLE);
            // Falls back to the field's current value, which is still 0 here because this runs
            // from the constructor.
            arrowPosition = attributes.getDimension(3, arrowPosition);
            fillColor = attributes.getColor(4, BubbleDrawable.Builder.DEFAULT_BUBBLE_COLOR);
            // The shape comes from the int at index 5, with 2 as the default, mapped through
            // BubbleDrawable.ArrowLocation.mapIntToValue.
            shape = BubbleDrawable.ArrowLocation.mapIntToValue(attributes.getInt(5, 2));
            attributes.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only positive sizes rebuild; buildBubble separately rejects sizes smaller than the
        // padding.
        if (w > 0 && h > 0)
            updateBubble(w, h);
    }

}
