/*
 * Lists IGalleryEquipmentBean items one per row. Every row is created as a PushDeviceListHolder
 * from activity_my_igallery_list_item_layout. Binding passes the context and the bean to setData
 * on holders that are ItemGalleryAddListHolder instances.
 */
package com.galmelix.client.mine.mypush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryAddListHolder;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.mine.mypush.holder.PushDeviceListHolder;

public class PushDeviceListAdapter extends RecycleBaseAdapter<IGalleryEquipmentBean> {

    public PushDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        PushDeviceListHolder holder = new PushDeviceListHolder(inflateView(context, R.layout.activity_my_igallery_list_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the type check, so position must be a valid index into
        // mItemList.
        final IGalleryEquipmentBean bean = mItemList.get(position);
        // setData is called only when the holder is an ItemGalleryAddListHolder; for any other
        // holder this method does nothing.
        if (holder instanceof ItemGalleryAddListHolder) {
            ((ItemGalleryAddListHolder)holder).setData(mContext,bean);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Under a GridLayoutManager every position gets the full span count, giving one item per
        // row; other layout managers keep their own sizing.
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
