/*
 * Binds one video tile in a two-column staggered grid, sizing it by orientation before loading the
 * cover. setData takes half the screen width and picks a height from the plates value. It applies
 * that size to the tile container and requests the image at the same size with a random
 * placeholder.
 */
package com.galmelix.client.ui.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class UserVideoHolder extends BaseViewHolder<VideoBean> {

    public ImageView mImageView;//图像视频列表
    public View itemView;
    public TextView titleTv;
    private RelativeLayout rl;

    public UserVideoHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.mImageView = (ImageView) itemView.findViewById(R.id.my_collect_list_image);

        this.titleTv = (TextView) itemView.findViewById(R.id.myvideo_list_name);
        this.rl = (RelativeLayout) itemView.findViewById(R.id.rl);

    }


    @Override
    public void setData(VideoBean model) {
        // A null model leaves the holder showing whatever it was last bound to.
        if (model == null) return;
        int imageWidth = ScreenUtil.getScreenWidth(mImageView.getContext()) / 2;
        ViewGroup.LayoutParams imageParams = mImageView.getLayoutParams();
        imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example on a 1080 px screen: imageWidth is 540, so plates 1 gives 540 × 208 / 370 = 303
        // px and any other value gives 540 × 655 / 370 = 955 px.
        if (model.getPlates() == 1) {
            //横版
            int oldimageH = (int) (imageWidth * 208.0f / 370);
            imageParams.height = oldimageH;
        } else {
            //竖版
            int oldimageH = (int) (imageWidth * 655.0f / 370);
            imageParams.height = oldimageH;
        }
        // nextInt(4) picks an index from 0 to 3, so the placeholder can differ between binds of
        // the same item.
        int defaultImg = Util.getDefaultBg(new Random().nextInt(4));
        ImageSize imageSize = new ImageSize(imageWidth, imageParams.height);

        // The cast requires rl to be the item root laid out directly by the
        // StaggeredGridLayoutManager; layout params from any other parent throw
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams rlParams = (StaggeredGridLayoutManager.LayoutParams) rl.getLayoutParams();
        rlParams.width = imageWidth;
        rlParams.height = imageParams.height;
        rl.setLayoutParams(rlParams);
        CommonImageLoader.getLoader(mImageView.getContext()).load(model.getImage()).size(imageSize.getWidth(), imageSize.getHeight()).placeholder(defaultImg).centerCrop().display(mImageView);
        this.titleTv.setText(model.getVideoName());
    }

}
