/*
 * Shows a list of equipment entries in a RecyclerView, one row per entry with logo, nickname,
 * product name and bxid. The constructor keeps the caller's list itself, so removeItem and
 * updateNick change that list as well as the display. A click on the whole row and a click on its
 * more icon both reach the SmartClickListener, together with the entry at the row's current
 * position.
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
import com.sytarix.tool.listener.SmartClickListener;

import java.util.List;

public class MyEquipmentAdapter extends  RecyclerView.Adapter<MyEquipmentAdapter.ViewHolder>{
    private Context context;
   private List<MyEquipmentE.DataEntity.SmartEntity> equipments;
    private SmartClickListener clickListener;
    private ImageLoader imageLoader;



    public MyEquipmentAdapter(Context context, List<MyEquipmentE.DataEntity.SmartEntity> equipments, SmartClickListener clickListener){
        this.context =context;
        this.equipments = equipments;
        this.clickListener =clickListener;

        // The image loader comes from the App instance and is reused for every row this adapter
        // binds.
        if(imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

    }

    @Override
    public  MyEquipmentAdapter.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_equipment , parent, false);

        return new MyEquipmentAdapter.ViewHolder(v);
    }

    @Override
    public  void onViewRecycled (ViewHolder holder){
        super.onViewRecycled(holder);
    }
    //移除项目
    public void removeItem(int position){
        // Removes the entry from the backing list and tells RecyclerView that only this row is
        // gone, so the rows below shift up with the removal animation. position must lie in
        // 0..size-1, or List.remove throws.
        if(equipments !=null){
            equipments.remove(position);
        }
        notifyItemRemoved(position);
    }

    //设置昵称
    public void updateNick(int position, String nick){
        // Sets the nickname on the held entry itself, then redraws all rows, because
        // onBindViewHolder reads the name text from getNick().
        equipments.get(position).setNick(nick);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position){
        // Each row is filled straight from the list at the given position. getItemCount reads the
        // same list's size, so the list must not be null.
        MyEquipmentE.DataEntity.SmartEntity itemValue=equipments.get(position);
        imageLoader.displayImage(itemValue.getSmartTypeLogoImg(),holder.image);
        holder.name.setText(itemValue.getNick());
        holder.about.setText(itemValue.getProductName());
        holder.bxid.setText(itemValue.getBxid());



    }

    @Override
    public int getItemCount (){
         return equipments.size();

    }



    /**
     * Holds one row's views; as an inner class it reads the adapter's list and listener when
     * clicked.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.bxid)
        TextView bxid;
        @BindView(R.id.about)
        TextView about;
        @BindView(R.id.more)
        ImageView more;



        MyEquipmentE.DataEntity.SmartEntity entity;

        View rootView;

        public ViewHolder (View v){
            super(v);

            rootView = v;
            ButterKnife.bind(this, rootView);
            rootView.setOnClickListener(this);
            // One handler serves both the row and the more icon. The listener gets the clicked
            // view along with more and rootView, so it can tell the two apart by comparing v.
            more.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is read at click time from the adapter, so the entity matches the list
            // even after a removal not yet laid out; a row being removed has none and does nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            entity =equipments.get(position);

            clickListener.onSmartClick(v,more,rootView, entity, position);

        }
    }





}
