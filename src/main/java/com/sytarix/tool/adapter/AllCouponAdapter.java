/*
 * Shows coupons in a RecyclerView, one item_all_coupon row per coupon. RecyclerView's create, bind
 * and recycle callbacks only cast the holder and hand it to inflateViewHolder, bindCoupon and
 * releaseHolder, which do the work. The coupon list is kept by reference to the caller's own list,
 * so getItemCount and bindCoupon read whatever it holds at that moment.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytarix.R;
import com.sytarix.data.mall.AllCouponDataE;

import java.util.List;

public class AllCouponAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AllCouponDataE.DataEntity.InvitationCodeEntity> coupons;

    public AllCouponAdapter(Context context, List<AllCouponDataE.DataEntity.InvitationCodeEntity> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_coupon, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 回收holder
     *
     * @param holder
     */
    public void releaseHolder(ViewHolder holder) {
        // Calls the base adapter's onViewRecycled directly; going through this class's override
        // would call releaseHolder again and recurse.
        super.onViewRecycled(holder);
    }

    /**
     * 绑定coupon
     *
     * @param holder
     * @param position
     */
    public void bindCoupon(ViewHolder holder, int position) {
        AllCouponDataE.DataEntity.InvitationCodeEntity item = coupons.get(position);

        // Only a status of exactly "未使用" gets the accent money colour and the primary colour for
        // the place text; any other status gets the plain pair. A null status throws here.
        if (item.getStatus().equals("未使用")) {
            holder.money.setTextColor(context.getResources().getColor(R.color.accent_s, null));
            holder.where.setTextColor(context.getResources().getColor(R.color.primary_text, null));
        } else {
            holder.money.setTextColor(context.getResources().getColor(R.color.primary_text, null));
            holder.where.setTextColor(context.getResources().getColor(R.color.secondary_text, null));
        }
        String moneyText = "￥" + item.getMoney();
        String timeText = "有效期至:" + item.getValidTime();
        String productsText = "适用:";
        // Every product title is followed by a comma, so products A and B give "适用:A,B,", and an
        // empty product list leaves just "适用:".
        for (int i = 0; i < item.getAllowProduct().size(); i++) {
            productsText = productsText + item.getAllowProduct().get(i).getProductTitle() + ",";
        }
        holder.money.setText(moneyText);
        holder.status.setText(item.getStatus());
        holder.where.setText(item.getSsssName());
        holder.about.setText(productsText);
        holder.time.setText(timeText);

    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCoupon((ViewHolder) holder, position);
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

        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.where)
        TextView where;
        @BindView(R.id.about)
        TextView about;
        @BindView(R.id.time)
        TextView time;

        /**
         * ButterKnife fills the five view fields here, once, when the holder is created; binding a
         * coupon only sets their text and colours.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
