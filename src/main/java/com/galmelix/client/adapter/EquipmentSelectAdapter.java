/*
 * Backs a checkable device list whose selection lives in each Equipment's flag field, so it
 * survives row recycling and is what getSelectedIds reads back. Each path that changes flags ends
 * in updateButtons: setData, selectAll, clearSelection and a tap on a row's box. updateButtons
 * recomputes the two controls passed in at construction. The adapter writes to those two views
 * directly, so they must exist before setData is first called.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;

import java.util.List;

/**
 * The devices of the push popup, each with a check box; the selection is kept in each device's
 * flag. The popup's push button is enabled while at least one device is checked, and its
 * "select all" box is checked while every device is.
 */
public class EquipmentSelectAdapter extends BaseSimpleAdapter<Equipment> {

    /**
     * Changed only through updateButtons, which enables it while any flag is set.
     */
    private final Button pushButton;
    private final CheckBox selectAllCheckBox;

    public EquipmentSelectAdapter(Context context, Button pushButton, CheckBox selectAllCheckBox) {
        super(context);
        this.pushButton = pushButton;
        this.selectAllCheckBox = selectAllCheckBox;
    }

    @Override
    public void setData(List<? extends Equipment> data) {
        // Flags that arrive with the data are kept as they are; the controls are then brought in
        // line with them.
        super.setData(data);
        updateButtons();
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void clearSelection() {
        setAllSelected(false);
    }

    /** The e_id of every checked device, joined with commas (the form jpushEquipment sends). */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).flag) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(getItem(i).e_id);
            }
        }
        return ids.toString();
    }

    /**
     * Writes the flags of all items, then syncs the two controls from them.
     */
    private void setAllSelected(boolean selected) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).flag = selected;
        }
        updateButtons();
    }

    private void updateButtons() {
        boolean any = false;
        // Starting from false on an empty list leaves "select all" unchecked when there are no
        // devices. any stays false too, so the push button is disabled.
        boolean all = getCount() > 0;
        for (int i = 0; i < getCount(); i++) {
            any |= getItem(i).flag;
            all &= getItem(i).flag;
        }
        pushButton.setEnabled(any);
        selectAllCheckBox.setChecked(all);
    }

    @Override
    protected BaseHolder<Equipment> getHolder() {
        return new BaseHolder<Equipment>() {
            private CheckBox checkBox;
            private TextView titleView;

            @Override
            public void bindViews(View view) {
                checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                titleView = (TextView) view.findViewById(R.id.tv_title);
            }

            @Override
            public void bindData(final Equipment item, int position) {
                // A device with an empty or null title is shown by its mac_id instead.
                titleView.setText(TextUtils.isEmpty(item.title) ? item.mac_id : item.title);
                checkBox.setOnClickListener(null);
                checkBox.setChecked(item.flag);
                // The listener is replaced on each bind, so a tap updates the item now bound and
                // not the one the recycled row showed before.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the box after the click has already toggled it, so the flag takes
                        // the new state.
                        item.flag = checkBox.isChecked();
                        updateButtons();
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_equipment_select;
    }
}
