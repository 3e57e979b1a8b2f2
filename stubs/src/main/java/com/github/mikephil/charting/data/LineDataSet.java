/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * the entries of one line and how they are drawn (LineData draws them).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    final List<Entry> entries;
    private final String label;
    int color = Color.rgb(140, 234, 255);
    int[] circleColors = {Color.rgb(140, 234, 255)};
    int fillColor = Color.rgb(140, 234, 255);
    int highLightColor = Color.rgb(255, 187, 115);
    float lineWidth = 1f;
    float circleRadius = 4f;
    float cubicIntensity = 0.2f;
    boolean drawValues = true;
    boolean drawCircles = true;
    boolean drawCircleHole = true;
    boolean drawCubic;
    boolean drawFilled;
    boolean drawHorizontalHighlightIndicator = true;
    boolean highlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    /** How round a cubic line is, 0.05 to 1. */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    /** The circles take these colours in turn. */
    public void setCircleColors(int[] colors) {
        circleColors = colors;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Kept as given here; MPAndroidChart clamps the width to 0.2–10 dp and converts it to
        // pixels.
        lineWidth = width;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
