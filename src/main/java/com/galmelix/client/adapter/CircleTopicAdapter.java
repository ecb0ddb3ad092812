/*
 * Binds CircleTopicList items to rows of item_circle_topic through BaseSimpleAdapter. In bindData
 * the holder fills the author's avatar and name, the text, the time and the comment count. It
 * shows a picture only when the topic has one, and then only the first.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CircleTopicList;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Topics of a circle's page: the author's picture and name, the topic's text, its first picture
 * (a topic's pictures come joined by "-"), its time and number of comments.
 */
public class CircleTopicAdapter extends BaseSimpleAdapter<CircleTopicList> {

    public CircleTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<CircleTopicList> getHolder() {
        return new BaseHolder<CircleTopicList>() {
            private ImageView headView, imageView;
            private TextView nameView, contentView, timeView, numView;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                contentView = (TextView) view.findViewById(R.id.tv_content);
                imageView = (ImageView) view.findViewById(R.id.iv_image);
                timeView = (TextView) view.findViewById(R.id.tv_time);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(CircleTopicList item, int position) {
                // The author's avatar comes from u_image, not image; image holds the topic's own
                // pictures.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.u_image)
                        .display(headView);
                nameView.setText(item.name);
                contentView.setText(item.title);
                // A null or empty image hides the picture view. Visibility is set in both branches
                // so a row bound again from a topic with pictures to one without doesn't keep the
                // old picture.
                if (item.image == null || item.image.isEmpty()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    CommonImageLoader.getLoader(context)
                            .placeholder(R.drawable.default_bg_cdb3dd)
                            .load(item.image.split("-")[0])
                            .display(imageView);
                }
                timeView.setText(item.created_at);
                numView.setText(item.comms_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_circle_topic;
    }
}
