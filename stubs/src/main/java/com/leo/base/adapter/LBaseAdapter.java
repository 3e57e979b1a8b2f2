/*
 * Stand-in for the base library com.leo.base (outside code, not served): a BaseAdapter over a list,
 * giving the shared image loader to adapters that show images.
 */
package com.leo.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.leo.base.application.LApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class LBaseAdapter<T> extends BaseAdapter {

    private final List<T> data;
    private final ImageLoader imageLoader;

    public LBaseAdapter(Context context, List<T> data, boolean withImageLoader) {
        this.data = data;
        this.imageLoader = withImageLoader ? LApplication.getLAppInstance().getImageLoader() : null;
    }

    public LBaseAdapter<T> getAdapter() {
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
