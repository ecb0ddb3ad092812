/*
 * Shows the heading of a filter block. An empty or null string leaves the text unchanged, so a
 * recycled row keeps its previous title.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class ItemFilterTitleHolder extends RecyclerView.ViewHolder{

    private TextView titleTv;
    public ItemFilterTitleHolder(View itemView) {
        super(itemView);
        titleTv = (TextView) itemView.findViewById(R.id.filter_block_title_tv);
    }

    public void setViewData(Context mContext, String str){
        if(!TextUtils.isEmpty(str)){
            titleTv.setText(str);
        }
    }
}
