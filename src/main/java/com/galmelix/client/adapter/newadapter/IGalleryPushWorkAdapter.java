/*
 * Lists equipment beans as full-width rows with multi-select, where the bean at position 0 acts as
 * a "select all" row. A click flips select flags directly on the shared bean list and then redraws
 * the whole list. getSelectItems later collects the flagged beans. The callback interface and its
 * setter store a listener, but none of the code shown here invokes it.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryWorkPushListHolder;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;

import java.util.ArrayList;

public class IGalleryPushWorkAdapter extends RecycleBaseAdapter<IGalleryEquipmentBean> {
    private IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack;

    public IGalleryPushWorkAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new ItemGalleryWorkPushListHolder(
                inflateView(context, R.layout.activity_igallery_work_push_list_item_layout
                        , viewGroup
                        , false
                )
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is declared final so the click listener can capture it. The listener therefore
        // uses the index the row had when it was bound.
        final IGalleryEquipmentBean mIGalleryEquipmentBean = mItemList.get(position);
        if(holder instanceof ItemGalleryWorkPushListHolder){
            ItemGalleryWorkPushListHolder mItemGalleryWorkPushListHolder = (ItemGalleryWorkPushListHolder)holder;
            mItemGalleryWorkPushListHolder.setData(mIGalleryEquipmentBean);
            mItemGalleryWorkPushListHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The clicked bean's state is read before any flag changes, so it decides the
                    // new value for all affected rows.
                    boolean select = mIGalleryEquipmentBean.isSelect();

                    // Clicking the first row copies its inverted state onto every bean, row 0
                    // included. For example, with [all, a, b] all unselected, one click sets all
                    // three to true.
                    if (position == 0) {
                        for (int i = 0; i < mItemList.size(); i++) {
                            mItemList.get(i).setSelect(!select);
                        }
                    } else {
                        mItemList.get(position).setSelect(!select);

                        // Row 0 ends up selected only if rows 1 to the end are all selected. For
                        // example, with [all, a, b] and a, b selected, deselecting b sets row 0 to
                        // false.
                        boolean isAllSelect = true;
                        for (int i = 1; i < mItemList.size(); i++) {
                            if (!mItemList.get(i).isSelect()) {
                                isAllSelect = false;
                            }
                        }
                        // With a single-item list the loop above never runs, so row 0 is set to
                        // true here.
                        mItemList.get(0).setSelect(isAllSelect);
                    }
                    // A full refresh redraws row 0 and any other rows whose flags changed.
                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * The result can include the row-0 bean when it is selected. It is null for a null or empty
     * list, and an empty list when nothing is selected.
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
        if(manager instanceof GridLayoutManager){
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
     * Declares cancelSelectAll for a listener registered through the setter below.
     */
    public interface IGalleryPushWorkAdapterCallBack {
        void cancelSelectAll();
    }

    public void setIGalleryPushWorkAdapterCallBack(IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack){
        this.mIGalleryPushWorkAdapterCallBack = mIGalleryPushWorkAdapterCallBack;
    }
}
