/*
 * Shows circle members in a grid and keeps a single-choice selection inside the member beans
 * themselves. enterManageMode and exitManageMode set showCb on every member, clear every flag and
 * refresh. A check box click clears all flags and sets only the clicked member's, so at most one
 * member is flagged. getSelectedUid returns the u_id of the first flagged member in list order.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CircleMember;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Members of a circle in a grid: picture and name. In manage mode (the circle's creator) every
 * member shows a check box (showCb); checking one selects that member (flag) for removal and
 * clears the others, and getSelectedUid gives its id.
 */
public class CircleMemberAdapter extends BaseSimpleAdapter<CircleMember> {

    public CircleMemberAdapter(Context context) {
        super(context);
    }

    public void enterManageMode() {
        setManageMode(true);
    }

    public void exitManageMode() {
        setManageMode(false);
    }

    /**
     * Flags are cleared both on entering and on leaving, so no selection carries over from one
     * manage session to the next; with no data, only the refresh runs.
     */
    private void setManageMode(boolean manage) {
        if (list != null) {
            for (CircleMember member : list) {
                member.showCb = manage;
                member.flag = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Id of the member checked in manage mode, or null when none is.
     */
    public String getSelectedUid() {
        // Scans in list order and returns at the first flag; the click handler keeps at most one
        // flag set.
        if (list != null) {
            for (CircleMember member : list) {
                if (member.flag) {
                    return member.u_id;
                }
            }
        }
        return null;
    }

    @Override
    protected BaseHolder<CircleMember> getHolder() {
        return new BaseHolder<CircleMember>() {
            private ImageView headView;
            private TextView nameView;
            private CheckBox checkBox;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                checkBox = (CheckBox) view.findViewById(R.id.cb_select);
            }

            @Override
            public void bindData(final CircleMember item, int position) {
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(headView);
                nameView.setText(item.nike);
                // Visibility and checked state are set on every bind, so a row shown again for
                // another member never keeps the previous member's box.
                checkBox.setVisibility(item.showCb ? View.VISIBLE : View.GONE);
                checkBox.setChecked(item.flag);
                // A fresh listener on each bind makes the click act on the member this row shows
                // now.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check box toggles itself before onClick runs, so isChecked is
                        // already the new state. Tapping the checked member therefore unchecks it
                        // and leaves none selected.
                        boolean checked = checkBox.isChecked();
                        for (CircleMember member : list) {
                            member.flag = false;
                        }
                        item.flag = checked;
                        // Redraws every row so the other members' boxes show as unchecked.
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_circle_member;
    }
}
