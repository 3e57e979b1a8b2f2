/*
 * Shows a shipment's tracking steps in the order given and highlights the first as the current
 * state. onBindViewHolder prefixes row 0 with a signed-for tag when the constructor's isSign is
 * true. It colours row 0's text and dot with the accent colour and every other row with the
 * secondary colour.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytarix.R;
import com.sytarix.data.mall.LogisticsInformationE;

import java.util.List;

/**
 * 物流步骤，按服务器给的顺序，第一行为当前状态（已签收时标明）
 * logistics steps in the server's order; the first row is the current state (marked when signed)
 */
public class LogisticsInformationAdapter extends RecyclerView.Adapter<LogisticsInformationAdapter.ViewHolder> {
    private Context context;
    private List<LogisticsInformationE.ResponseParamEntity.OrdersEntity.StepsEntity> steps;
    /**
     * Fixed at construction; there is no setter, so a different signing state needs a new adapter.
     */
    private boolean isSign;

    public LogisticsInformationAdapter(Context context, List<LogisticsInformationE.ResponseParamEntity.OrdersEntity.StepsEntity> steps, boolean isSign) {
        this.context = context;
        this.steps = steps;
        this.isSign = isSign;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_logistics_information, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogisticsInformationE.ResponseParamEntity.OrdersEntity.StepsEntity step = steps.get(position);
        // Only position 0 counts as current, whatever the step itself holds.
        boolean current = position == 0;
        String remark = step.getRemark();
        if (current && isSign) {
            remark = "[已签收] " + remark;
        }
        holder.remark.setText(remark);
        holder.time.setText(step.getAcceptTime());
        // Both colours are set on every bind because rows are recycled: a row once bound at
        // position 0 would otherwise keep the accent colour at another position.
        int color = ContextCompat.getColor(context, current ? R.color.accent : R.color.secondary_text);
        holder.remark.setTextColor(color);
        holder.dot.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View dot;
        TextView remark;
        TextView time;

        ViewHolder(View v) {
            super(v);
            dot = v.findViewById(R.id.dot);
            remark = (TextView) v.findViewById(R.id.remark);
            time = (TextView) v.findViewById(R.id.time);
        }
    }
}
