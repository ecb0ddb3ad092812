/*
 * Shows a section header with the section title and two more views, both of which open the label
 * selection screen with the same fixed arguments.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.drawinglist.ui.AllLabelSelectActivity;

public class BJHotHeaderRecyclerViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleTv;
    private final Context mContext;

    public BJHotHeaderRecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.titleTv);

        ImageView moreIv = itemView.findViewById(R.id.moreIv);
        TextView moreTv = itemView.findViewById(R.id.moreTv);

        // Icon and text have identical listeners, so tapping either one opens the label selection
        // screen.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllLabelSelectActivity.launch(mContext, 1,"");
            }
        });
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllLabelSelectActivity.launch(mContext, 1,"");
            }
        });
    }

    /**
     * Sets only the title; the more views ignore the bound data and always pass 1 and an empty
     * string.
     */
    public void setData(DiscoveryBean mDiscoveryBean) {
        titleTv.setText(mDiscoveryBean.getTitle());
    }
}
