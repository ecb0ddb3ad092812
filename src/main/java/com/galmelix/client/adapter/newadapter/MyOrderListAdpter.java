/*
 * Lists order entries: each OrderListsBean is drawn by ItemorderlistHolder.setArtGalleryLibsData
 * together with the adapter's type value. Footer rows are created and bound by RecycleBaseAdapter,
 * and every item is made to span a full grid row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemorderlistHolder;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.task.force.commonacc.sdk.log.Logger;

public class MyOrderListAdpter extends RecycleBaseAdapter<OrderListsBean> {
    public MyOrderListAdpter(Context context) {
        super(context);
    }
    /**
     * Stays 2 when the one-argument constructor is used, because this initializer runs and nothing
     * overrides it; the two-argument constructor replaces it. The value is passed unchanged to
     * every holder.
     */
    private int type = 2;
    public MyOrderListAdpter(Context context, int type) {
        super(context);
        this.type = type;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FOOT_TYPE rows come from the base adapter; every other view type inflates
        // item_order_list into an ItemorderlistHolder.
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            Logger.YMM().e("jdoe", "viewType =" + viewType);
            return new ItemorderlistHolder(inflateView(context, R.layout.item_order_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are bound by the base class, so mItemList is only indexed for order rows.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            OrderListsBean orderListsBean = mItemList.get(position);
            if (holder instanceof ItemorderlistHolder) {
                ItemorderlistHolder  mHolder = (ItemorderlistHolder) holder;
                mHolder.setArtGalleryLibsData(mContext,type,orderListsBean);
            }
        }

    }


        /**
         * Each position reports the full span count, so in a grid every order fills its own row;
         * with 3 spans, for example, each item gets span 3.
         */
        @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridLayoutManager.getSpanCount();
                }
            });
        }

    }
}
