/*
 * Binds the comment prompt row of a list item so that tapping it posts an EventBus event to
 * whatever subscriber is registered. The holder only posts and never listens. Both constructors
 * look up the same layout, so setViewData must be called after construction to attach the click
 * listener.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.FindSpecialEventBusBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class SpecialItemCommentAlertHolder extends BaseViewHolder {


    private LinearLayout specialTopicCommentLayout;

    public SpecialItemCommentAlertHolder(View view) {
        super(view);
        specialTopicCommentLayout = view.findViewById(R.id.special_topic_comment_layout);
    }

    public SpecialItemCommentAlertHolder(View view, int viewType, boolean showComment) {
        super(view);
        specialTopicCommentLayout = view.findViewById(R.id.special_topic_comment_layout);
    }


    public void setViewData(Context context, final String url) {
        specialTopicCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url argument acts as a mode switch. Exactly "topic" posts an
                // IGalleryCommentBean tagged "comment"; any other value, including null, posts a
                // FindSpecialEventBusBean tagged "s_f". The value is captured from the last
                // setViewData call and compared only when the row is tapped.
                if ("topic".equals(url)) {
                    IGalleryCommentBean event = new IGalleryCommentBean();
                    event.setBaseTag("comment");
                    EventBus.getDefault().post(event);
                } else {
                    FindSpecialEventBusBean findBean = new FindSpecialEventBusBean();
                    findBean.setTagTxt("s_f");
                    EventBus.getDefault().post(findBean);
                }

            }
        });
    }
}
