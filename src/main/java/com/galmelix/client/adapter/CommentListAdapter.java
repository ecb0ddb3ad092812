/*
 * Binds CircleTopic comments to rows of item_topic_comment through BaseSimpleAdapter. The holder
 * keeps the whole row view so bindData can attach a click to it. The click starts
 * TopicCommentActivity from the given activity with the comment's id, the adapter's topic id, the
 * commenter's name and the comment text.
 */
package com.galmelix.client.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CircleTopic;
import com.galmelix.client.ui.circle.TopicCommentActivity;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Comments of a circle topic: the commenter's picture and name, the comment and its time. Tapping
 * a comment opens the reply form for it (TopicCommentActivity, a second-level comment of the
 * topic); the form's refresh broadcast reloads the topic screen.
 */
public class CommentListAdapter extends BaseSimpleAdapter<CircleTopic> {

    /**
     * Kept as an Activity rather than a plain Context because TopicCommentActivity.start is called
     * with it.
     */
    private final Activity activity;
    /**
     * Fixed for the adapter's life and sent with every comment opened, so one adapter serves one
     * topic.
     */
    private final String topicId;

    public CommentListAdapter(Activity activity, String topicId) {
        super(activity);
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    protected BaseHolder<CircleTopic> getHolder() {
        return new BaseHolder<CircleTopic>() {
            private View rowView;
            private ImageView headView;
            private TextView nameView, contentView, timeView;

            @Override
            public void bindViews(View view) {
                // The whole row is kept so the tap target is the full row, not one child view.
                rowView = view;
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                contentView = (TextView) view.findViewById(R.id.tv_content);
                timeView = (TextView) view.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(final CircleTopic item, int position) {
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.u_image)
                        .display(headView);
                nameView.setText(item.u_name);
                contentView.setText(item.title);
                timeView.setText(item.created_at);
                // A new listener on each bind makes a reused row open the comment it currently
                // shows.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1: the topic screen's REQUEST_COMMENT
                        TopicCommentActivity.start(activity, item.comm_id, topicId, item.u_name, item.title, "2", 1);
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_topic_comment;
    }
}
