/*
 * Lists the line items of one order in a RecyclerView, one row per item with image, title, format
 * name, discounted price and quantity. The adapter keeps the caller's list and reads it on every
 * bind and count, so the list must not be null. Changes to the list show only after the caller
 * notifies this adapter. Rows have no click handling.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.mall.OrderDetailsMoreE;

import java.util.ArrayList;

public class OrderDetailsMoreAdapter extends  RecyclerView.Adapter<OrderDetailsMoreAdapter.ViewHolder>{
    private Context context;
    private ArrayList<OrderDetailsMoreE.DataEntity.OrderEntity.OrderItemEntity> items;

    private ImageLoader imageLoader;

    public OrderDetailsMoreAdapter(Context context, ArrayList<OrderDetailsMoreE.DataEntity.OrderEntity.OrderItemEntity> items){
        this.context =context;
        this.items = items;


        if(imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

    }

    @Override
    public  OrderDetailsMoreAdapter.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_details_more_list , parent, false);

        return new OrderDetailsMoreAdapter.ViewHolder(v);
    }

    @Override
    public  void onViewRecycled (ViewHolder holder){
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position){
        OrderDetailsMoreE.DataEntity.OrderEntity.OrderItemEntity itemValue =items.get(position);
        imageLoader.displayImage(itemValue.getFormatImg(),holder.image);
        holder.name.setText(itemValue.getTitle());
        holder.about.setText(itemValue.getFormatName());

        // Price and quantity are shown as prefixed text: if getDiscountPrice gives 12.5 and getNum
        // gives 3, the row shows ￥12.5 and x3.
        String priceText = "￥" +itemValue.getDiscountPrice();
        String numText = "x" +itemValue.getNum();

        holder.money.setText(priceText);
        holder.num.setText(numText);

    }


    @Override
    public int getItemCount (){

        // The row count is the list size, so an empty list shows no rows.
        return items.size();


    }



    /**
     * Holds one row's views, bound by ID. It keeps no entity and sets no listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.about)
        TextView about;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.num)
        TextView num;

        public ViewHolder (View v){
            super(v);

            ButterKnife.bind(this, v);

        }
    }





}
