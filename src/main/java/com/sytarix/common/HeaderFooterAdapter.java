/*
 * Wraps another RecyclerView adapter and shows fixed header views before its items and fixed
 * footer views after them. Positions fall into three bands: headers, then the wrapped items
 * shifted by the header count, then footers. Header and footer rows get negative view types that
 * onCreateViewHolder turns back into list indexes; other types go to the wrapped adapter.
 */
package com.sytarix.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于给RecyclerView添加头尾的适配器
 * <p>
 * The adapter which is used to add header and footer for RecyclerView
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from -10 and footer types from -20, so the wrapped adapter's own types
     * must stay outside both bands.
     */
    private final static int HEADER_OFFSET = 10;
    private final static int FOOTER_OFFSET = 20;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final T wrappedAdapter;

    public HeaderFooterAdapter(T wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    private boolean isHeaderViewType(int viewType) {
        return viewType >= -HEADER_OFFSET && viewType < (headerViews.size() - HEADER_OFFSET);
    }

    private boolean isFooterViewType(int viewType) {
        return viewType >= -FOOTER_OFFSET && viewType < (footerViews.size() - FOOTER_OFFSET);
    }

    public void addHeader(View view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't have a null header!");
        }
        headerViews.add(view);
    }

    public void addFooter(View view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't have a null footer!");
        }
        footerViews.add(view);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + wrappedAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items, 1 footer: position 1 gives -9, position 3 asks the wrapped
        // adapter for item 1, position 7 gives 7-20-2-5 = -20.
        return position < headerViews.size()
                ? position - HEADER_OFFSET
                : (position < headerViews.size() + wrappedAdapter.getItemCount())
                    ? wrappedAdapter.getItemViewType(position - headerViews.size())
                    : (position - FOOTER_OFFSET - headerViews.size() - wrappedAdapter.getItemCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive complete, so only wrapped rows are bound, shifted back by
        // the header count.
        if (position < headerViews.size() ||
            position >= (headerViews.size() + wrappedAdapter.getItemCount())) {
            return;
        }

        wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isHeaderViewType(viewType)) {
            // E.g. -9 + 10 = 1; the empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            final int pos = Math.abs(viewType + HEADER_OFFSET);
            final View view = headerViews.get(pos);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (isFooterViewType(viewType)) {
            final int pos = Math.abs(viewType + FOOTER_OFFSET);
            final View view = footerViews.get(pos);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }
}
