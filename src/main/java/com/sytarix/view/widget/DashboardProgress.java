/*
 * Draws a gauge as a ring of short arc segments: the first drawCount are filled with a horizontal
 * three-colour gradient and the rest with a plain arc colour. setProgress maps a value in min..max
 * to a count of lit segments. It then animates there with an AsyncTask that moves drawCount one
 * segment every animDelay ms and redraws. setProgress and the running task share the animating
 * flag and animTarget, so while a task runs, a new value only moves its target and starts no new
 * task. min and max are read on each setProgress call, so set them first.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sytarix.R;
import com.sytarix.tool.util.ScreenUtil;

/**
 * 仪表盘
 */

public class DashboardProgress extends View {
    private int animTarget;
    private int animCurrent;
    private float totalSweep;
    private int defaultArcColor;
    private int defaultStartColor;
    private int defaultMiddleColor;
    private int defaultEndColor;
    private float defaultSweep;
    private int defaultSegmentAngle;
    private float defaultSegmentGap;

    private int strokeWidth;
    private int arcColor;
    private int startColor;
    private int middleColor;
    private int endColor;
    private float sweepAngle;
    private int segmentAngle;
    private float segmentGap;

    private Paint arcPaint;
    private Paint progressPaint;

    private float startAngle;
    private int segmentCount;
    private RectF arcRect = new RectF();
    private int defaultStrokeWidth;
    private int drawCount;

    private LinearGradient gradient;
    /**
     * Starts at 1, not 0; with default settings the first animation still begins at segment
     * (int)(1 / 2.5) = 0.
     */
    private int displayedProgress = 1;
    private int min;
    private int max;
    private float targetProgress; //目标进度
    private boolean animating = false;//标记是否在运动
    //多少毫秒刷新一次
    private int animDelay = 20;

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public void setMAX(int x) {
        this.max = x;
    }

    public void setMIN(int x) {
        this.min = x;
    }

    public DashboardProgress(Context context) {
        this(context, null);
    }

