/*
 * Wraps an inner ListView in a FrameLayout and draws a pinned header view on top of it. setAdapter
 * wraps a StickyListHeadersAdapter in SectionAdapter, which stacks a header above each section's
 * first row; any other adapter goes to the list unwrapped and gets no headers. Every scroll
 * callback calls updateStickyHeader, which builds or reuses the pinned header for the first
 * visible row's section. It stores that header's id and position in fields the header's click
 * listener reads later. An idle scroll that reaches the last position while the footer is visible
 * calls the load-more listener.
 */
package com.sytarix.view.widget.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头吸顶的列表：每组第一行上方显示组头，最上面一组的组头固定在顶部；
 * 滚到底且尾部视图可见时加载更多
 * list with sticky section headers: a header above the first row of each section, the top
 * section's header pinned to the top; scrolling to the end with a visible footer loads more
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView list;
    private StickyListHeadersAdapter headersAdapter;
    private View stickyHeader;
    /**
     * Section id of the currently pinned header, compared on each scroll to decide whether it must
     * be rebuilt.
     */
    private long stickyHeaderId;
    /**
     * -1 means no header has been pinned since the last setAdapter, which forces a rebuild even
     * when the new header id equals the old one.
     */
    private int stickyPosition = -1;
    /**
     * Only the last view passed to addFooterView is tracked for the load-more check.
     */
    private View footer;
    private OnHeaderClickListener headerClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnStickyHeaderChangedListener stickyHeaderChangedListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        // Added first, so any header view added later is drawn over the list's top.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Needs a listener, a visible footer, and the last visible position at or past the
                // final index. ListView.getCount includes footers, so with 10 rows plus the
                // footer, position 10 (the footer itself) must be on screen.
                if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && footer != null
                        && footer.getVisibility() == VISIBLE
                        && list.getLastVisiblePosition() >= list.getCount() - 1) {
                    loadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, so updateStickyHeader rebuilds nothing while the
                // section stays the same.
                updateStickyHeader();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves headersAdapter null, which makes updateStickyHeader keep the
        // pinned header hidden.
        headersAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        // The pinned header came from the previous adapter, so it is dropped and the position
        // reset before the new adapter is bound.
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        stickyPosition = -1;
        list.setAdapter(headersAdapter == null ? adapter : new SectionAdapter(headersAdapter));
    }

    public void addFooterView(View view) {
        footer = view;
        list.addFooterView(view);
    }

    public void setEmptyView(View emptyView) {
        list.setEmptyView(emptyView);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    /**
     * 让外层的下拉刷新知道列表能否上滚
     * lets an enclosing pull-to-refresh know whether the list can scroll
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return list.canScrollVertically(direction);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        stickyHeaderChangedListener = listener;
    }

    /**
     * 顶部组头跟随第一可见行所在的组
     * the pinned header follows the section of the first visible row
     */
    private void updateStickyHeader() {
        // Subtracts the list's header views so the index addresses the adapter. A negative value
        // or one past the data means a list header or the footer is first, and the pinned header
        // is hidden.
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        if (headersAdapter == null || list.getChildCount() == 0
                || position < 0 || position >= headersAdapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(GONE);
            }
            return;
        }
        final long headerId = headersAdapter.getHeaderId(position);
        // Rebuilds only on a section change. Example: rows 0–4 with id 7 and rows 5–9 with id 8;
        // scrolling from row 3 to row 4 keeps the header, and reaching row 5 rebuilds it.
        if (stickyHeader == null || stickyPosition < 0 || headerId != stickyHeaderId) {
            View old = stickyHeader;
            // The old header goes in as convertView so the adapter may rebind it. The view is
            // swapped in the layout only when a different view comes back.
            stickyHeader = headersAdapter.getHeaderView(position, old, this);
            if (old != stickyHeader) {
                if (old != null) {
                    removeView(old);
                }
                // Added after the list, so it is drawn over the list's top edge.
                addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            stickyHeaderId = headerId;
            // The row that was first visible when the header last changed, not necessarily the
            // section's first row when scrolling upward.
            stickyPosition = position;
            final View header = stickyHeader;
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the fields at click time, so it reports the current
                    // pinned position and id, with currentlySticky true.
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, header,
                                stickyPosition, stickyHeaderId, true);
                    }
                }
            });
            if (stickyHeaderChangedListener != null) {
                stickyHeaderChangedListener.onStickyHeaderChanged(this, header, position, headerId);
            }
        }
        // Reached on every call with valid data, undoing a GONE set by an earlier early return.
        stickyHeader.setVisibility(VISIBLE);
    }

    /**
     * 每组第一行在行视图上方加上组头
     * puts the header above the row view of each section's first row
     */
    private class SectionAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter adapter;

        SectionAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change events so the ListView re-queries this
            // wrapper, which keeps no data of its own.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call builds a new row holding a new header and a
            // new item view.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            final long headerId = adapter.getHeaderId(position);
            // A header goes in only where the id differs from the row above, the same rule that
            // decides when the pinned header changes.
            if (position == 0 || adapter.getHeaderId(position - 1) != headerId) {
                final View header = adapter.getHeaderView(position, null, row);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerClickListener != null) {
                            // Reports currentlySticky false, which separates in-list headers from
                            // the pinned one.
                            headerClickListener.onHeaderClick(StickyListHeadersListView.this, header,
                                    position, headerId, false);
                        }
                    }
                });
                row.addView(header);
            }
            row.addView(adapter.getView(position, null, row));
            return row;
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }
}
