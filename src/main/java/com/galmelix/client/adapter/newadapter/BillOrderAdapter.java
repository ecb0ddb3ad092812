/*
 * Lists bill orders with one BillOrderHolder row per item. The footer view type is created and
 * bound by the base adapter, and under a grid every row spans the full width.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.BillOrderHolder;
import com.galmelix.client.bean.newbean.BillOrderBean;
import com.task.force.commonacc.sdk.log.Logger;

public class BillOrderAdapter extends RecycleBaseAdapter<BillOrderBean> {

    public BillOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Logging runs before the footer check, so every view type created is logged, the footer
        // type included.
        Logger.YMM().e("haitian", "viewType =" + viewType);
        // 10000: no-data view type handled by the base adapter
        if(FOOT_TYPE == viewType) return super.onCreateViewHolder(parent, viewType);
        return new BillOrderHolder(inflateView(context, R.layout.item_bill_order, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            // Non-footer holders index mItemList directly by position, so the footer must sit
            // outside the item range.
            BillOrderBean orderBean = mItemList.get(position);
            if (holder instanceof BillOrderHolder) {
                BillOrderHolder itemHolder = (BillOrderHolder) holder;
                // Binding happens only when the holder really is a BillOrderHolder. Any other
                // holder is left as created.
                itemHolder.setData(mContext, orderBean);
            }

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
                    // Returning the manager's span count for every position puts one order on each
                    // grid row.
                    return manager.getSpanCount();
                }
            });
        }
    }

}
