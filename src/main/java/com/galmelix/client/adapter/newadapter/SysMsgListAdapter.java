/*
 * Lists MySysMsglistBean items in rows bound by SysMsgListHolder, using the base adapter's list
 * and optional footer. The footer is sent to the base by view type when it is created and by
 * holder type when it is bound. In a grid, each row is widened to the full span count.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.SysMsgListHolder;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.task.force.commonacc.sdk.log.Logger;

public class SysMsgListAdapter extends RecycleBaseAdapter<MySysMsglistBean> {

    public SysMsgListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer type is passed to the base, which inflates the end-of-list layout.
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(parent,viewType);
        }

        Context context = parent.getContext();
        // Logs every created item view type at error level under a fixed tag.
        Logger.YMM().e("haitian", "viewType =" + viewType);
        return new SysMsgListHolder(inflateView(context, R.layout.item_message_center, parent, false));

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checks the holder type rather than the position, so the footer holder goes to the base
        // bind before any list read.
        if(holder instanceof BaseNoDataHolder){
            super.onBindViewHolder(holder,position);
            return;
        }


        // Holders that are not the footer sit at positions below the list size, so this read is in
        // range.
        MySysMsglistBean item = mItemList.get(position);

        if (holder instanceof SysMsgListHolder){

            SysMsgListHolder itemFindSpecialHolder= (SysMsgListHolder) holder;
            itemFindSpecialHolder.setData(mContext,item);

        }
    }




    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The base hook runs first, and the lookup set below replaces its footer lookup, so every
        // position fills all spans and the grid shows one item per row.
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
