/*
 * Wraps a horizontal list inside one row of an outer list. Each holder builds its own adapter and
 * layout manager once, in the constructor. Every setData call then empties that adapter and fills
 * it with the new goods list.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.market.adapter.MarketSubListAdapter;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;

import java.util.ArrayList;

public class MarketSubCategoryHolder extends RecyclerView.ViewHolder{
    private RecyclerView recyclerView;
    private Context context;
    private MarketSubListAdapter subListAdapter;
    public MarketSubCategoryHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // One adapter per holder, reused across binds, so it keeps its items until the next
        // setData clears them.
        subListAdapter = new MarketSubListAdapter(this.context);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the nested items scroll sideways within the row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(subListAdapter);
    }

    public void setData(ArrayList<MarketHomeGoodsBean> list){
        // Clearing first keeps a recycled row from showing the previous row's goods appended to
        // the new ones.
        subListAdapter.clearList();
        subListAdapter.addItems(list);
    }
}
