/*
 * Wraps a RecycleBaseAdapter and can append one footer row after its item list, passing every
 * other call through to the wrapped adapter. The flag mFooterAdded is the shared state that all
 * overrides read. With the flag on and a non-empty list, getItemCount reports one extra row and
 * getItemViewType marks the position equal to the list size as FOOT_TYPE. For that row,
 * onCreateViewHolder inflates a BaseNoDataHolder and onBindViewHolder shows its endView. The grid
 * span lookup and the staggered full-span setting make that row cover the whole width.
 */
package com.galmelix.client.adapter.wrapper;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;

import java.util.List;

public class FooterWarpperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecycleBaseAdapter mAdapter;

    /**
     * A null adapter is rejected here, so every later delegation can use mAdapter without a null
     * check.
     */
    public FooterWarpperAdapter(RecycleBaseAdapter adapter) {
        if (adapter == null) {
            throw new RuntimeException("Invalid Adapter Error :" + adapter);
        }

        mAdapter = adapter;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewAttachedToWindow(holder);
        // Under StaggeredGridLayoutManager the footer holder is marked full span so it stretches
        // across all columns instead of sitting in one.
        if (mFooterAdded && holder instanceof BaseNoDataHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);

        //GridLayout中末尾的footer占满整行
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The new lookup chains over the existing one. For example, with span count 3 and 5 items,
        // position 5 (the footer) gets span 3, and positions 0 to 4 keep the old lookup's answer,
        // or 1 if there was none.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List list = mAdapter.getItemList();
                    if (mFooterAdded && list!=null && list.size() > 0 && position == list.size()) {
                        return gridManager.getSpanCount();
                    }

                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });

            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    /**
     * Read by every override and changed only through addFooter, so count, type and binding stay
     * consistent with each other.
     */
    private boolean mFooterAdded = false;

    /**
     * Sentinel view type for the footer; while the footer is on, the wrapped adapter must not use
     * this value for its own rows, or they would be created as footer holders.
     */
    private static final int FOOT_TYPE = 10000;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterAdded && viewType == FOOT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout,parent,false);
            return new BaseNoDataHolder(view);
        }
        Log.e("FooterWrapper", String.valueOf(mAdapter.getItemList()));
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at index list size, one past the last item, so every position below it
        // is a valid index into the wrapped list.
        if (mFooterAdded && position == mAdapter.getItemList().size() && holder instanceof BaseNoDataHolder) {
            ((BaseNoDataHolder) holder).endView.setVisibility(View.VISIBLE);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        //底部+1
        List arr = mAdapter.getItemList();
        // Example: 4 items with the footer gives 5 rows; a null list with the footer gives 1 row.
        if (mFooterAdded) return arr != null ? arr.size() + 1 :1;
        else
            return arr != null? arr.size() : 0;
    }

    /**
     * notifyDataSetChanged makes RecyclerView re-ask the count and view types, so the footer
     * appears or disappears at once.
     */
    public void addFooter(boolean b){
        mFooterAdded = b;
        Log.e("FooterWarpperAdapter",""+b);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterAdded) {
            List arr = mAdapter.getItemList();
            // With the footer on but an empty or null list, the single row gets the default type 0
            // rather than FOOT_TYPE.
            if (arr != null && arr.size() > 0)
                return position < arr.size() ? mAdapter.getItemViewType(position) : FOOT_TYPE;
            else
                return super.getItemViewType(position);
        }

        return mAdapter.getItemViewType(position);
    }

    public boolean getFooterAddedState(){
        return mFooterAdded;
    }
}
