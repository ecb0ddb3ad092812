/*
 * Lists EquipmentBean entries in one row layout and hands each entry, together with the context,
 * to ItemEquipmentHolder.bind. The item list, the context and view inflation come from the
 * RecycleBaseAdapter base through mItemList, mContext and inflateView. When the adapter is
 * attached to a RecyclerView that uses a GridLayoutManager, it installs a span lookup so that the
 * grid shows one entry per row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemEquipmentHolder;
import com.galmelix.client.bean.newbean.EquipmentBean;
import com.common.http.basecore.utils.LogInfo;

public class EquipmentnewAdapter extends RecycleBaseAdapter<EquipmentBean> {
    public EquipmentnewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LogInfo.log("robin", "viewType =" + viewType);
        // viewType is only logged; every row is inflated from item_equipment_managenew.
        return new ItemEquipmentHolder(inflateView(context, R.layout.item_equipment_managenew, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EquipmentBean item = mItemList.get(position);
        // Holders of any other type are left unbound.
        if (holder instanceof ItemEquipmentHolder) {
            ItemEquipmentHolder mholder = (ItemEquipmentHolder) holder;
            mholder.bind(mContext, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is set only here, at attach time, so other layout managers keep their own
        // sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            // every item spans the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning the full span count, for example 3 in a three-column grid, makes
                    // each entry fill the whole row.
                    return gridLayoutManager.getSpanCount();
                }

            });
        }
    }
}
