/*
 * Paints a circle, a sine-edged water fill clipped to it, a ring and the percentage. Each onDraw
 * advances the wave phase and schedules the next frame, so the wave keeps moving while the view is
 * drawn.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度球：水位和中间的数字表示进度（0..100）
 * wave progress ball: the water level and the number in the middle show the progress (0..100)
 */
public class WaveLoadingView extends View {

    /**
     * Kept in 0..100 by setProgressValue; starts at 0.
     */
    private int progress;
    /**
     * Grows by 0.2 per frame to slide the wave sideways.
     */
    private float phase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path circle = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ball fits the shorter side and is centred. Zero size, as before layout, draws
        // nothing and schedules no frame.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float r = size / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(227, 242, 253));
        canvas.drawCircle(cx, cy, r, paint);

        // 水面：正弦波，高度随进度
        // water: a sine wave whose height follows the progress
        float level = cy + r - size * progress / 100f;
        float amplitude = size / 24;
        wave.reset();
        wave.moveTo(cx - r, cy + r);
        // Points every 4 px; (x - cx + r) / size runs 0..1 across the diameter, so 4π gives two
        // full waves.
        for (float x = cx - r; x <= cx + r; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin((x - cx + r) / size * 4 * Math.PI + phase));
        }
        // The path closes along the bottom of the bounding square, and the clip below trims it to
        // the circle.
        wave.lineTo(cx + r, cy + r);
        wave.close();
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawPath(wave, paint);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 60);
        paint.setColor(Color.rgb(21, 101, 192));
        // Insetting the ring by half its stroke width keeps it inside the view.
        canvas.drawCircle(cx, cy, r - size / 120, paint);

        paint.setStyle(Paint.Style.FILL);
        // Above 55% the water covers the middle, so the text turns white to stay readable.
        paint.setColor(progress > 55 ? Color.WHITE : Color.rgb(13, 71, 161));
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

        // 水波流动
        // the wave keeps moving
        phase += 0.2f;
        // Each frame requests the next one 50 ms later, about 20 frames a second.
        postInvalidateDelayed(50);
    }
}
