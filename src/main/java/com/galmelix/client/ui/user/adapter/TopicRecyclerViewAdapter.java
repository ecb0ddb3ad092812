/*
 * Fills a RecyclerView list of ArtTopicBean items. Each row is inflated from
 * multi_item_home_subject into a TopicRecyclerViewHolder, which is given the item and the context
 * to draw itself.
 */
package com.galmelix.client.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.bean.ArtTopicListBean;
import com.galmelix.client.ui.user.holder.TopicRecyclerViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TopicRecyclerViewAdapter extends RecyclerArrayAdapter<ArtTopicListBean.ArtTopicBean> {
    private final Context context;

    public TopicRecyclerViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.multi_item_home_subject, parent, false);
        return new TopicRecyclerViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because OnCreateViewHolder creates only TopicRecyclerViewHolder
        // instances.
        TopicRecyclerViewHolder firstDraw = (TopicRecyclerViewHolder) holder;
        firstDraw.setViewData(getItem(position), context);
    }

}
