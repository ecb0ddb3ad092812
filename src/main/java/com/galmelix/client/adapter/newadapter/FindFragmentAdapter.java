/*
 * Builds a mixed list for a discovery screen with five row kinds: search, top blocks, a section
 * title, hot categories and special entries. Each FindDataBean's getType() selects the view type,
 * and onCreateViewHolder turns that type into a matching holder. onBindViewHolder then dispatches
 * on the holder's class and feeds it only the part of the bean it needs. When the list uses a
 * GridLayoutManager, a span lookup lets top blocks and hot categories share rows while every other
 * row fills a whole row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.FindHomeTopHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFindHotCategoryHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFindMoreTitleHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFindSearchHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFindSpecialHolder;
import com.galmelix.client.bean.newbean.FindDataBean;
import com.common.http.basecore.utils.LogInfo;

public class FindFragmentAdapter extends RecycleBaseAdapter<FindDataBean> {

    public FindFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LogInfo.log("jdoe", "viewType =" + viewType);
        RecyclerView.ViewHolder viewHolder;
      // Any type outside these five throws, so every bean's getType() must return one of them.
      if (viewType == AdapterDataTypeValues.TYPE_FIND_TOP_SEARCH.TYPE) {
            viewHolder = new ItemFindSearchHolder(context, inflateView(context, R.layout.fragment_find_search_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FIND_TOP_BLOCKS.TYPE) {
            viewHolder = new FindHomeTopHolder(context, inflateView(context, R.layout.fragment_find_top_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FIND_MORE_TITLE.TYPE) {
            viewHolder = new ItemFindMoreTitleHolder(inflateView(context, R.layout.fragment_find_block_title_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FIND_HOT_CATEGORY.TYPE) {
            viewHolder = new ItemFindHotCategoryHolder(inflateView(context, R.layout.fragment_find_blocks_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_FIND_SPECIAL.TYPE) {
            viewHolder = new ItemFindSpecialHolder(inflateView(context, R.layout.fragment_find_special_item, parent, false));
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FindDataBean data = mItemList.get(position);
        // Dispatch goes by holder class, so each branch of onCreateViewHolder must create exactly
        // the class checked here.
        if (holder instanceof ItemFindSearchHolder) {
            // the search row has no data to bind
        } else if (holder instanceof FindHomeTopHolder) {
            FindHomeTopHolder topHolder = (FindHomeTopHolder) holder;
            topHolder.bind(mContext, data.getIGalleryFindBlockBean());
        } else if (holder instanceof ItemFindMoreTitleHolder) {
            ItemFindMoreTitleHolder moreTitleHolder = (ItemFindMoreTitleHolder) holder;
            moreTitleHolder.bind(mContext, data.getIGalleryMoreBean());
        } else if (holder instanceof ItemFindHotCategoryHolder) {
            ItemFindHotCategoryHolder categoryHolder = (ItemFindHotCategoryHolder) holder;
            categoryHolder.bind(mContext, data.getIGalleryFilterBean());
        } else if (holder instanceof ItemFindSpecialHolder) {
            ItemFindSpecialHolder specialHolder = (ItemFindSpecialHolder) holder;
            // The last argument is true only for the final item of the whole list, for example
            // position 9 of 10 items; a special row anywhere else gets false.
            specialHolder.setViewData(mContext, data.getIGalleryFindSpecial(), position == (mItemList.size() - 1));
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
        // The layout manager is read when the adapter is attached. A grid set afterwards gets no
        // lookup, and any other kind of layout manager is left untouched.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Sizes are spans out of the grid's total. With a span count of 12, top blocks
                    // sit three to a row and hot categories four to a row. The grid needs at least
                    // 4 spans, because GridLayoutManager rejects an item that asks for more spans
                    // than it has.
                    if (type == AdapterDataTypeValues.TYPE_FIND_TOP_BLOCKS.TYPE) {
                        return 4;
                    } else if (type == AdapterDataTypeValues.TYPE_FIND_HOT_CATEGORY.TYPE) {
                        return 3;
                    }
                    // Search, title and special rows take the whole width.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

}
