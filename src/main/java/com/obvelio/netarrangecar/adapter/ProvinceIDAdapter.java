/*
 * Lists provinces in the platform's one-line row layout, showing each province's name.
 */
package com.obvelio.netarrangecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvelio.netarrangecar.bean.CityData;

import java.util.List;

/**
 * One row a province, showing its name.
 */
public class ProvinceIDAdapter extends ArrayAdapter<CityData> {
    public ProvinceIDAdapter(Context context, List<CityData> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent class fills or reuses the simple_list_item_1 row and sets it to the item's
        // toString, so the next line overwrites that text; the cast holds because that layout's
        // root is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getProvince_name());
        return view;
    }
}
