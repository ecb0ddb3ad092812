/*
 * Shows search article results as full-width rows, with an optional footer row supplied by
 * RecycleBaseAdapter. onCreateViewHolder sends the footer view type to the base class and inflates
 * an ItemSearchArticleHolder for the rest. onBindViewHolder sends base-class holders back to the
 * base and fills article rows from mItemList.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemSearchArticleHolder;
import com.galmelix.client.bean.newbean.IGallerySearchArticalBean;
import com.task.force.commonacc.sdk.log.Logger;

public class IGallerySearchArticleAdapter extends RecycleBaseAdapter<IGallerySearchArticalBean> {

    public IGallerySearchArticleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer is built by the base adapter. Every other view type gets the article row
        // layout.
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(viewGroup, viewType);
        }else{
            Context context = viewGroup.getContext();
            Logger.YMM().e("haitian","viewType ="+viewType);
            return new ItemSearchArticleHolder(
                    inflateView(context, R.layout.fragment_igallery_search_article_list_layout
                            , viewGroup
                            , false
                    )
            );
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder type rather than by position, and it returns before
        // mItemList.get is called for that row.
        if(holder instanceof BaseNoDataHolder){
            super.onBindViewHolder(holder, position);
            return;
        }

        final IGallerySearchArticalBean searchArticleBean  = mItemList.get(position);
        // Only article holders are filled; any other holder type is left as created.
        if(holder instanceof ItemSearchArticleHolder){
            ItemSearchArticleHolder listHolder = (ItemSearchArticleHolder)holder;
            listHolder.setViewData(mContext,searchArticleBean);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Every row spans the full grid width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
