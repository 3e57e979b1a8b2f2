/*
 * Lists the products of an order being confirmed and lets the user attach at most one coupon to
 * each. onBindViewHolder fills a row from its cart item and keeps that item on the holder. A tap
 * on the coupon text opens chooseCoupon, whose dialog writes the chosen amount and id straight
 * into the item and redraws the text through showCoupon. Because the choice lives on the items
 * themselves, getCarItems hands back the same list with every selection in place.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import com.sytarix.tool.listener.MarkerCallback;
import com.sytarix.tool.util.NumberUtil;

import java.util.List;

/**
 * 确认订单里的商品：图片、名称、规格、单价、数量；有优惠券的商品可选一张（写入 coupon/couponId）
 * the products of an order being confirmed: image, title, format, unit price, count; a product
 * that has coupons can take one of them (written into coupon/couponId)
 */
public class ConfirmationOrderAdapter extends RecyclerView.Adapter<ConfirmationOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list; coupon choices are written into its items, not into a separate copy.
     */
    private List<ShoppingCartE.DataEntity.CarItemEntity> carItems;
    private MarkerCallback callback;
    private ImageLoader imageLoader;

    public ConfirmationOrderAdapter(Context context, List<ShoppingCartE.DataEntity.CarItemEntity> carItems, MarkerCallback callback) {
        this.context = context;
        this.carItems = carItems;
        this.callback = callback;
        imageLoader = App.getInstance().getImageLoader();
    }

    /**
     * 商品及各自选中的优惠券
     * the items with the coupon chosen for each
     */
    public List<ShoppingCartE.DataEntity.CarItemEntity> getCarItems() {
        return carItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_confirmation_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 外面包着头尾适配器，点击时的位置不是这里的位置，所以记下条目本身
        // a header/footer adapter wraps this one, so positions at tap time differ: keep the item
        ShoppingCartE.DataEntity.CarItemEntity item = carItems.get(position);
        // Rebinding a recycled holder replaces this, so a coupon tap always edits the item the row
        // shows now.
        holder.item = item;
        imageLoader.displayImage(item.getFormatImg(), holder.image);
        holder.name.setText(item.getTitle());
        holder.about.setText(item.getFormatName());
        holder.money.setText("￥" + NumberUtil.format(item.getDiscountPrice()));
        holder.num.setText("x" + item.getCarNum());
        // Only items with a non-empty coupon list show the coupon line; hidden as GONE it can't be
        // tapped, so chooseCoupon never gets a null or empty list from a tap.
        boolean hasCoupons = item.getInvitationCode() != null && !item.getInvitationCode().isEmpty();
        holder.coupon.setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
        // Runs on every bind so a recycled row shows this item's choice, not the previous item's.
        showCoupon(holder.coupon, item);
    }

    @Override
    public int getItemCount() {
        return carItems.size();
    }

    private void showCoupon(TextView couponView, ShoppingCartE.DataEntity.CarItemEntity item) {
        // A coupon of 0 means none chosen, which is also the item's state before any choice is
        // made.
        couponView.setText(item.getCoupon() == 0 ? "优惠券: 不使用" : "优惠券: -￥" + NumberUtil.format(item.getCoupon()));
    }

    /**
     * 选一张优惠券，第一项为不使用
     * picks one coupon; the first choice is none
     */
    private void chooseCoupon(final TextView couponView, final ShoppingCartE.DataEntity.CarItemEntity item) {
        final List<ShoppingCartE.DataEntity.CarItemEntity.InvitationCodeEntity> codes = item.getInvitationCode();
        // One slot more than there are coupons: slot 0 is "none" and slot i+1 is coupon i.
        CharSequence[] names = new CharSequence[codes.size() + 1];
        names[0] = "不使用";
        for (int i = 0; i < codes.size(); i++) {
            names[i + 1] = "￥" + NumberUtil.format(codes.get(i).getMoney());
        }
        new AlertDialog.Builder(context)
                .setTitle("选择优惠券")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index maps back with which - 1; e.g. with coupons of 5 and
                        // 10, which 2 picks codes.get(1) and sets coupon 10 with that coupon's id.
                        if (which == 0) {
                            // Both fields go back to 0 together, so "none" also clears the id
                            // along with the amount.
                            item.setCoupon(0);
                            item.setCouponId(0);
                        } else {
                            item.setCoupon(codes.get(which - 1).getMoney());
                            item.setCouponId(codes.get(which - 1).getId());
                        }
                        // Only this row's text is redrawn; no notify call is needed since later
                        // binds read the amount back from the item.
                        showCoupon(couponView, item);
                    }
                }).show();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView about;
        TextView money;
        TextView num;
        TextView coupon;
        ShoppingCartE.DataEntity.CarItemEntity item;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            about = (TextView) v.findViewById(R.id.about);
            money = (TextView) v.findViewById(R.id.money);
            num = (TextView) v.findViewById(R.id.num);
            coupon = (TextView) v.findViewById(R.id.coupon);
            // Set once per holder and reads holder.item at tap time instead of capturing an item
            // here, so the holder stays correct when reused for other positions.
            coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseCoupon(coupon, item);
                }
            });
        }
    }
}
