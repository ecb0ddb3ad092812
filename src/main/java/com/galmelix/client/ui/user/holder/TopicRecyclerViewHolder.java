/*
 * Binds one topic card by hiding the divider and header bar, sizing the cover and its background
 * from the screen width, and loading the cover image and texts. The view lookups happen once in
 * the constructor. setViewData must run on every bind because it also replaces the item's click
 * listener, which opens the topic screen.
 */
package com.galmelix.client.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ArtTopicListBean;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class TopicRecyclerViewHolder extends BaseViewHolder<ArtTopicListBean.ArtTopicBean> {

    public ImageView topic_image;
    public TextView tv_topic_title;
    public TextView tv_topic_title_desc;
    public ImageView subjectImgBg;
    private View divider;
    private View home_header_layout;

    public TopicRecyclerViewHolder(View itemView) {
        super(itemView);
        topic_image = (ImageView) itemView.findViewById(R.id.home_subject_image);
        subjectImgBg = (ImageView) itemView.findViewById(R.id.home_subject_image_bg);
        tv_topic_title = (TextView) itemView.findViewById(R.id.home_subject_title);
        tv_topic_title_desc = (TextView) itemView.findViewById(R.id.home_subject_subtitle);
        divider = itemView.findViewById(R.id.divider);
        home_header_layout = itemView.findViewById(R.id.home_subject_title_bar);
    }

    public void setViewData(final ArtTopicListBean.ArtTopicBean bean, final Context mContext) {
        divider.setVisibility(View.GONE);
        home_header_layout.setVisibility(View.GONE);
        // Card width is the screen width minus 15 dp on each side, and the cover height is two
        // fifths of it. Example: a 1080 px screen at 3 px per dp gives 990 by 396.
        int screenWidth = ScreenUtil.getScreenWidth(mContext) - 2 * DensityUtil.dp2px(mContext, 15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 2 / 5f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topic_image.setLayoutParams(layoutParams);
        // The background is scaled up from the card width and kept at its own ratio, then
        // shortened by 1 dp. Continuing the example: 990 × 367 / 354 gives 1026 wide, and 1026 ×
        // 152 / 367 gives 424, minus 3 for 421 high.
        int bgW = (int) (screenWidth * 367 / 354f);
        int bgH = ((int) ((bgW * 152) / 367f)) - DensityUtil.dp2px(mContext, 1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(bgW, bgH);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        subjectImgBg.setLayoutParams(layoutParams2);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, bean.getImage(), topic_image, R.drawable.default_bg_f3ead0, 2.5f);
        tv_topic_title.setText(bean.getTitle());
        tv_topic_title_desc.setText(bean.getContent());
        // The id is turned into a string up front so the listener captures a fixed value instead
        // of reading the bean at tap time.
        final String subjectId = bean.getId() + "";
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecialNewActivity.startActivity(mContext, subjectId);
            }
        });
    }
}
