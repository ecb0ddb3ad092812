/*
 * Lists Equipment items in rows built in code, with no layout file. setData copies the given list
 * and refreshes. getView reuses a recycled TwoLineRow or makes one, then fills its two lines.
 * TwoLineRow is package-visible so other device lists here can use the same row.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.bean.Equipment;

import java.util.ArrayList;
import java.util.List;

/** The frames in "my devices" (own or shared with me): name over device number, one row each. */
public class EquipmentListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Equipment> data = new ArrayList<>();

    public EquipmentListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null empties the list. */
    public void setData(List<Equipment> list) {
        // Clearing and copying keeps the adapter's list its own; the caller's list can change
        // without affecting the rows.
        data.clear();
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
    public Equipment getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it really is a TwoLineRow, otherwise a new row is
        // made.
        TwoLineRow row = convertView instanceof TwoLineRow ? (TwoLineRow) convertView : new TwoLineRow(context);
        Equipment equipment = getItem(position);
        // An empty or null title falls back to the device number; e.g. title "" and mac_id "A1"
        // shows "A1" on both lines.
        row.title.setText(TextUtils.isEmpty(equipment.title) ? equipment.mac_id : equipment.title);
        row.subtitle.setText(equipment.mac_id);
        return row;
    }

    /** A row of two lines of text, used by the device lists of this package. */
    static class TwoLineRow extends LinearLayout {
        final TextView title;
        final TextView subtitle;

        TwoLineRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Turns 12 density-independent pixels into pixels: at density 2.0 this gives 24, at
            // 1.5 it gives 18.
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextColor(0xFF333333);
            // setTextSize with one argument is in sp, so this text follows the user's font scale.
            title.setTextSize(16);
            subtitle = new TextView(context);
            subtitle.setTextColor(0xFF999999);
            addView(title);
            addView(subtitle);
        }
    }
}
