/*
 * Stand-in for the bubble view library com.github.library.bubbleview (not served): a drawable
 * filling its rectangle with a speech bubble, a rounded box with a triangular arrow on one side.
 * The arrow is arrowWidth wide and points arrowHeight out of the box; arrowPosition is the
 * distance from the start of its side (top or left) to the arrow.
 */
package com.github.library.bubbleview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {

    /** The side the arrow is on. */
    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM;

        /** 0 left, 1 right, 2 top, 3 bottom; any other value: left. */
        public static ArrowLocation mapIntToValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : LEFT;
        }
    }

    public enum BubbleType {
        COLOR
    }

    public static class Builder {
        public static final float DEFAULT_ARROW_WITH = 20;
        public static final float DEFAULT_ARROW_HEIGHT = 16;
        public static final float DEFAULT_ANGLE = 12;
        public static final int DEFAULT_BUBBLE_COLOR = Color.LTGRAY;

        private RectF rect = new RectF();
        private ArrowLocation location = ArrowLocation.LEFT;
        private float arrowWidth = DEFAULT_ARROW_WITH;
        private float arrowHeight = DEFAULT_ARROW_HEIGHT;
        private float angle = DEFAULT_ANGLE;
        private float arrowPosition;
        private int color = DEFAULT_BUBBLE_COLOR;

        public Builder rect(RectF rect) {
            this.rect = rect;
            return this;
        }

        /** null keeps the arrow on the left. */
        public Builder arrowLocation(ArrowLocation location) {
            if (location != null) {
                this.location = location;
            }
            return this;
        }

        /**
         * The type is ignored and every bubble is filled with its colour. The library also has
         * BITMAP, which fills the bubble with a bitmap.
         */
        public Builder bubbleType(BubbleType type) {
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /** The corner radius of the box. */
        public Builder angle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder arrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder bubbleColor(int color) {
            this.color = color;
            return this;
        }

        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private BubbleDrawable(Builder b) {
        paint.setColor(b.color);
        RectF box = new RectF(b.rect);
        float w = b.arrowWidth;
        float h = b.arrowHeight;
        float p = b.arrowPosition;
        // the box gives up the arrow's height on the arrow's side; the arrow is joined to it
        switch (b.location) {
            case LEFT:
                box.left += h;
                arrow(box.left, box.top + p, box.left - h, box.top + p + w / 2, box.left, box.top + p + w);
                break;
            case RIGHT:
                box.right -= h;
                arrow(box.right, box.top + p, box.right + h, box.top + p + w / 2, box.right, box.top + p + w);
                break;
            case TOP:
                box.top += h;
                arrow(box.left + p, box.top, box.left + p + w / 2, box.top - h, box.left + p + w, box.top);
                break;
            default:
                box.bottom -= h;
                arrow(box.left + p, box.bottom, box.left + p + w / 2, box.bottom + h, box.left + p + w, box.bottom);
                break;
        }
        path.addRoundRect(box, b.angle, b.angle, Path.Direction.CW);
    }

    private void arrow(float x1, float y1, float x2, float y2, float x3, float y3) {
        Path arrow = new Path();
        arrow.moveTo(x1, y1);
        arrow.lineTo(x2, y2);
        arrow.lineTo(x3, y3);
        arrow.close();
        path.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
