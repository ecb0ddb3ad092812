/*
 * Keeps a list of items for a RecyclerView and can add one footer row after them that shows an
 * end-of-list view. The items live in mItemList. Each method that changes the list then calls the
 * matching notify method. When mFooterAdded is true, getItemCount, getItemViewType, binding and
 * the span hooks all treat position mItemList.size() as the footer. The base class only creates
 * and binds the footer holder, so subclasses must build and bind their own item holders and hand
 * FOOT_TYPE and the footer position back here.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;

import java.util.ArrayList;

public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each position below the list size is an item, and position size is the footer while
     * mFooterAdded is set.
     */
    protected ArrayList<T> mItemList;
    protected Context mContext;
    /**
     * Change this only through addFooter, so that RecyclerView is told a row was inserted or
     * removed.
     */
    protected boolean mFooterAdded=false;
    /**
     * Subclasses compare against this in onCreateViewHolder to pass footer creation back to the
     * base.
     */
    protected static final int FOOT_TYPE=10000;
    public RecycleBaseAdapter(){
        mItemList = new ArrayList();
    }
    public RecycleBaseAdapter(Context context) {
        this.mContext = context;
        mItemList = new ArrayList();
    }

    /**
     * Null or empty input is ignored. New items go to the end. If the list was empty the whole set
     * is refreshed; otherwise the range starting at the old size is notified, so 10 old plus 5 new
     * notifies positions 10 to 14.
     */
    public void addItems(ArrayList<T> itemList) {
        if (itemList != null && itemList.size() > 0) {
            int oldSize = mItemList.size();
            mItemList.addAll(itemList);
            if (oldSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(oldSize, itemList.size());
            }
        }

    }

    /**
     * Refills the existing list and refreshes everything. Null or empty input leaves the current
     * items in place, so use clearList to empty the adapter.
     */
    public void setItemList(ArrayList<T> itemList) {
        if (itemList != null && itemList.size() > 0) {
            if (mItemList != null) {
                mItemList.clear();
            }
            mItemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the caller's list object itself and notifies nothing, so the caller must trigger a
     * refresh. Later changes made through either reference show up on both sides. Null or empty
     * input is ignored.
     */
    public void setItemListDirect(ArrayList<T> itemList) {
        if (itemList != null && itemList.size() > 0) {
            mItemList = itemList;
        }
    }

    /**
     * The names the legacy screens call: setData = setItemList, addData = addItems, clearData =
     * clearList.
     */
    public void setData(ArrayList<T> itemList) {
        setItemList(itemList);
    }

    public void addData(ArrayList<T> itemList) {
        addItems(itemList);
    }

    public void clearData() {
        clearList();
    }

    public ArrayList<T> getItemList() {
        return mItemList;
    }

    /**
     * Always inserts at position 0, the top, and then refreshes the whole list.
     */
    public void addItem(T item) {
        if (mItemList != null) {
            mItemList.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * The position must lie between 0 and the list size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addItemPosition(int position, T item) {
        if (mItemList != null) {
            mItemList.add(position, item);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        if (mItemList != null) {
            mItemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the list directly, so the footer position or any index past the items throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        if (mItemList != null) {
            return mItemList.get(position);
        }
        return null;
    }

    protected View inflateView(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }


    /**
     * Lets the footer span the full width in a staggered grid.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // Only the footer holder is changed, and only under a staggered-grid manager, whose layout
        // params carry the full-span flag.
        if (mFooterAdded && holder instanceof BaseNoDataHolder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if ((layoutParams != null) && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                StaggeredGridLayoutManager.LayoutParams sll = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                sll.setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Lets the footer span the full width in a grid, other items keep the previous span lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup oldSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // Wraps the lookup the manager already had. The footer position takes every span, for
            // example 3 of 3, and other positions keep the old span size, or 1 if there was none.
            // A footer after an empty list falls through to the old lookup.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if ((mFooterAdded) && (mItemList !=null && mItemList.size()>0 && position == mItemList.size())) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return oldSizeLookup != null ? oldSizeLookup.getSpanSize(position) : 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only the footer type is built here and any other type throws, so subclasses must create
        // their item holders before deferring to this method.
        if (mFooterAdded && i == FOOT_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.igallery_no_data_layout, viewGroup, false);
            return new BaseNoDataHolder(view);
        }
        throw new RuntimeException("No such viewType error:" + i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds only the footer position, and only when its holder is a BaseNoDataHolder; every
        // other call returns without doing anything.
        if (!mFooterAdded || position != mItemList.size() || !(holder instanceof BaseNoDataHolder)) {
            return;
        }
        BaseNoDataHolder noMoreDataHolder = (BaseNoDataHolder) holder;
        noMoreDataHolder.endView.setVisibility(View.VISIBLE);
        noMoreDataHolder.endView.setTextColor(Color.BLACK);
    }


    @Override
    public int getItemCount() {
        // The footer adds one row, so 5 items give a count of 6.
        if (mFooterAdded) {
            return mItemList == null ? 1 : mItemList.size() + 1;
        }
        return mItemList == null ? 0 : mItemList.size();
    }




    public int getItemCountNoFooter() {

        return mItemList==null?0:mItemList.size();
    }





    /**
     * The argument is the wanted footer state. If it matches the current state, nothing is
     * notified.
     */
    public void addFooter(boolean mFooterAdded) {
        if (this.mFooterAdded == mFooterAdded) {
            return;
        }
        this.mFooterAdded = mFooterAdded;
        if (mFooterAdded) {
            // The count already includes the footer, so its position is the list size: 5 items
            // give a count of 6 and an insert at 5.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // With the flag cleared, the count equals the list size, which is where the footer
            // stood: 5 items remove position 5.
            notifyItemRemoved(getItemCount());
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions below the list size get the default type from RecyclerView.Adapter.
        if (mFooterAdded && position == mItemList.size())
            return FOOT_TYPE;

        return super.getItemViewType(position);
    }
    public boolean getFooterAddedState(){
        return  mFooterAdded;
    }

}
