/*
 * Binds one filter block into a grid: a rounded filter image, the filter name and a selection
 * marker. setViewData reads the bean's isSelect flag on every bind, so changing that flag and
 * rebinding updates the marker.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.Random;

public class ItemBlockHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private TextView filterIconTv2;
    public  View  selectStateIcon;
    ImageView image;

    public ItemBlockHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        filterIconTv2 = itemView.findViewById(R.id.filter_icon_tv2);
        selectStateIcon = itemView.findViewById(R.id.selectStateIcon);
        image = itemView.findViewById(R.id.filter_icon_iv);
    }

    public void setViewData(Context mContext, IGalleryFilterBean mIGalleryFilterBean) {
        // A null bean leaves every view as the previous bind set it.
        if (mIGalleryFilterBean != null) {
            // One of four default backgrounds is chosen at random as the loader's fallback, and
            // the image gets a corner radius of 2.5.
            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            ImageLoaderV4.getInstance().displayRoundImage(mContext, mIGalleryFilterBean.getFilterUrl(), image, defaultBg, 2.5f);


            filterIconTv2.setVisibility(View.VISIBLE);
            filterIconTv2.setText(mIGalleryFilterBean.getFilterName());

            String title = mIGalleryFilterBean.getFilterName();

            if (mIGalleryFilterBean.isSelect()) {
                selectStateIcon.setVisibility(View.VISIBLE);
            } else {
                selectStateIcon.setVisibility(View.GONE);
            }


        }
    }

}
