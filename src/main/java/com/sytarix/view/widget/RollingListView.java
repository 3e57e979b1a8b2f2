/*
 * State is the data list, the selected index and a drag offset in pixels. A drag adds to the
 * offset, and each time it passes half a row the selection steps one item and the offset gives
 * back a row. Release resets the offset to 0 and reports the item. onDraw draws the rows around
 * the selected one, shifted together by the offset, so the selection is always the centre row.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手停在最近的一项，中间一行为选中项
 * wheel picker: drag up and down, on release it stops at the nearest item; the middle row is
 * the selected one
 */
public class RollingListView extends View {

    /**
     * Row height is the view height divided by this, and the default height is this many 36dp
     * rows.
     */
    private static final int VISIBLE_ROWS = 5;

    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Stays within the list while it is non-empty. With an empty list it is 0 and only guarded
     * reads use it.
     */
    private int selected;
    /**
     * 拖动中的偏移（像素）
     * the offset while dragging (pixels)
     */
    private float offset;
    /**
     * The previous touch Y, so each move adds only the change since the last event.
     */
    private float lastY;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RollingListView(Context context) {
        this(context, null);
    }

    public RollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // The caller's list is kept, not copied, so later changes to it show on the next draw.
        this.data = data == null ? new ArrayList<String>() : data;
        // 选中中间一项（24 小时选 12，60 分钟选 30）
        // selects the middle item (12 of 24 hours, 30 of 60 minutes)
        selected = this.data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选中给定的一项（不在列表中则不变）
     * selects the given item (unchanged when it is not in the list)
     */
    public void setSelected(String item) {
        // indexOf uses equals and finds the first match, so with duplicates the earliest equal
        // item is selected.
        int index = data.indexOf(item);
        if (index >= 0) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public String getSelectedItem() {
        // Null for an empty list, which is also what the listener would receive.
        return data.isEmpty() ? null : data.get(selected);
    }

    private float rowHeight() {
        // Float division, so a height of 100 px gives 20 px rows.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list leaves the touch to the parent.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With 40 px rows, a 50 px drag down passes 20, so selected drops by one and
                // offset becomes 10.
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // 往下拖选上一项，往上拖选下一项，到头为止
                // dragging down selects the previous item, up the next, up to the ends
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // At either end the loops stop, and this clamp keeps the drag from going more than
                // half a row past the last item.
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection was already updated during the move, so release only snaps the
                // rows back. The listener is told even when nothing changed.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(getSelectedItem());
                }
                return true;
            default:
                // Other pointer actions are consumed so the gesture stays with this view.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 64dp by 180dp; resolveSize honours exact or at-most sizes from the parent.
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ROWS * 36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.rgb(30, 136, 229));
        paint.setStrokeWidth(row / 24);
        // The two lines frame the centre row, one half-row above and below the centre.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        // half is 3, so up to 7 rows are drawn, one beyond each visible edge, and a row slides in
        // while the offset is non-zero.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            boolean middle = i == 0;
            paint.setTextSize(row * (middle ? 0.6f : 0.45f));
            paint.setColor(middle ? Color.rgb(33, 33, 33) : Color.rgb(158, 158, 158));
            // Shifting the baseline by -(descent+ascent)/2 centres the glyphs vertically on y.
            canvas.drawText(data.get(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
