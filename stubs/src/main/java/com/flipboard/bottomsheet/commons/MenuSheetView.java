/*
 * Stand-in for Flipboard's bottom sheet library (com.flipboard.bottomsheet.commons, not served):
 * a sheet showing a title and, below it, one row per item of a menu resource; a tap on a row
 * hands its MenuItem to the listener.
 */
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuSheetView extends FrameLayout {

    public enum MenuType {
        LIST
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final MenuBuilder menu;
    private final LinearLayout rows;
    private final OnMenuItemClickListener listener;

    public MenuSheetView(Context context, MenuType menuType, CharSequence title,
                         OnMenuItemClickListener listener) {
        super(context);
        this.listener = listener;
        // menuType is ignored and only LIST exists. The library also has GRID, which lays the
        // items out in a grid.
        this.menu = new MenuBuilder(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (title != null) {
            TextView titleView = row(title);
            titleView.setTextColor(Color.GRAY);
            rows.addView(titleView);
        }
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = row(item.getTitle());
            itemView.setTextColor(Color.BLACK);
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            itemView.setEnabled(item.isEnabled());
            itemView.setOnClickListener(v -> listener.onMenuItemClick(item));
            rows.addView(itemView);
        }
    }

    private TextView row(CharSequence text) {
        TextView view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setMinHeight(pad * 3);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        return view;
    }
}
