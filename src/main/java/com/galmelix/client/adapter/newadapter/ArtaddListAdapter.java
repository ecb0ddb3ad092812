/*
 * Shows a list of history entries, each bound into the same row layout, whatever the view type. In
 * a grid, every row spans the full width, so the list reads as one column.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtHistoryListHolder;
import com.galmelix.client.bean.newbean.ArtHistoryBean;
import com.task.force.commonacc.sdk.log.Logger;

public class ArtaddListAdapter extends RecycleBaseAdapter<ArtHistoryBean> {

    public ArtaddListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The view type is only logged. It never changes the layout chosen.
        Logger.YMM().e("haitian", "viewType =" + viewType);
        return new ItemArtHistoryListHolder(inflateView(context, R.layout.item_artcoinlistnew, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder is checked, so every bound position must lie inside
        // mItemList.
        ArtHistoryBean data = mItemList.get(position);
        if (holder instanceof ItemArtHistoryListHolder) {
            ItemArtHistoryListHolder itemHolder = (ItemArtHistoryListHolder) holder;
            itemHolder.setData(mContext, data);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position takes the full span count, so a grid shows one item per row.
                    return manager.getSpanCount();
                }
            });
        }
    }

}
