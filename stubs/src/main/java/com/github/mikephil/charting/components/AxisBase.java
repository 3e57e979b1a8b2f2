/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * what both axes have: grid lines (dashed or not), the axis line and the labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {

    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    boolean drawLabels = true;
    DashPathEffect gridDash;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Draws the grid lines dashed: lengths in pixels. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }
}
