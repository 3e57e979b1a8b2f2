/*
 * Shows a fixed set of icons from drawable resource IDs, each under an overlay image, and
 * highlights the one the user taps. bindIcon draws each icon and colours its overlay according to
 * selectedPosition. A tap goes to onIconClicked, which records the position, rebinds all rows and
 * reports the position to the callback. The row count is a constant, not the size of the icon
 * list.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.tool.listener.PositionCallback;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class ConditionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Integer> iconIds;
    private ImageLoader imageLoader;

    private PositionCallback selectListener;
    /**
     * The tapped row, the only one whose overlay is coloured.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ConditionAdapter(Context context, List<Integer> iconIds, PositionCallback selectListener) {
        this.context = context;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
        // Always true in the constructor, so the loader is taken from the App singleton.
        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }
    }


    /**
     * Colours this holder's overlay before reporting, so the highlight is already set when the
     * callback runs; the rows are bound again, so a row picked before loses its highlight.
     */
    final void  onIconClicked(final ViewHolder holder, int position, final View view){

        selectedPosition = position;
        holder.uplayer.setBackgroundColor(context.getResources().getColor(R.color.condition_status_color));
        // notifyDataSetChanged rebinds every row, and bindIcon then clears the overlay on all rows
        // except the new one. For example, tapping row 5 after row 2 leaves only row 5 coloured.
        notifyDataSetChanged();

        selectListener.onPosition(position);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_condition, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 回收holder
     *
     * @param holder
     */
    public void releaseHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * 绑定图标
     *
     * @param holder
     * @param position
     */
    public void bindIcon(final ViewHolder holder, final int position) {

        // Each entry is used as a drawable resource ID.
        holder.image.setImageResource(iconIds.get(position));
        // A recycled holder may carry another row's highlight.
        holder.uplayer.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.condition_status_color) : Color.TRANSPARENT);

        // A new listener is set on each bind and captures this bind's position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onIconClicked(holder, position, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at 21 whatever iconIds holds, so positions 0 to 20 are bound and the list needs at
        // least 21 entries for bindIcon's get calls.
        return 21;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindIcon((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.releaseHolder((ViewHolder) holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.layout)
        PercentFrameLayout item;
        @BindView(R.id.uplayer)
        ImageView uplayer;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

}
