/*
 * Shows one artwork in the gallery works filter grid and opens the work detail screen when the
 * cover is tapped. bind sets the title text and hides the tag. It then computes the cover height
 * from the grid item width and the bean's plates value. Last, it requests the image at that size
 * with a randomly chosen default background.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.galmelix.client.util.Util;
import com.common.core.manage.GlideImageLoaderManager;

import java.util.Random;

import unnamed.ImageRequestFactory;

/**
 * 画廊-作品筛选布局
 */

public class ItemGalleryFilterWorksHolder extends RecyclerView.ViewHolder {

    private ImageView cover;
    private TextView titleText , tagText ;

    public ItemGalleryFilterWorksHolder(View view) {
        super(view);
        cover = (ImageView) view.findViewById(R.id.content_iv);
        titleText = (TextView) view.findViewById(R.id.content_title_tv);
        tagText = (TextView) view.findViewById(R.id.content_tag_tv);
    }

    /**
     * mItemWidth is the pixel width of one grid cell, supplied by the caller.
     */
    public void bind(final Context mContext,int mItemWidth,final ArtGalleryProductBean bean){

        if(bean != null){
            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mContext,cover,bean.getAgProductUrl(),R.drawable.igallery_bg_default);
            titleText.setText(bean.getAgProductName());
            tagText.setVisibility(View.GONE);

            // The existing layout params object is edited in place: the width fills the parent and
            // the height follows the plates value.
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Plates 2 gives a tall cover twice the item width; any other value gives a 4:3
            // landscape cover. For example, a width of 300 gives 600 for plates 2 and 300 / 4 * 3
            // = 225 otherwise.
            if(bean.getPlates() == 2){
                lp.height =  (int)(mItemWidth / 1f * 2f);
            }else{
                lp.height =  (int)(mItemWidth / 4f * 3f);
            }

            // 随机选取占位图
            int placeIndex = new Random().nextInt(4);
            // nextInt(4) yields 0 to 3, so one of four default backgrounds is picked on each bind.
            // The same drawable serves as both placeholder and error image.
            int placeholder = Util.getDefaultBg(placeIndex);
            // Requests the image at mItemWidth by the computed height so the loaded image matches
            // the cell size.
            ImageRequestFactory.with(mContext)
                    .load(bean.getAgProductUrl())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .override(mItemWidth, lp.height)
                    .into(cover);


            // Only the cover is clickable; the title area does not open the detail.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    IGalleryWorkDetailActivity.launch((Activity)mContext, bean.getAgProductId(),bean.getAgProductName());
                }
            });
        }
    }
}
