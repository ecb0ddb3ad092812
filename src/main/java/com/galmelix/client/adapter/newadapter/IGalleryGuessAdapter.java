/*
 * Binds guess-style beans into full-width rows of a grid-backed RecyclerView, using one view type
 * only. Each row is filled by ItemGalleryGuessHolder, which also receives the row position and the
 * ProductClickWithIds callback passed in at construction.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryGuessHolder;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;

/**
 * 实现猜你喜欢界面
 */

public class IGalleryGuessAdapter extends RecycleBaseAdapter<IGalleryGuessBean> {

    /**
     * The click callback is handed to every bound holder; it can be null if the caller passed
     * null.
     */
    private ProductClickWithIds productClickWithIds;

    public IGalleryGuessAdapter(Context mContext, ProductClickWithIds productClickWithIds) {
        super(mContext);
        this.productClickWithIds = productClickWithIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new ItemGalleryGuessHolder(
                inflateView(context, R.layout.igallery_guess_item
                        , viewGroup
                        , false
                )
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // There is no footer branch, so every position must index into mItemList.
        IGalleryGuessBean mGalleryGuess = mItemList.get(position);
        if(holder instanceof ItemGalleryGuessHolder){
            ((ItemGalleryGuessHolder)holder).setGuessData(mContext,mGalleryGuess,position,productClickWithIds);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Returning the full span count makes every row span the whole width, whatever column
            // count the grid has.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
