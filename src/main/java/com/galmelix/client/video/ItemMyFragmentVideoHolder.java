/*
 * Binds one video entry to a grid cell. Its cover image is loaded center-cropped through
 * ImageLoaderV4, and its duration is shown as formatted text.
 */
package com.galmelix.client.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ItemMyFragmentVideoHolder extends BaseViewHolder<VideoBean> {

    public View itemView;
    public ImageView mImageView;
    public TextView videoDurationTv;

    public ItemMyFragmentVideoHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mImageView = (ImageView) itemView.findViewById(R.id.my_collect_list_image);
        videoDurationTv = (TextView) itemView.findViewById(R.id.videoDurationTv);
    }

    @Override
    public void setData(VideoBean bean) {
        // A null bean leaves the views untouched, so a recycled holder keeps whatever the previous
        // item showed.
        if (bean != null) {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //封面图
            ImageLoaderV4.getInstance().displayImage(itemView.getContext(), bean.getImage(), mImageView);
            // The duration value is scaled by 1000 before LocaleUtil.getGapTime formats it, so 90
            // becomes 90000.
            videoDurationTv.setText(LocaleUtil.getGapTime(Long.valueOf(bean.getVideoDuration()) * 1000));
        }
    }
}
