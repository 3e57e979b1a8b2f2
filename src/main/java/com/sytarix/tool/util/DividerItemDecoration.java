/*
 * Draws the theme's listDivider drawable between the cells of a RecyclerView grid. getItemOffsets
 * reserves space to the right of and below each item. It drops one of those sides for items in the
 * last row or column, worked out from the span count, the adapter position and the adapter item
 * count. onDraw then paints a strip below and a strip to the right of every attached child. For
 * layout managers other than the two grid types, spanCount is -1, both edge checks return false,
 * and every item gets both offsets.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds a single attribute, which is why the constructor reads index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable           divider;

    public DividerItemDecoration(Context context) {
        // 获取默认的listDivider
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled only after the drawable has been read from it.
        a.recycle();
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        // 判断layoutManager的类型是否为GridLayoutManager
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否为右边缘
     */
    private boolean isRightEdge(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        boolean isRightEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 如果是最后一列，则不需要绘制右边
            if ((itemPosition + 1) % spanCount == 0) {
                isRightEdge = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // In a horizontal staggered grid the spans are rows, so the right edge is the last,
            // possibly partial, group of spanCount positions rather than every spanCount-th
            // position.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 如果是最后一列，则不需要绘制右边
                if ((itemPosition + 1) % spanCount == 0) {
                    isRightEdge = true;
                }
            } else {
                // The last (maybe partial) group counts: with 10 items and spanCount 3 the
                // threshold is 10 - 1 = 9, with 9 items it is 9 - 3 = 6.
                if (itemPosition >= (childCount - ((childCount - 1) % spanCount + 1))) {
                    isRightEdge = true;
                }
            }
        }
        return isRightEdge;
    }

    private boolean isBottomEdge(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        // (childCount - 1) % spanCount + 1 is the size of the last, possibly partial, row.
        // Example: 7 items and 3 spans gives 6 % 3 + 1 = 1, so only position 6 is the bottom edge;
        // 6 items gives 3, so positions 3 to 5 are.
        boolean isBottomEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 如果是最后一行，则不需要绘制底部
            if (itemPosition >= (childCount - ((childCount - 1) % spanCount + 1))) {
                isBottomEdge = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 如果是最后一行，则不需要绘制底部
                if (itemPosition >= (childCount - ((childCount - 1) % spanCount + 1))) {
                    isBottomEdge = true;
                }
            } else {
                // In a horizontal staggered grid each column holds spanCount items, so every
                // spanCount-th position sits at the bottom.
                if ((itemPosition + 1) % spanCount == 0) {
                    isBottomEdge = true;
                }
            }
        }
        return isBottomEdge;
    }

    /**
     * Each strip lies under its child and extends right by the divider width, so it meets the
     * vertical strip at the corner.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Loops over attached children only, while getItemOffsets uses the adapter's full item
        // count.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Draws a strip right of the child, as wide as the divider and as tall as the child with its
     * margins.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // The bottom edge is tested first, so a corner item keeps its right offset. Example with 3
        // spans and 7 items: position 2 is only a right edge and gets a bottom offset only;
        // position 6 is a bottom edge and gets a right offset only.
        if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

}
