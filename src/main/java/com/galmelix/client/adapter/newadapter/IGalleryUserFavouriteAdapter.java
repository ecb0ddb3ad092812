/*
 * Lists a user's follow and fan entries, giving every non-footer row an ItemUserFavouriteHolder.
 * Footer and no-data holders come from the base adapter, and under a grid layout every row spans
 * the full width.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemUserFavouriteHolder;
import com.galmelix.client.bean.newbean.IGalleryUserFollowAndFansBean;
import com.task.force.commonacc.sdk.log.Logger;

public class IGalleryUserFavouriteAdapter extends RecycleBaseAdapter<IGalleryUserFollowAndFansBean> {

    /**
     * Needs only a context; items and footer state live in the base adapter.
     */
    public IGalleryUserFavouriteAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        // Logs each requested view type at error level under a fixed tag every time a holder is
        // created.
        Logger.YMM().e("haitian","viewType ="+viewType);
        // Every view type other than the footer maps to this one holder and layout.
        return new ItemUserFavouriteHolder(inflateView(context, R.layout.fragment_igallery_community_list_view_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // BaseNoDataHolder rows come from the base adapter's creation path and must be bound
        // there, before mItemList.get, which would have no item at that position.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // A non-footer position is read from the item list before the holder's class is checked.
        IGalleryUserFollowAndFansBean bean = mItemList.get(position);
        if (holder instanceof ItemUserFavouriteHolder) {
            ItemUserFavouriteHolder finishItemHolder = (ItemUserFavouriteHolder) holder;
            finishItemHolder.setViewData(mContext, bean);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Each position returns the span count, so a grid shows one entry per row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

}
