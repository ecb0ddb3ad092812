/*
 * Binds a filter name into a text block, and tapping the name opens the sort-result screen for
 * that filter. The click first copies the filter name into the bean's filter title, then starts
 * DrawingListSortResultActivity with the filter id and name.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;

public class ItemBlockHolderOld extends RecyclerView.ViewHolder {
    private TextView filterIconTv2;
    private View itemView;
    public ItemBlockHolderOld(View itemView) {
        super(itemView);
        this.itemView=itemView;
        filterIconTv2 =itemView.findViewById(R.id.filter_icon_tv2);
    }

    public void setViewData(Context mContext,IGalleryFilterBean  mIGalleryFilterBean){
        // A null bean leaves the text and any earlier click listener in place.
        if(mIGalleryFilterBean!=null){
            filterIconTv2.setVisibility(View.VISIBLE);
            filterIconTv2.setText(mIGalleryFilterBean.getFilterName());

            Log.i("ITEMBLOCKHOLDER","子标签的名字是:"+mIGalleryFilterBean.getFilterName());
            filterIconTv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIGalleryFilterBean.setFilterTitle(mIGalleryFilterBean.getFilterName());
                    // The context is cast to Activity at tap time, so the holder must be bound
                    // with an Activity context, or the click throws ClassCastException.
                    DrawingListSortResultActivity.startActivity((Activity) mContext,mIGalleryFilterBean.getFilterId(),mIGalleryFilterBean.getFilterName());
                }
            });
        }
    }
}
