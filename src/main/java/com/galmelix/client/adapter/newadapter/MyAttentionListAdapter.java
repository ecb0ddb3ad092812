/*
 * Lists the accounts the user follows: each MyFansBean is drawn by MyAttentionHolder, and the
 * footer view type is left to RecycleBaseAdapter. The isSelf flag given at construction is passed
 * unchanged to every holder, and onAttachedToRecyclerView makes each item span a full grid row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.MyAttentionHolder;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.task.force.commonacc.sdk.log.Logger;

public class MyAttentionListAdapter extends RecycleBaseAdapter<MyFansBean> {
    /**
     * Not read by this adapter itself; it is forwarded to each MyAttentionHolder.setViewData call.
     */
    private boolean isSelf;
    public MyAttentionListAdapter(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FOOT_TYPE rows are created by the base adapter; every other view type gets
        // my_fans_list_layout wrapped in a MyAttentionHolder.
        if (FOOT_TYPE == viewType) {

            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            Logger.YMM().e("jdoe", "viewType =" + viewType);
            return new MyAttentionHolder(inflateView(context, R.layout.my_fans_list_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders are bound by the base class before mItemList is read, so a footer
        // position is never looked up in the item list.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            MyFansBean mcollectProductBean = mItemList.get(position);
            if (holder instanceof MyAttentionHolder) {
                MyAttentionHolder mHolder = (MyAttentionHolder) holder;
                mHolder.setViewData(mContext, mcollectProductBean, isSelf);
            }
        }

    }

    /**
     * Returning getSpanCount for every position makes each followed account take a whole grid row;
     * without a GridLayoutManager nothing is changed.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    return gridLayoutManager.getSpanCount();
                }
            });
        }

    }

}
