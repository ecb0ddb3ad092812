/*
 * Binds one topic to a list row. The constructor inflates the row and caches its image and two
 * text views. setData loads the topic image with a placeholder and a 1f corner radius, then shows
 * the title wrapped in # marks with the content below it.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.TopicListItemData;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 专题列表布局
 */
public class TopicItemViewHolder extends BaseViewHolder<TopicListItemData> {

    private Context mContext;

    private ImageView mTopicImg;
    private TextView mTitle;
    private TextView mContent;

    public TopicItemViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_topic_view);
        mContext = context;

        mTopicImg = $(R.id.topic_item_image);
        mTitle = $(R.id.topic_item_title);
        mContent = $(R.id.topic_item_content);
    }

    @Override
    public void setData(TopicListItemData data) {
        // A null topic returns early, leaving the row's previous content in place.
        if (null == data) {
            return;
        }
        CommonImageLoader.getLoader(mContext)
                .placeholder(R.drawable.bg_default_home_header_image)
                .load(data.getImage())
                .displayRoundCornerImage(1f, mTopicImg);
        // A title of Ink Wash is shown as #Ink Wash#; both texts go through getDataNotNull before
        // setText.
        mTitle.setText("#"+CommonUtils.getDataNotNull(data.getTitle())+"#");
        mContent.setText(CommonUtils.getDataNotNull(data.getContent()));

    }
}
