/*
 * Holds one text label inflated from the labs item layout; callers bind it through setViewData
 * with a plain string instead of the model type.
 */
package com.galmelix.client.ui.user.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.model.UserInfoDrawItemModel;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class LabsHolder extends BaseViewHolder<UserInfoDrawItemModel> {
    private Context context;
    private TextView nameTv;

    public LabsHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_detail_normal_user_draw_labs);
        this.context = context;
        nameTv = $(R.id.labsTv);
    }

    /**
     * Sets the label directly; a null name shows empty text.
     */
    public void setViewData(String name) {
        nameTv.setText(name);
    }

}
