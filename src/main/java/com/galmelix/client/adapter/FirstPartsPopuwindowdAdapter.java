/*
 * Keeps its own copy of the filter list and builds each row in code as a padded, centered
 * TextView, with no layout file. A row's selected state follows the item's flag, which is the only
 * record of which filter is chosen.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmelix.client.bean.FilterFist;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the filter popup list: one line of text a filter; the chosen one (flag) is shown
 * selected.
 */
public class FirstPartsPopuwindowdAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A separate list, so later changes to the caller's list do not reach the adapter until
     * setData is called again.
     */
    private final List<FilterFist> data = new ArrayList<>();

    public FirstPartsPopuwindowdAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FilterFist> list) {
        data.clear();
        // A null list simply empties the adapter.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FilterFist getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever the TextViews made below, so a recycled view can be cast directly.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Ten density-independent pixels turned into pixels; at density 2.0 this gives 20 px
            // on each side.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
        }
        FilterFist item = getItem(position);
        textView.setText(item.name);
        // Set on every bind, so a recycled row drops the selected state it had for another filter.
        textView.setSelected(item.flag);
        return textView;
    }
}
