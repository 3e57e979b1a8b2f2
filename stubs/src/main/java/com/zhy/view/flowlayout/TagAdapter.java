/*
 * Stand-in for the flow layout library com.zhy.view.flowlayout (a modified fork, not served): the
 * list of tag data, the view made for each one, and the positions to show selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * There is no notifyDataChanged here: only setAdapter or setSelectedList rebuild the tags, and a
 * rebuild restores the preselected positions, dropping taps made since.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public TagAdapter(T[] data) {
        this(new ArrayList<>(Arrays.asList(data)));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** Shows these positions selected (positions past the end are ignored). */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            if (position >= 0 && position < getCount()) {
                selected.add(position);
            }
        }
        if (layout != null) {
            layout.fill();
        }
    }

    Set<Integer> getPreselected() {
        return selected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
