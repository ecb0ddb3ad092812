/*
 * Binds a home-list video-course header with a cover image, video name, uploader avatar and
 * nickname. The header title and the check-more target both depend on channel. For "2", a fixed
 * title is shown and ArtCourseListActivity2 opens. Otherwise the item's title, or a default
 * string, is shown and also passed to ArtCourseListActivity. A tap anywhere on the item opens the
 * single video by its id.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.ui.ArtCourseListActivity;
import com.galmelix.client.main.ui.ArtCourseListActivity2;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeArtVideoItemView extends MultiItemView<ArtCourseBean> {
    private Context mContext;
    private String channel;

    ImageView mVideoImgIv;

    TextView mVideoTitleTv;

    TextView mUserNickTv;

    TextView headerTitle;

    ImageView mUserImgIv;

    View mVContainer;

    public HomeArtVideoItemView(Context mContext, String channel) {
        this.mContext = mContext;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_video_header;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final ArtCourseBean item, int position) {
        mVideoImgIv = holder.getView(R.id.home_video_header_iv);
        mVideoTitleTv = holder.getView(R.id.home_video_title_tv);
        mUserNickTv = holder.getView(R.id.home_video_user_name_tv);
        headerTitle = holder.getView(R.id.home_header_title);
        mUserImgIv = holder.getView(R.id.home_video_user_img_iv);
        mVContainer = holder.getView(R.id.v_container);
        // The content block is made visible on every bind, whatever state a recycled view was left
        // in.
        holder.setVisible(R.id.home_video_header_content, true);
        ViewGroup.LayoutParams layoutParams = mVideoImgIv.getLayoutParams();
        layoutParams.width = ScreenUtil.getScaleSizeWith720(mContext, 660);
        // Cover height is half its scaled width in integer arithmetic; for example, a width of 990
        // gives 495.
        layoutParams.height = layoutParams.width * 600 / 1200;
        mVideoImgIv.setLayoutParams(layoutParams);
        /**
         * channel 为 2 时标题是固定的，否则有内容就显示接口返回数据，没有内容就显示固定数据
         */
        if ("2".equals(channel)) {
            headerTitle.setText(R.string.art_type_course_txt);
        } else {
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.setText(R.id.home_header_title, item.getTitle());
            } else {
                headerTitle.setText(R.string.video_header_tips);
            }
        }

        // Check-more follows the same channel and empty-title rules as the header text, so the
        // list screen receives the same title the header shows.
        holder.setOnClickListener(R.id.home_header_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(channel)) {
                    ArtCourseListActivity2.launch(mContext);
                } else {
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ArtCourseListActivity.launch(mContext, channel, item.getTitle());
                    } else {
                        ArtCourseListActivity.launch(mContext, channel, mContext.getString(R.string.video_header_tips));
                    }
                }
            }
        });

        // The cover loads with no placeholder, unlike the avatar below, which falls back to
        // default_user_img.
        ImageLoaderV4.getInstance().displayImage(mContext, item.getImage(), mVideoImgIv);
        mVideoTitleTv.setText(item.getVideoName());
        ImageLoaderV4.getInstance().displayCircleImage(mContext, item.getMemberImage(), mUserImgIv, R.mipmap.default_user_img);
        mUserNickTv.setText(item.getMemberNike());

        // The listener captures this bind's item, so a tap opens the video whose id was bound
        // here.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtBaseDetailActivity.launchSingleVideo(mContext, item.getId());
            }
        });
    }
}
