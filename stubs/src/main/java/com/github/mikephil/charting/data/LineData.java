/*
 * Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 2.x, not served):
 * the labels of the x axis and the data sets drawn over them. It draws its lines, circles, values
 * and the highlight into the area the chart gives it.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws its own lines, fill, circles, values and highlight here; in MPAndroidChart, LineData only
 * holds the data and LineChartRenderer draws it.
 */
public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSets = new ArrayList<>(Collections.singletonList(dataSet));
    }

    /** Whether touching or highlightValue may mark an entry, for every data set. */
    public void setHighlightEnabled(boolean enabled) {
        for (LineDataSet set : dataSets) {
            set.highlightEnabled = enabled;
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** The lowest and highest value of all sets, as {min, max}; {0, 1} when there is none. */
    public float[] getYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.entries) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            return new float[]{0, 1};
        }
        return min == max ? new float[]{min - 1, max + 1} : new float[]{min, max};
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight h) {
        if (h == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= dataSets.size()) {
            return null;
        }
        LineDataSet set = dataSets.get(h.getDataSetIndex());
        if (!set.highlightEnabled) {
            return null;
        }
        for (Entry e : set.entries) {
            if (e.getXIndex() == h.getXIndex()) {
                return e;
            }
        }
        return null;
    }

    public float xPos(int xIndex, RectF area) {
        return area.left + xIndex * area.width() / Math.max(1, xVals.size() - 1);
    }

    public float yPos(float val, RectF area, float[] range, float phaseY) {
        return area.bottom - (val * phaseY - range[0]) / (range[1] - range[0]) * area.height();
    }

    /** Draws every set; phaseX is the part of the x range drawn so far, phaseY the part of the values. */
    public void draw(Canvas canvas, RectF area, float[] range, float phaseX, float phaseY, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float lastX = phaseX * Math.max(0, xVals.size() - 1);
        for (LineDataSet set : dataSets) {
            List<float[]> points = new ArrayList<>();
            for (Entry e : set.entries) {
                if (e.getXIndex() <= lastX) {
                    points.add(new float[]{xPos(e.getXIndex(), area), yPos(e.getVal(), area, range, phaseY), e.getVal()});
                }
            }
            if (points.isEmpty()) {
                continue;
            }
            Path line = new Path();
            line.moveTo(points.get(0)[0], points.get(0)[1]);
            for (int i = 1; i < points.size(); i++) {
                float[] prev = points.get(i - 1);
                float[] cur = points.get(i);
                if (set.drawCubic) {
                    float[] before = points.get(Math.max(0, i - 2));
                    float[] next = points.get(Math.min(points.size() - 1, i + 1));
                    float k = set.cubicIntensity;
                    line.cubicTo(prev[0] + (cur[0] - before[0]) * k, prev[1] + (cur[1] - before[1]) * k,
                            cur[0] - (next[0] - prev[0]) * k, cur[1] - (next[1] - prev[1]) * k, cur[0], cur[1]);
                } else {
                    line.lineTo(cur[0], cur[1]);
                }
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(points.get(points.size() - 1)[0], area.bottom);
                fill.lineTo(points.get(0)[0], area.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * density);
            paint.setColor(set.color);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.size(); i++) {
                float[] p = points.get(i);
                if (set.drawCircles) {
                    paint.setColor(set.circleColors[i % set.circleColors.length]);
                    canvas.drawCircle(p[0], p[1], set.circleRadius * density, paint);
                    if (set.drawCircleHole) {
                        paint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(p[0], p[1], set.circleRadius * density / 2, paint);
                    }
                }
                if (set.drawValues) {
                    paint.setColor(0xFF000000);
                    paint.setTextSize(9 * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Values are printed with String.valueOf here; MPAndroidChart formats them
                    // through the set's value formatter.
                    canvas.drawText(String.valueOf(p[2]), p[0], p[1] - set.circleRadius * density - 2 * density, paint);
                }
            }
        }
    }

    /** Draws the lines that cross at the highlighted entry. */
    public void drawHighlight(Canvas canvas, RectF area, Highlight h, float x, float y, float density) {
        LineDataSet set = dataSets.get(h.getDataSetIndex());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(set.highLightColor);
        paint.setStrokeWidth(density);
        canvas.drawLine(x, area.top, x, area.bottom, paint);
        if (set.drawHorizontalHighlightIndicator) {
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
    }
}
