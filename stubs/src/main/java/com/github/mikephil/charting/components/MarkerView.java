/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * the base of a marker, a view built from a layout that the chart draws at the highlighted entry,
 * moved by its offsets, after refreshContent has filled it for that entry.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Fills the views for this entry before each drawing. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Where the marker's left edge goes, relative to the entry's x position. */
    public abstract int getXOffset(float xpos);

    /** Where the marker's top edge goes, relative to the entry's y position. */
    public abstract int getYOffset(float ypos);

    /** Draws the marker at the entry's position plus its offsets. */
    public void draw(Canvas canvas, float posx, float posy) {
        // Measured and laid out on every draw here; MPAndroidChart's draw only translates by the
        // offsets and draws.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int saved = canvas.save();
        canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
