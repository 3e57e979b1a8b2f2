/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * the legend: a colour box and the label of each data set, under the chart.
 */
package com.github.mikephil.charting.components;

/**
 * Empty here, unlike MPAndroidChart's Legend.
 */
public class Legend extends ComponentBase {
}
