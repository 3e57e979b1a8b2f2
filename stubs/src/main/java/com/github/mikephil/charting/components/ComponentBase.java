/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * what the axes and the legend share: shown or not, and the font of their text.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    boolean enabled = true;
    Typeface typeface;
    float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Unlike MPAndroidChart, setTextSize here neither clamps the size to 6–24 nor converts it
        // to pixels.
        textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getTextSize() {
        return textSize;
    }
}
