/*
 * Shows IGalleryEquipmentBean items as a full-width list. Every row is inflated from
 * activity_my_igallery_list_item_layout into an ItemGalleryDeviceListHolder and filled by its
 * setData, using the adapter's context and the bean at that position.
 */
package com.galmelix.client.mine.mypush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.mine.mypush.holder.ItemGalleryDeviceListHolder;

public class IGallerDeviceListAdapter extends RecycleBaseAdapter<IGalleryEquipmentBean> {

    public IGallerDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        ItemGalleryDeviceListHolder holder = new ItemGalleryDeviceListHolder(inflateView(context, R.layout.activity_my_igallery_list_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IGalleryEquipmentBean bean = mItemList.get(position);
        if (holder instanceof ItemGalleryDeviceListHolder) {
            ((ItemGalleryDeviceListHolder)holder).setData(mContext,bean);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a GridLayoutManager each position takes the whole span count, so the grid lays out
        // one item per row; other layout managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }


}
