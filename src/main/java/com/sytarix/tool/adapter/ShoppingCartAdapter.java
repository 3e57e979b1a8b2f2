/*
 * Shows the shopping cart and sends every row action to one CartItemClickListener. Binding fills
 * the image, title, format, price and count from the list held at that moment. The row and its
 * minus, plus and delete views share one onClick, which passes the tapped view alongside each
 * candidate so the listener picks the action by comparing them. setItems swaps in a new list
 * without notifying, and the cart screen refreshes exactly the rows it changed.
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
import com.sytarix.data.mall.ShoppingCartE;
import com.sytarix.tool.listener.CartItemClickListener;
import com.sytarix.tool.util.NumberUtil;

import java.util.List;

/**
 * 购物车列表：每行图片、名称、规格、单价、数量（num_sep）和减、加、删除；点击整行看详情
 * cart list: each row shows image, title, format, unit price, count (num_sep) and minus, plus,
 * delete; a tap on the row opens the details
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder> {
    /**
     * Replaced whole by setItems rather than edited; onBindViewHolder and onClick always read
     * whichever list is held at that moment.
     */
    private List<ShoppingCartE.DataEntity.CarItemEntity> carItems;
    private CartItemClickListener clickListener;
    private ImageLoader imageLoader;

    public ShoppingCartAdapter(List<ShoppingCartE.DataEntity.CarItemEntity> carItems, CartItemClickListener clickListener) {
        this.carItems = carItems;
        this.clickListener = clickListener;
        imageLoader = App.getInstance().getImageLoader();
    }

    /**
     * 换上服务器返回的新列表，不刷新界面（由购物车页自己更新那一行或通知删除）
     * takes the server's new list without redrawing (the cart screen updates the row or notifies
     * the removal itself)
     */
    public void setItems(List<ShoppingCartE.DataEntity.CarItemEntity> carItems) {
        this.carItems = carItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShoppingCartE.DataEntity.CarItemEntity item = carItems.get(position);
        imageLoader.displayImage(item.getFormatImg(), holder.image);
        holder.name.setText(item.getTitle());
        holder.about.setText(item.getFormatName());
        holder.money.setText("￥" + NumberUtil.format(item.getDiscountPrice()));
        // Only the count is shown here; after minus or plus changes it, the row has to be rebound
        // to show the new value, since setItems notifies nothing.
        holder.numSep.setText(String.valueOf(item.getCarNum()));
    }

    @Override
    public int getItemCount() {
        return carItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;
        TextView about;
        TextView money;
        TextView numSub;
        TextView numSep;
        TextView numAdd;
        TextView delete;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            about = (TextView) v.findViewById(R.id.about);
            money = (TextView) v.findViewById(R.id.money);
            numSub = (TextView) v.findViewById(R.id.num_sub);
            numSep = (TextView) v.findViewById(R.id.num_sep);
            numAdd = (TextView) v.findViewById(R.id.num_add);
            delete = (TextView) v.findViewById(R.id.delete);
            // One listener instance serves all four views, and onClick knows which was tapped only
            // from v.
            v.setOnClickListener(this);
            numSub.setOnClickListener(this);
            numAdd.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        /**
         * 顺序：点到的、减、加、删除、详情（整行）
         * order: the tapped view, minus, plus, delete, details (the row)
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The item comes from the list held at tap time, so after setItems the listener
                // gets the new entry at that position.
                clickListener.onCartItemClick(v, numSub, numAdd, delete, itemView, carItems.get(position), position);
            }
        }
    }
}
