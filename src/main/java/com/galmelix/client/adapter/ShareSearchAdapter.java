/*
 * Lists users found by a share search, each as a row with the user's name and a share action that
 * hands the row's Equipment to a listener. setData replaces the whole list and refreshes. getView
 * reuses an ActionRow when one is passed back and rebinds its name and click handler; otherwise it
 * builds a new row in code, without a layout file. ShareUserAdapter builds its rows from ActionRow
 * too.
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

/** Users found when searching whom to share a frame with; each row has a "share" button. */
public class ShareSearchAdapter extends BaseAdapter {

    public interface OnShareClickListener {
        void onShareClick(View v, Equipment equipment);
    }

    private final Context context;
    private final List<Equipment> data = new ArrayList<>();
    /**
     * May stay null, in which case taps on share do nothing.
     */
    private OnShareClickListener onShareClickListener;

    public ShareSearchAdapter(Context context) {
        this.context = context;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show until setData runs again. A null list clears all rows.
     */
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
        // The id is the position, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ActionRow can be reused; any other convertView, or null, gets a new row labelled
        // share.
        ActionRow row = convertView instanceof ActionRow ? (ActionRow) convertView : new ActionRow(context, "分享");
        final Equipment equipment = getItem(position);
        // Falls back to uid when the nickname is null or empty.
        row.title.setText(TextUtils.isEmpty(equipment.nike) ? equipment.uid : equipment.nike);
        // The listener is set again on every bind, so a reused row reports the Equipment it now
        // shows rather than the one it was first bound to.
        row.action.setOnClickListener(v -> {
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick(v, equipment);
            }
        });
        return row;
    }

    /** A row with a name and one action on its right, used by the share lists of this package. */
    static class ActionRow extends LinearLayout {
        final TextView title;
        final TextView action;

        ActionRow(Context context, String actionText) {
            super(context);
            setOrientation(HORIZONTAL);
            // Converts 12 dp to pixels: at a density of 3.0 that is 36 px of padding on each side.
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextColor(0xFF333333);
            title.setTextSize(16);
            action = new TextView(context);
            action.setText(actionText);
            action.setTextColor(0xFF3C8CE7);
            // A width of 0 with weight 1 lets the name take all the space left after the action
            // text.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(action);
        }
    }
}
