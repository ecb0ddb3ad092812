/*
 * Lets the user pick themes for a work. Each row is a CheckBox whose checked state mirrors the
 * ThemeList item's select flag. getSelectedIds reads those flags back as a comma-joined string of
 * ids.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.galmelix.client.R;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;

/**
 * The themes a work can be given on the upload screen; tapping one checks or unchecks it.
 */
public class WorkThemeAdapter extends BaseSimpleAdapter<ThemeList> {

    public WorkThemeAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ThemeList> getHolder() {
        return new BaseHolder<ThemeList>() {
            private CheckBox themeBox;

            @Override
            public void bindViews(View view) {
                themeBox = (CheckBox) view.findViewById(R.id.cb_theme);
            }

            @Override
            public void bindData(final ThemeList item, int position) {
                themeBox.setText(item.title);
                // Clears any change listener before setChecked, so restoring a reused box's state
                // triggers nothing.
                themeBox.setOnCheckedChangeListener(null);
                themeBox.setChecked(item.isSelect());
                // A click listener runs after the box has toggled, so isChecked already gives the
                // new state. It is set on every bind, so a reused box updates the item it now
                // shows.
                themeBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelect(themeBox.isChecked());
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_work_theme;
    }

    /** The checked themes' ids joined by "," ("" when none is checked). */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isSelect()) {
                // A comma goes only before the second and later ids: with ids 3, 7 and 9, and 3
                // and 9 checked, the result is 3,9.
                ids.append(ids.length() == 0 ? "" : ",").append(getItem(i).id);
            }
        }
        return ids.toString();
    }
}
