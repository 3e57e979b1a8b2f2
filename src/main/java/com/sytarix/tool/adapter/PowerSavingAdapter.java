/*
 * Feeds a sticky-header list of daily power use, with one header per calendar month. Each row
 * shows the date and the amount with the 度 unit. getHeaderId turns a row's "yyyy-MM-dd" date into
 * a yyyyMM number, and getHeaderView turns that number back into a year-and-month label. Item ids
 * are simply positions.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytarix.R;
import com.sytarix.data.equipment.PowerSavingData;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.view.widget.stickylist.StickyListHeadersAdapter;

import java.util.List;

/**
 * 每日耗电量列表，按月分组（组号 yyyyMM）
 * daily power list grouped by month (header id yyyyMM)
 */
public class PowerSavingAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private List<PowerSavingData.DataEntity.PowerEntity> powers;

    public PowerSavingAdapter(Context context, List<PowerSavingData.DataEntity.PowerEntity> powers) {
        this.inflater = LayoutInflater.from(context);
        this.powers = powers;
    }

    @Override
    public int getCount() {
        return powers.size();
    }

    @Override
    public Object getItem(int position) {
        return powers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; the views are looked up on every call because
        // no holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_power_saving, parent, false);
        }
        PowerSavingData.DataEntity.PowerEntity power = powers.get(position);
        ((TextView) convertView.findViewById(R.id.date)).setText(power.getDate());
        ((TextView) convertView.findViewById(R.id.power)).setText(NumberUtil.format(power.getPower()) + " 度");
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_power_saving_header, parent, false);
        }
        long id = getHeaderId(position);
        ((TextView) convertView.findViewById(R.id.month)).setText(id / 100 + "年" + String.format("%02d", id % 100) + "月");
        return convertView;
    }

    /**
     * 日期 "yyyy-MM-dd" 的年月，如 2017-03-08 为 201703
     * the year and month of the "yyyy-MM-dd" date, e.g. 2017-03-08 gives 201703
     */
    @Override
    public long getHeaderId(int position) {
        String[] parts = powers.get(position).getDate().split("-");
        // A date without a "-" leaves parts with one entry, so parts[1] throws; a non-numeric year
        // or month throws NumberFormatException.
        return Long.parseLong(parts[0]) * 100 + Long.parseLong(parts[1]);
    }
}
