/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * one value of a data set, at an index on the x axis.
 */
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * Fixed here; MPAndroidChart's Entry has setVal.
     */
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
