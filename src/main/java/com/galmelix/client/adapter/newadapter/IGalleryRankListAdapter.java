/*
 * Shows ranking rows, each an ItemRankListHolder filled from an IGalleryRankBean together with the
 * rank type given at construction and the row position. In a GridLayoutManager every row spans the
 * full width, so even a multi-column grid shows one row per line.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemRankListHolder;
import com.galmelix.client.bean.newbean.IGalleryRankBean;
import com.common.http.basecore.utils.LogInfo;

public class IGalleryRankListAdapter extends RecycleBaseAdapter<IGalleryRankBean> {
    /**
     * The default of 1 is always replaced by the only constructor, and the same value goes to
     * every row.
     */
    private int rankType = 1;

    public IGalleryRankListAdapter(Context context, int rankType) {
        super(context);
        this.rankType = rankType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LogInfo.log("jdoe", "viewType =" + viewType);
        return new ItemRankListHolder(inflateView(context, R.layout.fragment_igallery_rank_list_view_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IGalleryRankBean data = mItemList.get(position);
        // The position is passed unchanged, so the first row's holder sees 0.
        if (holder instanceof ItemRankListHolder) {
            ((ItemRankListHolder) holder).bind(mContext, data, rankType, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set when the adapter attaches gets the full-width
        // lookup; any other layout manager is left as it is.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

}
