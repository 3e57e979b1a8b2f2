/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * a line chart. It draws the grid background, the y axes (labels at evenly spaced values, grid
 * lines, dashed if asked), the x axis with its labels, the lines of the data, the legend and the
 * description; animateX/animateY grow the lines in; a touch (or a drag) marks the nearest entry
 * and shows the marker view there. This stand-in does not zoom: all entries are always in view,
 * so the y range is always fitted to them, and the scale settings are only kept.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends View {

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final RectF area = new RectF();
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private int borderColor = Color.BLACK;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean autoScaleMinMax;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The colour of the frame around the grid. */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Whether dragging moves the marked entry. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This and the three setters below are only stored and never read, as nothing here zooms. In
     * MPAndroidChart they decide whether and how far the chart zooms and whether the y range
     * follows the entries in view.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        marker = markerView;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The last x index in view: with no zoom, the last one. */
    public int getHighestVisibleXIndex() {
        // MPAndroidChart takes this from the viewport, so it drops once zoomed in. Here it never
        // drops, and it is -1 with no data.
        return data == null ? -1 : data.getXVals().size() - 1;
    }

    /** Marks this entry (and shows the marker there); an index out of range clears the mark. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        if (data == null || xIndex < 0 || dataSetIndex < 0 || xIndex >= data.getXVals().size()
                || dataSetIndex >= data.getDataSets().size()) {
            highlight = null;
        } else {
            highlight = new Highlight(xIndex, dataSetIndex);
        }
        invalidate();
    }

    /** Draws the lines in from left to right over this many milliseconds. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    /** Raises the lines from the bottom over this many milliseconds. */
    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    private void textStyle(ComponentBase component) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTypeface(component.getTypeface());
        paint.setTextSize(component.getTextSize() * density);
        paint.setPathEffect(null);
    }

    private void lineStyle(AxisBase axis, boolean grid) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        paint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
    }

    private String yLabel(float value) {
        return String.format(java.util.Locale.US, Math.abs(value) >= 10 ? "%.0f" : "%.1f", value);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXVals().isEmpty()) {
            if (!noDataText.isEmpty()) {
                textStyle(legend);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float[] range = data.getYRange();
        int count = data.getXVals().size();
        float gap = 4 * density;
        area.set(getPaddingLeft() + gap, getPaddingTop() + gap,
                getWidth() - getPaddingRight() - gap, getHeight() - getPaddingBottom() - gap);
        textStyle(axisRight);
        float yLabelWidth = Math.max(paint.measureText(yLabel(range[0])), paint.measureText(yLabel(range[1]))) + gap;
        if (showsLabels(axisLeft)) {
            area.left += yLabelWidth;
        }
        if (showsLabels(axisRight)) {
            area.right -= yLabelWidth;
        }
        textStyle(legend);
        if (legend.isEnabled() || !description.isEmpty()) {
            area.bottom -= paint.getTextSize() + gap;
        }
        float legendBaseline = area.bottom + gap + paint.getTextSize();
        textStyle(xAxis);
        if (showsLabels(xAxis)) {
            area.bottom -= paint.getTextSize() + gap;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(area, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(density);
            canvas.drawRect(area, paint);
        }
        drawYAxis(canvas, axisLeft, range, true);
        drawYAxis(canvas, axisRight, range, false);
        drawXAxis(canvas, count);
        data.draw(canvas, area, range, phaseX, phaseY, density);
        Entry entry = data.getEntryForHighlight(highlight);
        if (entry != null) {
            float x = data.xPos(entry.getXIndex(), area);
            float y = data.yPos(entry.getVal(), area, range, phaseY);
            data.drawHighlight(canvas, area, highlight, x, y, density);
            if (marker != null) {
                marker.refreshContent(entry, highlight);
                marker.draw(canvas, x, y);
            }
        }
        textStyle(legend);
        if (legend.isEnabled()) {
            float x = area.left;
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                float size = paint.getTextSize();
                canvas.drawRect(x, legendBaseline - size * 0.8f, x + size * 0.8f, legendBaseline, paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), x + size, legendBaseline, paint);
                x += size * 2 + paint.measureText(set.getLabel());
            }
        }
        if (!description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, legendBaseline, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int labels = axis.getLabelCount();
        for (int i = 0; i < labels; i++) {
            // Labels fall at exact even steps from range[0] to range[1]: 0 to 7 with 4 labels
            // gives 0.0, 2.3, 4.7 and 7.0. MPAndroidChart rounds the step to a round number
            // instead.
            float value = range[0] + i * (range[1] - range[0]) / (labels - 1);
            float y = data.yPos(value, area, range, 1f);
            if (axis.isDrawGridLinesEnabled()) {
                lineStyle(axis, true);
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textStyle(axis);
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? area.left - 2 * density : area.right + 2 * density;
                canvas.drawText(yLabel(value), x, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            lineStyle(axis, false);
            float x = left ? area.left : area.right;
            canvas.drawLine(x, area.top, x, area.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, int count) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<String> labels = data.getXVals();
        textStyle(xAxis);
        int skip = xAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0;
            for (String label : labels) {
                widest = Math.max(widest, paint.measureText(label));
            }
            float step = area.width() / Math.max(1, count - 1);
            skip = step <= 0 ? 0 : (int) Math.ceil((widest + 2 * density) / step) - 1;
            skip = Math.max(0, skip);
        }
        for (int i = 0; i < count; i += skip + 1) {
            float x = data.xPos(i, area);
            if (xAxis.isDrawGridLinesEnabled()) {
                lineStyle(xAxis, true);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textStyle(xAxis);
                String label = labels.get(i);
                paint.setTextAlign(Paint.Align.CENTER);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, area.bottom + 2 * density + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            lineStyle(xAxis, false);
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getXVals().isEmpty() || area.width() <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        // Marks on the first touch down, always in data set 0, and keeps the mark when the same
        // point is touched again. MPAndroidChart marks on a tap, picks the data set nearest the
        // touch and clears a mark tapped a second time. With 5 entries over an area 400 wide from
        // left 0, a touch at x 130 gives round(130 / 400 * 4) = round(1.3) = 1.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            int count = data.getXVals().size();
            int index = Math.round((event.getX() - area.left) / area.width() * (count - 1));
            highlightValue(Math.max(0, Math.min(count - 1, index)), 0);
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