    public DashboardProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSegmentAngle = 1;
        defaultSegmentGap = 1.5f;
        defaultSweep = 257.5f;
        defaultArcColor = ContextCompat.getColor(context, R.color.dbp_arc_color);
        defaultStartColor = ContextCompat.getColor(context, R.color.dbp_start_color);
        defaultMiddleColor = ContextCompat.getColor(context, R.color.dbp_middle_color);
        defaultEndColor = ContextCompat.getColor(context, R.color.dbp_end_color);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DashboardProgress, defStyleAttr, 0);

        // A 1080px-wide screen, for example, gives a 54px stroke unless the attribute overrides
        // it.
        defaultStrokeWidth = ScreenUtil.getScreenWidth(context) / 20;
        strokeWidth = a.getInt(0, defaultStrokeWidth);
        segmentAngle = a.getInt(1, defaultSegmentAngle);
        segmentGap = a.getFloat(2, defaultSegmentGap);

        arcColor = a.getInt(3, defaultArcColor);
        sweepAngle = a.getFloat(4, defaultSweep);

        startColor = a.getColor(5, defaultStartColor);
        middleColor = a.getColor(6, defaultMiddleColor);
        endColor = a.getColor(7, defaultEndColor);

        a.recycle();

        arcPaint = new Paint();
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);

        // totalSweep (260) sets how many segments fit and the scale of progress, while sweepAngle
        // (257.5 by default) only places the start angle; the two values are independent.
        totalSweep = 260f;
        //起点角度
        startAngle = -90 - sweepAngle / 2f;
        // With defaults the start angle is -90 - 128.75 = -218.75 degrees, so the ring is roughly
        // centred on the top. segmentCount is (int)(260 / (1 + 1.5)) = 104 segments, spaced 2.5
        // degrees apart.
        segmentCount = (int) (totalSweep / (segmentAngle + segmentGap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Built on the first draw from the width at that moment and reused afterwards. The
        // gradient runs left to right across the view, so a segment's colour depends on its x
        // position, not its index.
        if (gradient == null) {
            //梯度渲染，水平方向
            gradient = new LinearGradient(0, 0, getWidth(), 0,
                    new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        }

        // Inset by the full stroke width on every side; a stroke is centred on the arc path, so
        // this keeps the ring inside the view with a margin.
        arcRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        float start = startAngle;
        for (int i = 0; i < segmentCount; i++) {
            // Segment i starts at startAngle + i * (segmentAngle + segmentGap), drawn clockwise.
            if (i < getDrawCount()) {
                canvas.drawArc(arcRect, start, segmentAngle, false, progressPaint);
            } else {
                canvas.drawArc(arcRect, start, segmentAngle, false, arcPaint);

            }
            start += segmentAngle + segmentGap;
        }

    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // The range check compares the raw value with 260, not with min..max.
        if (progress > totalSweep || progress < 0)
            throw new IllegalArgumentException("error:progress");

        // Converts the value to degrees of totalSweep. With min 0, max 99 and progress 50 this is
        // (50 + 1) * (260 / 100) = 132.6, which the task turns into (int)(132.6 / 2.5) = 53 lit
        // segments.
        this.targetProgress = ((progress - (min - 1)) * (totalSweep / (max - min + 1)));
        // Equal values take the decrement branch, which runs its loop once and publishes the
        // current segment.
        if (!animating) {
            if (displayedProgress < targetProgress) {
                new IncrementTask().execute();
            } else
                new DecrementTask().execute();
        } else {
            // A task is already running, so only its target moves; the running loop reads
            // animTarget at its next check.
            animTarget = (int) (targetProgress / (totalSweep / segmentCount));
        }
    }


    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, and doInBackground
     * runs on a worker. The degree values are turned into segment indices before the loop starts.
     */
    class IncrementTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DashboardProgress.this.animating = true;
            animTarget = (int) (targetProgress / (totalSweep / segmentCount));
            animCurrent = (int) (displayedProgress / (totalSweep / segmentCount));
        }

        @Override
        protected Void doInBackground(Void... values) {
            // Counts up inclusively, so animTarget itself is published; going from 0 to 53 takes
            // 54 steps of 20 ms, about 1.08 s.
            while (animCurrent <= animTarget) {
                publishProgress(animCurrent++);
                try {
                    Thread.sleep(animDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            applyProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishAnimation(aVoid);
        }

        protected void applyProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the segment index just published, and postInvalidate schedules onDraw
            // to show it.
            setDrawCount(values[0]);
            postInvalidate();
        }

        protected void finishAnimation(Void aVoid) {
            super.onPostExecute(aVoid);
            DashboardProgress.this.animating = false;
            // A target lowered while this ran stops the loop above it: the gauge is set to the
            // target's segments.
            setDrawCount(animTarget);
            postInvalidate();
            // Stored in degrees, the same unit as targetProgress, so the next setProgress compares
            // like with like.
            displayedProgress = (int) targetProgress;
        }
    }

    /**
     * Mirror of IncrementTask that counts animCurrent down to animTarget.
     */
    class DecrementTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DashboardProgress.this.animating = true;
            animTarget = (int) (targetProgress / (totalSweep / segmentCount));
            animCurrent = (int) (displayedProgress / (totalSweep / segmentCount));
        }

        @Override
        protected Void doInBackground(Void... values) {
            // Also inclusive: the loop ends only once animCurrent has dropped below animTarget.
            while (animTarget <= animCurrent) {
                publishProgress(animCurrent--);
                try {
                    Thread.sleep(animDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            applyProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishAnimation(aVoid);
        }

        protected void applyProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            setDrawCount(values[0]);
            postInvalidate();
        }

        protected void finishAnimation(Void aVoid) {
            super.onPostExecute(aVoid);
            DashboardProgress.this.animating = false;
            // Likewise for a target raised while counting down.
            setDrawCount(animTarget);
            postInvalidate();
            displayedProgress = (int) targetProgress;
        }
    }

}
