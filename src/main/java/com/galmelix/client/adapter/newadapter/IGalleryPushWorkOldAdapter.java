/*
 * Lists equipment beans as full-width rows with independent multi-select and no "select all" row.
 * A click flips the clicked bean's select flag and clears its default marker when it is
 * deselected. It then calls the registered listener, if any, and redraws the list. getSelectItems
 * reads the flags back from the same list.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryWorkPushListOldHolder;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;

import java.util.ArrayList;

public class IGalleryPushWorkOldAdapter extends RecycleBaseAdapter<IGalleryEquipmentBean> {
    private IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack;

    public IGalleryPushWorkOldAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new ItemGalleryWorkPushListOldHolder(
                inflateView(context, R.layout.activity_igallery_work_push_list_item_old_layout
                        , viewGroup
                        , false
                )
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IGalleryEquipmentBean mIGalleryEquipmentBean = mItemList.get(position);
        if (holder instanceof ItemGalleryWorkPushListOldHolder) {
            ItemGalleryWorkPushListOldHolder mItemGalleryWorkPushListHolder = (ItemGalleryWorkPushListOldHolder) holder;
            // Unlike the other push adapter, the holder here receives the context together with
            // the bean.
            mItemGalleryWorkPushListHolder.setData(mContext, mIGalleryEquipmentBean);


            mItemGalleryWorkPushListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first, so the check below sees the new state.
                    mIGalleryEquipmentBean.setSelect(!mIGalleryEquipmentBean.isSelect());
                    // A bean with isDefault 1 that has just been deselected drops to 0. For
                    // example, deselecting a default device leaves it with select false and
                    // isDefault 0, while selecting it again does not restore the default.
                    if (!mIGalleryEquipmentBean.isSelect() && mIGalleryEquipmentBean.getIsDefault() == 1) {
                        mIGalleryEquipmentBean.setIsDefault(0);
                    }
                    // The listener is optional and runs after the bean has changed, so it sees the
                    // updated flags.
                    if (mIGalleryPushWorkAdapterCallBack != null) {
                        mIGalleryPushWorkAdapterCallBack.onSelect();
                    }
                    notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * Returns the selected beans in list order. The result is null for a null or empty list, and
     * an empty list when nothing is selected.
     */
    public ArrayList<IGalleryEquipmentBean> getSelectItems() {
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<IGalleryEquipmentBean> selectItems = new ArrayList<>();
            for (IGalleryEquipmentBean equipmentBean : mItemList) {
                if (equipmentBean.isSelect()) {
                    selectItems.add(equipmentBean);
                }
            }
            return selectItems;
        }
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Every row spans the full grid width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * onSelect is invoked after every row click, whether that click selected or deselected the
     * row.
     */
    public interface IGalleryPushWorkAdapterCallBack {
        void onSelect();
    }

    public void setIGalleryPushWorkAdapterCallBack(IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack) {
        this.mIGalleryPushWorkAdapterCallBack = mIGalleryPushWorkAdapterCallBack;
    }
}
