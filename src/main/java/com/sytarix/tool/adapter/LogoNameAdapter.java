/*
 * Base for grids that show an image and a name per item and report taps by position. Subclasses
 * supply only logo() and name() for their item type. This class loads the image through the app's
 * shared ImageLoader, sets the name and wires each row to the IndexListener. The listener receives
 * the adapter position, so it has to look the item up in the same list passed in here.
 */
package com.sytarix.tool.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.tool.listener.IndexListener;

import java.util.List;

/**
 * 图标与名称的格子列表，点击报出位置；子类给出每项的图标和名称
 * a grid of logos and names where a tap reports the position; subclasses give each item's logo
 * and name
 */
abstract class LogoNameAdapter<T> extends RecyclerView.Adapter<LogoNameAdapter.ViewHolder> {
    private final List<T> items;
    private final IndexListener listener;
    private final ImageLoader imageLoader;

    LogoNameAdapter(List<T> items, IndexListener listener) {
        this.items = items;
        this.listener = listener;
        imageLoader = App.getInstance().getImageLoader();
    }

    abstract String logo(T item);

    abstract String name(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_equipment, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = items.get(position);
        imageLoader.displayImage(logo(item), holder.image);
        holder.name.setText(name(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;
        private final IndexListener listener;

        ViewHolder(View v, IndexListener listener) {
            super(v);
            this.listener = listener;
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or the data is changing; such
            // taps are dropped instead of being reported with a stale index.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndex(position);
            }
        }
    }
}
