/*
 * Lists the users bound to a device, showing each one's avatar, name and number in an
 * item_check_member row. bindMember fills rows from the caller's list and loads avatars through
 * the app-wide image loader. Taps on a row or on its delete icon go through the ViewHolder to the
 * action listener. removeMember deletes an entry from that same list and notifies RecyclerView, so
 * only that row animates out.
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
import com.sytarix.data.MyEquipmentE;
import com.sytarix.tool.listener.MyEquipmentBindListener;

import java.util.ArrayList;

public class CheckMemberAdapter extends RecyclerView.Adapter {
    private Context context;

    private ArrayList<MyEquipmentE.DataEntity.SmartEntity.BindUserEntity> members;

    private MyEquipmentBindListener actionListener;

    private ImageLoader imageLoader;

    public CheckMemberAdapter(Context context, ArrayList<MyEquipmentE.DataEntity.SmartEntity.BindUserEntity> members, MyEquipmentBindListener actionListener) {
        this.context = context;
        this.members = members;
        this.actionListener = actionListener;

        // The field is always null at this point in the constructor, so every adapter takes its
        // loader from the App singleton.
        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_member, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes the entry from the list the caller passed in, so the caller's list shrinks too. The
     * notify is what makes RecyclerView drop the row and shift the later rows up. A position
     * outside the list makes remove throw before any notify.
     */
    public void removeMember(int position) {
        if (members != null) {
            members.remove(position);
        }
        notifyItemRemoved(position);
    }

    /**
     * 回收holder
     *
     * @param holder
     */
    public void releaseHolder(ViewHolder holder) {
        // Goes to the base onViewRecycled so the override in this class is not re-entered.
        super.onViewRecycled(holder);
    }

    /**
     * 绑定member
     *
     * @param holder
     * @param position
     */
    public void bindMember(final ViewHolder holder, int position) {
        MyEquipmentE.DataEntity.SmartEntity.BindUserEntity bindUserEntity = members.get(position);

        // The loader fetches the avatar asynchronously and sets it on the ImageView when it
        // arrives.
        imageLoader.displayImage(bindUserEntity.getAvatarImg(), holder.image);

        holder.name.setText(bindUserEntity.getUserName());
        holder.num.setText(bindUserEntity.getBxNum());

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindMember((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.releaseHolder((ViewHolder) holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.del)
        ImageView del;

        View rootView;
        /**
         * Written only on click, with the member at the current adapter position.
         */
        MyEquipmentE.DataEntity.SmartEntity.BindUserEntity member;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            rootView.setOnClickListener(this);
            // The whole row and the delete icon share this one listener; onClick passes on the
            // tapped view so the receiver can tell which one it was.
            del.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The adapter position matches the list even after a removal not yet laid out; a row
            // being removed has none and does nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            member = members.get(position);

            // Along with the tapped view, the listener gets both the delete icon and the row view,
            // plus the same position that was used for the lookup.
            actionListener.onBindUserClick(view, del, rootView, member, position);

        }

    }
}
