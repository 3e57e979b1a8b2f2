/*
 * Chart marker inflated from the given layout, which must contain a TextView with id tvContent.
 * The chart calls refreshContent for each highlighted entry and places the marker with the two
 * offsets.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sytarix.R;
import com.sytarix.tool.util.NumberUtil;

/**
 * 图表选中点上的标记：显示该日的用电量
 * the marker on the chart's highlighted point: that day's power use
 */
public class CustomMarkerView extends MarkerView {

    private final TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Looked up once here; the layout's tvContent is reused for every highlighted entry.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value goes through NumberUtil, so 3.456 shows as "3.46度".
        tvContent.setText(NumberUtil.format(e.getVal()) + "度");
    }

    /**
     * 标记居中于选中点
     * the marker is centred on the point
     */
    @Override
    public int getXOffset(float xpos) {
        // Integer division, so a width of 101 gives -50.
        return -(getWidth() / 2);
    }

    /**
     * 标记在选中点上方
     * the marker sits above the point
     */
    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
