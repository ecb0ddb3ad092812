/*
 * Adapter for smart-search suggestion rows, built on RecycleBaseAdapter and its inherited
 * mItemList, mContext, mFooterAdded and FOOT_TYPE. Normal rows are SmartSearchTipsHolder
 * instances, bound with the ArtAtlasSmartSearchBean at the same position. The footer view type and
 * BaseNoDataHolder binding go back to the base class. In a grid, it installs a span lookup so the
 * footer row fills the whole width, and then runs the base attach.
 */
package com.galmelix.client.art.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.holder.SmartSearchTipsHolder;
import com.galmelix.client.art.model.ArtAtlasSmartSearchBean;

public class SmartSearchTipsAdapter extends RecycleBaseAdapter<ArtAtlasSmartSearchBean> {

    public SmartSearchTipsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class creates the holder for the footer type; every other type gets a tips row.
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent,viewType);
        }
        Context context = parent.getContext();
        return new SmartSearchTipsHolder(inflateView(context, R.layout.item_art_atlas_smart_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is bound by the base class. Other rows index mItemList directly, which
        // relies on the footer lying past the last entry.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            ArtAtlasSmartSearchBean molde = mItemList.get(position);
            SmartSearchTipsHolder tipsHolder = (SmartSearchTipsHolder) holder;
            tipsHolder.setData(mContext,molde);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only delegates, so view types come entirely from the base class.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manger = recyclerView.getLayoutManager();
        // Chains over any existing lookup. With span count 2, 6 entries and the footer on,
        // position 6 spans 2, and positions 0 to 5 use the old lookup, or 1 if there was none.
        if (manger instanceof GridLayoutManager){
            final GridLayoutManager gridManager = ((GridLayoutManager)manger);
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            //判断当前位置为最后一个的时候，进行spanSize配置重置
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(mFooterAdded&&mItemList!=null&&mItemList.size()>0&&(position==mItemList.size()))
                    {
                        return gridManager.getSpanCount();
                    }else{
                        return spanSizeLookup!=null?spanSizeLookup.getSpanSize(position):1;
                    }
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

}
