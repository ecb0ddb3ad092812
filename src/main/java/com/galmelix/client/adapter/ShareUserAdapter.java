/*
 * Lists the users a frame is shared with. Each row is a ShareSearchAdapter.ActionRow labelled
 * delete, and tapping its action passes the row's Equipment to an OnDeleteListener. Rows change
 * only through setData, which replaces them from a copy of the given list and refreshes.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmelix.client.bean.Equipment;

import java.util.ArrayList;
import java.util.List;

/** The users a frame is shared with; each row has a "delete" that ends the sharing. */
public class ShareUserAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(View view, Equipment bean);
    }

    private final Context context;
    private final List<Equipment> data = new ArrayList<>();
    /**
     * Null until set; taps on delete then do nothing.
     */
    private OnDeleteListener onDeleteListener;

    public ShareUserAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public void setData(List<Equipment> list) {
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
        // Only an ActionRow is reused. A reused row keeps the label it was built with, and every
        // row here is built with the delete label.
        ShareSearchAdapter.ActionRow row = convertView instanceof ShareSearchAdapter.ActionRow
                ? (ShareSearchAdapter.ActionRow) convertView : new ShareSearchAdapter.ActionRow(context, "删除");
        final Equipment bean = getItem(position);
        row.title.setText(TextUtils.isEmpty(bean.nike) ? bean.uid : bean.nike);
        // Rebound on every call, so the callback gets the item this row shows now.
        row.action.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(v, bean);
            }
        });
        return row;
    }
}
