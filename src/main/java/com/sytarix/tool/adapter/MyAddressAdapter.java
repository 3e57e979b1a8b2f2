/*
 * Lists the user's delivery addresses and lets the caller delete rows. Each bind fills the name,
 * phone, tag, a default mark and the joined address. The row and its "manage" view share one
 * onClick, which passes the tapped view together with both candidates so the listener can tell
 * them apart by identity. removeAddress drops an entry from the caller's list and animates just
 * that row out.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytarix.R;
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.tool.listener.AddressClickListener;

import java.util.List;

/**
 * 收货地址列表：收货人、电话、标签、默认标记、地址；点整行或“管理”交给监听器
 * address list: name, phone, tag, default mark, address; a tap on the row or on "manage" goes to
 * the listener
 */
public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.ViewHolder> {
    private Context context;
    private List<MyAddressE.DataEntity.AddressEntity> addresses;
    private AddressClickListener clickListener;

    public MyAddressAdapter(Context context, List<MyAddressE.DataEntity.AddressEntity> addresses, AddressClickListener clickListener) {
        this.context = context;
        this.addresses = addresses;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAddressE.DataEntity.AddressEntity address = addresses.get(position);
        holder.name.setText(address.getUserName());
        holder.phone.setText(address.getMobilePhone());
        holder.tag.setText(address.getTag());
        // Only the value 1 shows the mark; any other value hides it, which matters for recycled
        // rows.
        holder.isDefault.setVisibility(address.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        // Province, city, district and detail are joined by single spaces in that order.
        holder.address.setText(address.getProvinceName() + " " + address.getCityName() + " "
                + address.getDistrictName() + " " + address.getDetailAddress());
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * 删掉一行（列表是调用方的同一个）
     * removes a row (the list is the caller's own)
     */
    public void removeAddress(int position) {
        // Remove before notifying, because RecyclerView rebinds the neighbours from the already
        // changed list. The position must be within the list, or List.remove throws
        // IndexOutOfBoundsException.
        addresses.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView phone;
        TextView tag;
        TextView isDefault;
        TextView address;
        TextView more;

        ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            phone = (TextView) v.findViewById(R.id.phone);
            tag = (TextView) v.findViewById(R.id.tag);
            isDefault = (TextView) v.findViewById(R.id.is_default);
            address = (TextView) v.findViewById(R.id.address);
            more = (TextView) v.findViewById(R.id.more);
            v.setOnClickListener(this);
            more.setOnClickListener(this);
        }

        /**
         * 顺序：点到的、“管理”、整行
         * order: the tapped view, "manage", the row
         */
        @Override
        public void onClick(View v) {
            // The position is read at tap time, so after an earlier removeAddress it still points
            // at the right entry.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onAddressClick(v, more, itemView, addresses.get(position), position);
            }
        }
    }
}
