/*
 * Displays a growing list of orders in a RecyclerView. Each row shows creation time, status text,
 * item count, total and the order's line items, plus action buttons chosen by status.
 * onBindViewHolder fills a row from the shared orders list and rebuilds its nested line-item views
 * on every bind. appendOrders grows that same list for later pages. Clicks on the row or on any of
 * its four buttons reach the OrderClickListener with the order at the row's layout position.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.mall.OrderDetailsE;
import com.sytarix.tool.listener.OrderClickListener;

import java.util.ArrayList;

public class OrderDetailsAdapter extends  RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder>{
    private Context context;
    private ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders;
    private OrderClickListener clickListener;
    private ImageLoader imageLoader;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public OrderDetailsAdapter(Context context, ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders, OrderClickListener clickListener){
        this.context =context;
        this.orders = orders;
        this.clickListener =clickListener;

        if(imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

    }

    @Override
    public  OrderDetailsAdapter.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_details , parent, false);

        return new OrderDetailsAdapter.ViewHolder(v);
    }

    /**
     * Returns the live list rather than a copy, so any change made through it needs a matching
     * notify call on this adapter.
     */
    public ArrayList<OrderDetailsE.DataEntity.OrderEntity> getOrders() {
        return orders;
    }

    protected void runItemAnimation(RecyclerView.ViewHolder holder, int position, @AnimRes int animResID) {
        // Only a position beyond the highest one already animated plays the animation. Binding 0,
        // 1 and 2 animates each, but rebinding 1 after scrolling back up does not.
        if (position > lastAnimatedPosition) {

            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), animResID);
            holder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public  void onViewRecycled (ViewHolder holder){
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position){
        runItemAnimation(holder, position, R.anim.anim_bottom_in);

        OrderDetailsE.DataEntity.OrderEntity itemValue =orders.get(position);

        String orderTime ="下单时间:" +itemValue.getCreateTime();
        holder.orderDate.setText(orderTime);

        holder.orderPayed.setText(itemValue.getOrderStatusInfo());

        String countText = "共" + itemValue.getTotalNum() + "件商品,合计";
        String totalText = "￥" +itemValue.getTotalPrice() ;

        holder.itemMany.setText(countText);
        holder.itemMoney.setText(totalText);

        // All three buttons are hidden first because a recycled holder may still show those of the
        // order bound before. INVISIBLE keeps their space in the layout.
        holder.pay.setVisibility(View.INVISIBLE);
        holder.cancel.setVisibility(View.INVISIBLE);
        holder.bus.setVisibility(View.INVISIBLE);

        // Status 10 shows pay and cancel, and 20, 30 and 40 show bus. Any other status leaves all
        // three hidden. This method never changes again, so it keeps its visibility from the
        // layout.
        switch (itemValue.getOrderStatus()){
            case 10:
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            case 20:
                holder.bus.setVisibility(View.VISIBLE);
                break;
            case 30:
                holder.bus.setVisibility(View.VISIBLE);
                break;
            case 40:
                holder.bus.setVisibility(View.VISIBLE);
                break;
        }



        //给list赋值
        if(holder.list != null){
            // Old line-item views are dropped before new ones are added, so a recycled row never
            // shows the lines of a previous order.
            holder.list.removeAllViews();
        }

        // One child is inflated per line item and added at index i. For an order with three lines,
        // children 0, 1 and 2 are filled from getOrderItem().get(0..2). Because no parent is
        // passed to inflate, the LinearLayout supplies default layout parameters when the child is
        // added.
        for (int i = 0; i < itemValue.getOrderItem().size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_order_details_list, null, false);
            holder.list.addView(v, i);

            ImageView image =(ImageView)holder.list.getChildAt(i).findViewById(R.id.image);
            TextView name = (TextView)holder.list.getChildAt(i).findViewById(R.id.name);
            TextView about = (TextView)holder.list.getChildAt(i).findViewById(R.id.about);
            TextView money = (TextView)holder.list.getChildAt(i).findViewById(R.id.money);
            TextView num = (TextView)holder.list.getChildAt(i).findViewById(R.id.num);

            imageLoader.displayImage(itemValue.getOrderItem().get(i).getFormatImg(),image);
            name.setText(itemValue.getOrderItem().get(i).getTitle());
            about.setText(itemValue.getOrderItem().get(i).getFormatName());

            String priceText = "￥" +itemValue.getOrderItem().get(i).getDiscountPrice();
            String numText = "x" +itemValue.getOrderItem().get(i).getNum();
            money.setText(priceText);
            num.setText(numText);
        }

    }



    public void appendOrders(ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders,int startIndex){
        // The parameter shadows the field, so this.orders grows while orders.size() counts only
        // the new entries. startIndex must be the list size before the call: 20 rows loaded plus
        // 10 appended gives notifyItemRangeInserted(20, 10).
        this.orders.addAll(orders);

        notifyItemRangeInserted(startIndex,orders.size());
    }

    @Override
    public int getItemCount (){


        return orders.size();



    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.order_date)
        TextView orderDate;
        @BindView(R.id.order_payed)
        TextView orderPayed;
        @BindView(R.id.list)
        LinearLayout list;
        @BindView(R.id.item_many)
        TextView itemMany;
        @BindView(R.id.item_money)
        TextView itemMoney;
        @BindView(R.id.pay)
        TextView pay;
        @BindView(R.id.again)
        TextView again;
        @BindView(R.id.bus)
        TextView bus;
        @BindView(R.id.cancel)
        TextView cancel;

        OrderDetailsE.DataEntity.OrderEntity entity;

        View rootView;

        public ViewHolder (View v){
            super(v);

            rootView = v;
            ButterKnife.bind(this, rootView);
            rootView.setOnClickListener(this);

            pay.setOnClickListener(this);
            again.setOnClickListener(this);
            bus.setOnClickListener(this);
            cancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The layout position indexes the list. The listener receives the clicked view along
            // with pay, again, bus, cancel and rootView, so it can compare v against them to tell
            // which one was pressed.
            entity =orders.get(getLayoutPosition());
            clickListener.onOrderClick(v,pay,again,bus,cancel,rootView, entity, getLayoutPosition());

        }
    }





}
