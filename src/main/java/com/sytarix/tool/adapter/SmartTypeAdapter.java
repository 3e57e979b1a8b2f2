package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.tool.listener.IndexListener;

import java.util.List;

/**
 * 可添加的设备类型（图标与名称），点击报出位置
 * the device types that can be added (logo and name); a tap reports the position
 */
public class SmartTypeAdapter extends RecyclerView.Adapter<SmartTypeAdapter.ViewHolder> {
    private List<EquipmentTypeE.DataEntity.SmartTypeEntity> smartTypes;
    private IndexListener listener;
    private ImageLoader imageLoader;

    public SmartTypeAdapter(Context context, List<EquipmentTypeE.DataEntity.SmartTypeEntity> smartTypes, IndexListener listener) {
        this.smartTypes = smartTypes;
        this.listener = listener;
        imageLoader = App.getInstance().getImageLoader();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_equipment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EquipmentTypeE.DataEntity.SmartTypeEntity type = smartTypes.get(position);
        imageLoader.displayImage(type.getLogoImg(), holder.image);
        holder.name.setText(type.getName());
    }

    @Override
    public int getItemCount() {
        return smartTypes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndex(position);
            }
        }
    }
}
