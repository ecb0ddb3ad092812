/*
 * Lists share members as full-width rows, each with a delete icon. The adapter does not change its
 * own list on delete. It tags the member bean with "removeShareUser" and posts it on the default
 * EventBus, leaving the removal to whatever subscribes to that bean type. There is a single view
 * type and no footer branch.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemShareSlaveHolder;
import com.galmelix.client.bean.newbean.IGallerySlaveBean;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class IGalleryShareMembersListAdapter extends RecycleBaseAdapter<IGallerySlaveBean> {
    public IGalleryShareMembersListAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Context context = viewGroup.getContext();
            Logger.YMM().e("haitian","viewType ="+viewType);
            return new ItemShareSlaveHolder(
                inflateView(context, R.layout.activity_share_equ_members_item_layout
                        , viewGroup
                        , false
                )
            );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each position must index into mItemList, because this adapter has no footer branch.
        final IGallerySlaveBean mIGallerySlaveBean  = mItemList.get(position);
        if(holder instanceof ItemShareSlaveHolder){
            ItemShareSlaveHolder listHolder = (ItemShareSlaveHolder)holder;
            listHolder.setViewData(mContext,mIGallerySlaveBean);
            // The listener goes on the delete icon only, so tapping elsewhere in the row does
            // nothing here.
            listHolder.igalleryDelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除slave
                    mIGallerySlaveBean.setBaseTag("removeShareUser");
                    // Posting does not touch mItemList or notify the adapter, so the row stays
                    // visible until the list is updated elsewhere.
                    EventBus.getDefault().post(mIGallerySlaveBean);
                }
            });
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Every row spans the full grid width.
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
