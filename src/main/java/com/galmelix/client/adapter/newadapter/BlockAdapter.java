/*
 * Shows gallery block items with one ItemBlockHolder row each. The footer view type is created and
 * bound by the base adapter. No span lookup is set, so layout depends entirely on the
 * RecyclerView's layout manager.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemBlockHolder;
import com.galmelix.client.bean.newbean.IGalleryBlockBeans;

public class BlockAdapter extends RecycleBaseAdapter<IGalleryBlockBeans.IGalleryBlockBean> {

    public BlockAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: no-data view type handled by the base adapter
        if (FOOT_TYPE == viewType) return super.onCreateViewHolder(parent, viewType);
        Context context = parent.getContext();
        return new ItemBlockHolder(inflateView(context, R.layout.item_block, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {

            // The position indexes mItemList directly, so it must lie within the item range
            // whenever the holder is not the no-data holder.
            IGalleryBlockBeans.IGalleryBlockBean data = mItemList.get(position);
            if (holder instanceof ItemBlockHolder) {
                ItemBlockHolder itemBlockHolder = (ItemBlockHolder) holder;
                // The adapter's context and the item are handed to the holder, which fills in its
                // own views.
                itemBlockHolder.setViewData(mContext, data);
            }
        }

    }
}
