/*
 * Stand-in for the flow layout library com.zhy.view.flowlayout (a modified fork, not served): a
 * FlowLayout of checkable tags made by a TagAdapter. A tap selects a tag, or unselects a selected
 * one unless setUnIfSelectTag(false) was called, then tells the listeners.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * There is no max_select attribute or setMaxSelectCount here, so any number of tags can be
 * selected at once, and the selection is not saved with the instance state, which the library
 * restores.
 */
public class TagFlowLayout extends FlowLayout {

    /** Told the selected positions after a tap changed them. */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** The fork's click listener: also told whether the tag is selected after the tap. */
    public interface OnTagClickListener2 {
        boolean onTagClick(View view, int position, FlowLayout parent, boolean selectStatus);
    }

    private TagAdapter<?> adapter;
    private boolean unIfSelectTag = true;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private OnTagClickListener2 onTagClickListener2;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        fill();
    }

    /** false: tapping a selected tag leaves it selected. */
    public void setUnIfSelectTag(boolean unIfSelectTag) {
        this.unIfSelectTag = unIfSelectTag;
    }

    /** Selects or unselects the tag at this position. */
    public void setTagChecked(boolean checked, int position) {
        View child = getChildAt(position);
        if (child instanceof TagView) {
            ((TagView) child).setChecked(checked);
        }
    }

    public Set<Integer> getSelectedList() {
        Set<Integer> result = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                result.add(i);
            }
        }
        return result;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagClickListener2(OnTagClickListener2 listener) {
        this.onTagClickListener2 = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void fill() {
        removeAllViews();
        TagAdapter raw = adapter;
        for (int i = 0; i < raw.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams outer = lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : lp != null ? new MarginLayoutParams(lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagView.setChecked(adapter.getPreselected().contains(i));
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped((TagView) v, position));
            addView(tagView, outer);
        }
    }

    private void onTagTapped(TagView tagView, int position) {
        boolean before = tagView.isChecked();
        if (!before || unIfSelectTag) {
            tagView.setChecked(!before);
        }
        if (before != tagView.isChecked() && onSelectListener != null) {
            onSelectListener.onSelected(getSelectedList());
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
        if (onTagClickListener2 != null) {
            onTagClickListener2.onTagClick(tagView, position, this, tagView.isChecked());
        }
    }
}
