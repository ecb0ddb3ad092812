/*
 * Lists fans: each MyFansBean is drawn by MyFansHolder using the shared my_fans_list_layout, and
 * footer rows are created and bound by RecycleBaseAdapter. The isSelf flag from the constructor is
 * passed to every holder, and items are made to span a full grid row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.MyFansHolder;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.task.force.commonacc.sdk.log.Logger;

public class MyFansListAdapter extends RecycleBaseAdapter<MyFansBean> {
    /**
     * Forwarded to every MyFansHolder.setViewData call; the adapter never branches on it.
     */
    private boolean isSelf;
    public MyFansListAdapter(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter builds the FOOT_TYPE row, and all other view types become a
        // MyFansHolder.
        if (FOOT_TYPE == viewType) {

            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            Logger.YMM().e("jdoe", "viewType =" + viewType);
            return new MyFansHolder(inflateView(context, R.layout.my_fans_list_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A footer holder is bound by the base class, so mItemList is indexed only for item rows.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            MyFansBean mcollectProductBean = mItemList.get(position);;
            if (holder instanceof MyFansHolder) {
                MyFansHolder mHolder = (MyFansHolder) holder;
                mHolder.setViewData(mContext, mcollectProductBean, isSelf);
            }
        }

    }

    /**
     * Every position gets the grid's full span count, so each fan fills an entire row; other
     * layout managers are left as they are.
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
