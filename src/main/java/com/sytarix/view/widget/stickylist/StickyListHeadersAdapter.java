/*
 * Contract for adapters whose rows are grouped into sections: getHeaderId gives each row's section
 * key and getHeaderView builds that section's header.
 */
package com.sytarix.view.widget.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头的适配器：相邻行 headerId 相同即同一组
 * adapter with section headers: neighbouring rows with the same headerId form one section
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
