/*
 * RecyclerView adapter for order rows. It builds an ItemorderlistHolder for every row and hands
 * the footer view type to the base adapter's empty view. Each row is bound with the list side
 * given at construction, so one adapter serves either the selling list or the buying list. In a
 * grid layout every row fills the whole width.
 */
package com.galmelix.client.mine.myorder.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.mine.myorder.view.holder.ItemorderlistHolder;

public class MyOrderListAdpter extends RecycleBaseAdapter<OrderListsBean> {

    private int type;//1 出售 2购买

    public MyOrderListAdpter(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type except FOOT_TYPE, including any unknown one, gets an order row holder.
        if (FOOT_TYPE == viewType) {//empty view
            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context mContext = parent.getContext();
            return new ItemorderlistHolder(inflateView(mContext, R.layout.item_order_list, parent, false), mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            // The item is read before the holder type is checked, so every non-empty position the
            // base adapter reports must fall inside mItemList.
            OrderListsBean galleryBean = mItemList.get(position);
            if (holder instanceof ItemorderlistHolder) {
                ((ItemorderlistHolder)holder).setArtGalleryLibsData(type,galleryBean);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers are left unchanged.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning the full span count gives each position the whole row, so a grid
                    // shows one order per line like a list.
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
