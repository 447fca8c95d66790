/*
 * Lists City area names in row_city rows. The trailing arrow shows on every row when the adapter
 * was built for provinces and is hidden when it was built for cities.
 */
package com.evvotix.lvkebangapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.City;

import java.util.List;

/**
 * 地区列表：flag 1 为省份（行尾带箭头，可进入下级），0 为城市
 */
public class MyCityAdapter extends ArrayAdapter<City> {

    /**
     * Fixed for the adapter's lifetime; only the value 1 shows the arrows, and any other value
     * hides them.
     */
    private int flag;

    public MyCityAdapter(Context context, int flag, List<City> citys) {
        super(context, R.layout.row_city, citys);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(getItem(position).getAreaName());
        convertView.findViewById(R.id.tv_city_arrow).setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
