/*
 * Shows a frame's power schedules in rows that reuse ShareSearchAdapter.ActionRow, with a title
 * line and an action view. The list is kept by reference, so the screen's edits show after it
 * calls notifyDataSetChanged. Taps on the action view go to the MoreClick callback with the row's
 * position.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmelix.client.bean.newbean.IGalleryEquipmentOpenTimeBean;
import com.galmelix.client.ui.equipment.EquipmentOpenTimeListActivity;

import java.util.List;

/**
 * The frame's power schedules: on and off time per row, and a switch between automatic ("0")
 * and manual that the screen flips through MoreClick.
 */
public class EquipmentOpenTimeListAdapter extends BaseAdapter {

    /**
     * Callback through which the screen learns which row's switch was tapped.
     */
    public interface MoreClick {
        void moreClick(int pos);
    }

    private final Context context;
    /**
     * Held by reference, not copied.
     */
    private final List<IGalleryEquipmentOpenTimeBean> list;
    private final MoreClick moreClick;

    public EquipmentOpenTimeListAdapter(Context context, List<IGalleryEquipmentOpenTimeBean> list, MoreClick moreClick) {
        this.context = context;
        this.list = list;
        this.moreClick = moreClick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public IGalleryEquipmentOpenTimeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ActionRow; otherwise a new one is made with
        // an empty string.
        ShareSearchAdapter.ActionRow row = convertView instanceof ShareSearchAdapter.ActionRow
                ? (ShareSearchAdapter.ActionRow) convertView : new ShareSearchAdapter.ActionRow(context, "");
        IGalleryEquipmentOpenTimeBean bean = getItem(position);
        row.title.setText("开机 " + bean.getOnTime() + "  关机 " + bean.getOffTime());
        // Example: a switchs value equal to TYPE_AUTO shows "已开启", and any other value, including
        // null, shows "已关闭".
        row.action.setText(EquipmentOpenTimeListActivity.TYPE_AUTO.equals(bean.getSwitchs()) ? "已开启" : "已关闭");
        // The row itself stays clickable for the list's item click; only the switch flips.
        row.action.setFocusable(false);
        // The listener is replaced on each bind so position is the row's current one; with a null
        // MoreClick the tap does nothing.
        row.action.setOnClickListener(v -> {
            if (moreClick != null) {
                moreClick.moreClick(position);
            }
        });
        return row;
    }
}
