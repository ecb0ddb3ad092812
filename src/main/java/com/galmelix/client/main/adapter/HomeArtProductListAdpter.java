/*
 * Feeds HomeArtProductItemHolder pages into a RecyclerView and makes a list of two or more items
 * appear endless. In that case it reports Integer.MAX_VALUE items and maps each position to an
 * index by position modulo list size. With zero or one item, count, item and view type fall back
 * to the base adapter unchanged. Footer view types are created by the base class; every other type
 * inflates the art detail layout and hands the shared GoodIFace to each holder on bind.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.view.GoodLayout;

public class HomeArtProductListAdpter extends RecycleBaseAdapter<MvvmBaseModel> {

    private GoodLayout.GoodIFace iFace;

    public HomeArtProductListAdpter(Context context, GoodLayout.GoodIFace iFace) {
        super(context);
        this.iFace = iFace;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOOT_TYPE holders are created by RecycleBaseAdapter; this adapter builds only the
        // artwork page holder.
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context ctx = parent.getContext();
        // The parent's context is used, not the one given to the constructor, so the holder sees
        // the hosting activity type it checks.
        View view = inflateView(ctx, R.layout.viewpager_item_home_art_detail, parent, false);
        return new HomeArtProductItemHolder(view, ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 3 items, position 7 binds index 7 % 3 = 1, while the holder still receives 7 as its
        // position.
        int newPos = position;
        boolean hasExtraType = getItemList().size() == 1 || getItemList().size() == 0 ? false : true;
        if (hasExtraType) {
            newPos = getNewPos(position);
        }
        // Holders of the base no-data type are bound by the base class with the mapped index.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, newPos);
            return;
        }
        MvvmBaseModel data = mItemList.get(newPos);
        ((HomeArtProductItemHolder) holder).setData(data, position, iFace);
    }

    @Override
    public int getItemCount() {
        boolean hasExtraType = getItemList().size() == 1 || getItemList().size() == 0 ? false : true;
        if (hasExtraType) {
            // The huge count makes the list scroll in both directions without end; getItem,
            // getItemViewType and getNewPos must use the same modulo mapping.
            return Integer.MAX_VALUE;
        }
        return super.getItemCount();
    }

    @Override
    public MvvmBaseModel getItem(int position) {
        boolean hasExtraType = getItemList().size() == 1 || getItemList().size() == 0 ? false : true;
        if (hasExtraType) {
            // Same mapping as onBindViewHolder: with 4 items, position 10 returns item 2.
            int newPos = position % getItemList().size();
            return getItemList().get(newPos);
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasExtraType = getItemList().size() == 1 || getItemList().size() == 0 ? false : true;
        if (hasExtraType) {
            int mCurrentNum = getItemList().size();
            mCurrentNum = mCurrentNum > 0 ? mCurrentNum : 1;
            int newPos = position % mCurrentNum;
            // Only positions below the list size read the model's own view type; with 3 items,
            // position 1 returns item 1's type, and position 4 asks the base class for position 1.
            if (position < mItemList.size()) {
                return mItemList != null ? mItemList.get(newPos).getViewType() : 0;
            } else {
                return super.getItemViewType(newPos);
            }
        } else {
            if (position < mItemList.size()) {
                return mItemList != null ? mItemList.get(position).getViewType() : 0;
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Exposes the position-to-index mapping so callers can find the real item behind an adapter
     * position; with zero or one item the position is returned as is.
     */
    public int getNewPos(int position) {
        boolean hasExtraType = getItemList().size() == 1 || getItemList().size() == 0 ? false : true;
        if (hasExtraType) {
            return position % getItemList().size();
        }
        return position;
    }
}
