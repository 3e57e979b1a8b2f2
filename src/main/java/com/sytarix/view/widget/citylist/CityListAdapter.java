/*
 * Binds a list of AddressEntity records to rows of an inflated layout, writing each city's name
 * and, in an optional section view, its province. Sections come from comparing each row's province
 * with the row above, so each province gets a single heading only when the list is already grouped
 * by province. setInSearchMode hides every heading and redraws. The list is kept by reference, so
 * changes made to it appear after the next notifyDataSetChanged.
 */
package com.sytarix.view.widget.citylist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytarix.R;
import com.sytarix.data.mall.SwitchCityE;

import java.util.List;

/**
 * 城市列表适配器：行布局中 city_name 显示城市名（布局本身是 TextView 时显示在它上面）；
 * 非搜索模式下，省份变化的行在 city_section 显示省名
 * city list adapter: city_name in the row layout shows the city name (or the layout itself when it
 * is a TextView); outside search mode, a row where the province changes shows it in city_section
 */
public class CityListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutRes;
    private final List<SwitchCityE.DataEntity.AddressEntity> cities;
    /**
     * Starts false, so headings show until search mode is switched on.
     */
    private boolean inSearchMode;

    public CityListAdapter(Context context, int layoutRes, List<SwitchCityE.DataEntity.AddressEntity> cities) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.cities = cities;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        // Rebinds the visible rows so headings hide or reappear at once instead of on the next
        // scroll.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot in the list and not a given city.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous row's section text and visibility, which is
        // why both are set again on every bind below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        SwitchCityE.DataEntity.AddressEntity city = cities.get(position);
        View name = view.findViewById(R.id.city_name);
        // A layout that is a bare TextView works without a city_name id. A layout with neither
        // gets no name written.
        if (name == null && view instanceof TextView) {
            name = view;
        }
        if (name instanceof TextView) {
            ((TextView) name).setText(city.getCityName());
        }
        View section = view.findViewById(R.id.city_section);
        if (section instanceof TextView) {
            String province = city.getProvinceName();
            // For provinces [A, A, B], rows 0 and 2 start a section and row 1 does not.
            // TextUtils.equals treats two nulls as equal, so consecutive rows with no province
            // never start a new one.
            boolean first = position == 0
                    || !TextUtils.equals(province, cities.get(position - 1).getProvinceName());
            boolean show = !inSearchMode && first && !TextUtils.isEmpty(province);
            ((TextView) section).setText(province);
            // An empty or null province never shows a heading, even on row 0.
            section.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
