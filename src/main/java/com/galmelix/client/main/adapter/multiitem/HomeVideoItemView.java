/*
 * Binds the home video card: a fixed section title with a "more" link that opens the video course
 * list for the stored channel, and one video whose cover, title, uploader avatar and name come
 * from the model. Tapping the video area opens that single video's page. The context and channel
 * are set in the constructor and used both while binding and later inside the click listeners.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.model.VideoModel;
import com.galmelix.client.main.ui.ArtCourseListActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeVideoItemView extends MultiItemView<VideoModel> {
    private Context mContext;
    /**
     * Passed on unchanged when the course list is launched; the card's own content never reads it.
     */
    private String channel;

    public HomeVideoItemView(Context context,  String channel) {
        this.mContext = context;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_video;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, VideoModel item, int position) {
        //The recommended video
        holder.setText(R.id.common_home_title_text,mContext.getResources().getString(R.string.video_header_tips));
        //查看更多
        holder.setOnClickListener(R.id.common_home_title_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频列表
                ArtCourseListActivity.launch(mContext,channel);
            }
        });

        ImageView home_video_cover_iv = holder.getView(R.id.home_video_cover_iv);
        ImageLoaderV4.getInstance().displayImage(mContext, item.getCoverUrl(), home_video_cover_iv);
        //视频标题
        holder.setText(R.id.home_video_title,item.getTitle());
        //用户头像
        ImageView home_video_user_img = holder.getView(R.id.home_video_user_img);
        // Draws the avatar as a circle, with default_user_img passed as the fallback resource.
        ImageLoaderV4.getInstance().displayCircleImage(mContext, item.getUserImg(),home_video_user_img,R.mipmap.default_user_img);
        //用户名字
        holder.setText(R.id.home_video_user_name,item.getUserName());
        //整个条目标点击
        final String id = item.getId();
        holder.setOnClickListener(R.id.home_video_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单个视频页
                ArtBaseDetailActivity.launchSingleVideo(mContext,id);
            }
        });
    }
}
