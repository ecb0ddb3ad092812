/*
 * A RecyclerView row with one clickable comment area; a tap posts one of two event bus beans,
 * chosen by the string given to setViewData.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.FindSpecialEventBusBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

import org.greenrobot.eventbus.EventBus;

public class ItemCommentAlertHolder extends RecyclerView.ViewHolder {

    private LinearLayout specialTopicCommentLayout;

    public ItemCommentAlertHolder(View itemView, int index, boolean flag) {
        super(itemView);
        initView(itemView);
    }

    public ItemCommentAlertHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        specialTopicCommentLayout = (LinearLayout) view.findViewById(R.id.special_topic_comment_layout);
    }

    /**
     * The url string is compared only with "topic" and is never loaded.
     */
    public void setViewData(Context context, final String url) {
        specialTopicCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "topic" posts a comment bean tagged "comment"; any other value, null included,
                // posts a special-topic bean tagged "s_f".
                if ("topic".equals(url)) {
                    IGalleryCommentBean iGalleryBlockBeans = new IGalleryCommentBean();
                    iGalleryBlockBeans.setBaseTag("comment");
                    EventBus.getDefault().post(iGalleryBlockBeans);
                } else {
                    FindSpecialEventBusBean findSpecialEventBusBean = new FindSpecialEventBusBean();
                    findSpecialEventBusBean.setTagTxt("s_f");
                    EventBus.getDefault().post(findSpecialEventBusBean);

                }
            }
        });
    }
}
