/*
 * Adapter that shows a list of users, one TopicLikeUserHolder row per UserBean in the base class's
 * item list. Every view type gets the same row layout, and binding fills only holders of that
 * class, passing each the user at the same position.
 */
package com.galmelix.client.ui.circle.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.circle.holder.TopicLikeUserHolder;

public class LikeUserListAdapter extends RecycleBaseAdapter<UserBean> {
    private Context ctx;

    public LikeUserListAdapter(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // viewType is ignored, so every row the base class asks for is built with the like-user
       // layout.
       TopicLikeUserHolder holder = new TopicLikeUserHolder(ctx, inflateView(ctx, R.layout.topic_detail_like_user_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof TopicLikeUserHolder) {
            ((TopicLikeUserHolder) holder).setData(mItemList.get(position));
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
