/*
 * Lists filter choices as title rows plus blocks of three types, IV, TXT and YEARS, all drawn from
 * IGalleryFilterBean items. Each bean's getType() picks the view type. Titles get
 * ItemFilterTitleHolder, while all three block types share ItemFilterBlockHolder and one layout,
 * and the holder receives the whole bean. In a GridLayoutManager, the span lookup gives IV and TXT
 * blocks 3 spans, YEARS blocks 4 spans, and titles the full row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFilterBlockHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFilterTitleHolder;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;

public class IGalleryFilterAdapter extends RecycleBaseAdapter<IGalleryFilterBean> {

    public IGalleryFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (viewType == AdapterDataTypeValues.TYPE_FILTER_TITLE_LIST.TYPE) {//标题
            viewHolder = new ItemFilterTitleHolder(inflateView(context, R.layout.fragment_find_block_filter_title_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FILTER_BLOCK_IV_LIST.TYPE) {
            viewHolder = new ItemFilterBlockHolder(inflateView(context, R.layout.igallery_filter_item_layout, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FILTER_BLOCK_TXT_LIST.TYPE) {

            viewHolder = new ItemFilterBlockHolder(inflateView(context, R.layout.igallery_filter_item_layout, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FILTER_BLOCK_YEARS_LIST.TYPE) {
            viewHolder = new ItemFilterBlockHolder(inflateView(context, R.layout.igallery_filter_item_layout, parent, false));
        } else {
            // An unknown type throws, so getType() must return one of these four.
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IGalleryFilterBean data = mItemList.get(position);
        if (holder instanceof ItemFilterTitleHolder) {
            ItemFilterTitleHolder titleHolder = (ItemFilterTitleHolder) holder;
            titleHolder.setViewData(mContext, data.getFilterTitle());
        } else if (holder instanceof ItemFilterBlockHolder) {
            ItemFilterBlockHolder blockHolder = (ItemFilterBlockHolder) holder;
            // The block holder gets the whole bean, while the title row gets only
            // getFilterTitle().
            blockHolder.bind(mContext, data);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports 0 instead of reading an item.
        if (mItemList == null) {
            return 0;
        }
        return mItemList.get(position).getType().TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // With a span count of 12, IV and TXT blocks fit four per row and YEARS blocks
                    // three per row. The grid needs at least 4 spans for YEARS rows.
                    if (type == AdapterDataTypeValues.TYPE_FILTER_BLOCK_IV_LIST.TYPE || type == AdapterDataTypeValues.TYPE_FILTER_BLOCK_TXT_LIST.TYPE) {
                        return 3;
                    } else if (type == AdapterDataTypeValues.TYPE_FILTER_BLOCK_YEARS_LIST.TYPE) {
                        return 4;
                    } else {
                        // Title rows take the whole width.
                        return gridLayoutManager.getSpanCount();
                    }
                }
            });
        }
    }

}
