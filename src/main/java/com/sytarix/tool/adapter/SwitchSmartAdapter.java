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
import com.sytarix.data.MyEquipmentE;
import com.sytarix.tool.listener.IndexListener;

import java.util.List;

/**
 * 切换设备面板：已绑定的设备（类型图标与昵称），点击报出位置
 * device switch panel: the bound devices (type logo and nick); a tap reports the position
 */
public class SwitchSmartAdapter extends RecyclerView.Adapter<SwitchSmartAdapter.ViewHolder> {
    private List<MyEquipmentE.DataEntity.SmartEntity> smarts;
    private IndexListener listener;
    private ImageLoader imageLoader;

    public SwitchSmartAdapter(Context context, List<MyEquipmentE.DataEntity.SmartEntity> smarts, IndexListener listener) {
        this.smarts = smarts;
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
        MyEquipmentE.DataEntity.SmartEntity smart = smarts.get(position);
        imageLoader.displayImage(smart.getSmartTypeLogoImg(), holder.image);
        holder.name.setText(smart.getNick());
    }

    @Override
    public int getItemCount() {
        return smarts.size();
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
