/*
 * Shows IGalleryFindSpecial items one per row through ItemFindSpecialHolder, using the base
 * adapter's list and optional footer. Creating and binding both hand the footer type and the
 * footer position back to the base class. The attach hook makes every row in a grid take the full
 * width.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFindSpecialHolder;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.task.force.commonacc.sdk.log.Logger;

public class SpecialMoreAdapter extends RecycleBaseAdapter<IGalleryFindSpecial> {


    public SpecialMoreAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // FOOT_TYPE only comes back from getItemViewType while the footer is on, and the base
        // class builds that holder.
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(parent,viewType);
        }

        Context context = parent.getContext();
        // Logs every created view type at error level under a fixed tag.
        Logger.YMM().e("haitian","viewType ="+viewType);
        return new ItemFindSpecialHolder(inflateView(context, R.layout.fragment_find_special_item, parent, false));

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position size is the footer slot, and the base binds it only when the footer flag is
        // set, so no list read happens there.
        if(position==mItemList.size()){
            super.onBindViewHolder(holder,position);
            return;
        }


        IGalleryFindSpecial item = mItemList.get(position);

        if (holder instanceof ItemFindSpecialHolder){

            ItemFindSpecialHolder itemFindSpecialHolder= (ItemFindSpecialHolder) holder;
            // The last-item flag is true only for the final entry; with 4 items, only position 3
            // gets true.
            itemFindSpecialHolder.setViewData(mContext,item, position == mItemList.size() - 1);

        }
    }




    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The base hook runs first, so the lookup set below replaces the base's footer lookup.
        // Every position then spans the full count, which lays the grid out as one column.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        getItemViewType(position);
                        return gridLayoutManager.getSpanCount();
                    }
                });
            }

    }



}
