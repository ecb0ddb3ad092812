/*
 * Shows the area names of whichever level it was given, in the platform's one-line row. Each
 * element's type is checked at bind time, and the picker swaps lists per level through setData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.AreaInfoBean;
import com.galmelix.client.bean.newbean.CityInfoBean;
import com.galmelix.client.bean.newbean.ProvinceInfoBean;

import java.util.List;

/**
 * One level of the region picker: the names of the provinces, cities or districts it is given.
 */
public class ItemDisplayAdapter extends BaseAdapter {
    private final Context context;
    private List<? extends BaseResponseModel> data;

    public ItemDisplayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<? extends BaseResponseModel> data) {
        // Does not notify the list, so the caller must trigger a redraw for new data to show.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple one-line layout, whose single TextView has id text1.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = data.get(position);
        String name = null;
        // The three bean types are separate, so each needs its own cast; any other element leaves
        // name null and the row shows empty text.
        if (item instanceof ProvinceInfoBean) {
            name = ((ProvinceInfoBean) item).getAreaname();
        } else if (item instanceof CityInfoBean) {
            name = ((CityInfoBean) item).getAreaname();
        } else if (item instanceof AreaInfoBean) {
            name = ((AreaInfoBean) item).getAreaname();
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        return convertView;
    }
}
