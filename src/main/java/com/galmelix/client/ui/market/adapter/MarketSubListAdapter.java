/*
 * Lists the goods of one sub-category with a single row layout, binding the MarketHomeGoodsBean at
 * each position into a MarketSubCategoryItemHolder. Every view type gets the same holder, so the
 * cast in onBindViewHolder holds for every row.
 */
package com.galmelix.client.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.holder.MarketSubCategoryItemHolder;

public class MarketSubListAdapter extends RecycleBaseAdapter<MarketHomeGoodsBean> {
    private Context ctx;
    public MarketSubListAdapter(Context context) {
        super(context);
        ctx = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with LayoutInflater directly rather than through the base helper,
        // and is not attached to the parent.
        return new MarketSubCategoryItemHolder(ctx, LayoutInflater.from(ctx).inflate(R.layout.item_market_home_sub_category_item_holder,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MarketSubCategoryItemHolder holder1 = (MarketSubCategoryItemHolder) holder;
        holder1.setData(mItemList.get(position));
    }
}
