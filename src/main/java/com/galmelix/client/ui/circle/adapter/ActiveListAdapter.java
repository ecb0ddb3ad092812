/*
 * Adapter for the activity list. It maps each CircleActiveModel to a view type and builds a
 * matching holder: an empty-state row for TYPE_EMPTY, the base class's load-more row for type
 * 10000, and an ActiveItemHolder for anything else. getItemViewType and onCreateViewHolder must
 * agree: the position one past the list goes to the base class, and every other position uses the
 * model's own view type.
 */
package com.galmelix.client.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.EmptyHolder;
import com.galmelix.client.ui.circle.holder.ActiveItemHolder;
import com.galmelix.client.ui.circle.model.CircleActiveModel;

public class ActiveListAdapter extends RecycleBaseAdapter<CircleActiveModel> {
    private Context ctx;
    /**
     * View type of the placeholder model that ActiveListFragment inserts when the first page comes
     * back empty.
     */
    public static final int TYPE_EMPTY = 1;

    public ActiveListAdapter(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: 上拉加载更多的ProgressBar类型
        if (10000 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        } else if (viewType == TYPE_EMPTY) {
            View contactEmpty = inflateView(ctx, R.layout.item_empty_layout, parent, false);
            return new EmptyHolder(contactEmpty);
        }
        // Any type other than 10000 and TYPE_EMPTY, including 0, gets a regular activity row.
        ActiveItemHolder holder = new ActiveItemHolder(ctx, inflateView(ctx, R.layout.item_circle_active, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Base holders are bound by the base class. ActiveItemHolder rows receive the model at the
        // same position.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof ActiveItemHolder) {
            ((ActiveItemHolder) holder).setData(mItemList.get(position));
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        //在进行上拉加载更多添加的ProgressBar类型只返回默认的
        if (position == mItemList.size()) {
            return super.getItemViewType(position);
        }
        return  mItemList == null ? 0 : mItemList.get(position).getViewType();
    }
}
