/*
 * Fills a list of equipment entries for selection, showing each entry's nickname and logo in a row
 * view. getView reuses a row when one is offered and keeps its ViewHolder in the view's tag. View
 * lookups therefore run only when a row is first inflated.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.data.MyEquipmentE;
import com.leo.base.adapter.LBaseAdapter;

import java.util.List;

public class SelectEquipmentAdapter extends LBaseAdapter<MyEquipmentE.DataEntity.SmartEntity> {
    private final ImageLoader imageLoader;
    private final LayoutInflater inflater;

    class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public SelectEquipmentAdapter(Context context, List<MyEquipmentE.DataEntity.SmartEntity> mData) {
        super(context, mData, true);
        // The image loader is taken from getAdapter() and the inflater from the given context,
        // once each, and both are reused for every row.
        this.imageLoader = getAdapter().getImageLoader();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            // A reused view carries a holder here because every view this method creates gets one
            // set as its tag before it is returned.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_select_equipment, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        MyEquipmentE.DataEntity.SmartEntity item = (MyEquipmentE.DataEntity.SmartEntity) getItem(position);

        holder.name.setText(item.getNick());
        imageLoader.displayImage(item.getSmartTypeLogoImg(),holder.image);

        return convertView;
    }
}
