/*
 * Adapts a list of DrawingListBean items into DrawingSortResultViewHolder rows, with a modify mode
 * in which items can be selected. The mode is stamped onto each item as it is bound, and changing
 * the mode clears every item's selection and rebinds all rows; getSelectedItems then collects the
 * items marked selected.
 */
package com.galmelix.client.mine.common;

import android.content.Context;
import android.view.ViewGroup;

import com.galmelix.client.drawinglist.adapter.DrawingSortResultViewHolder;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCommonAdapter extends RecyclerArrayAdapter<DrawingListBean> {
    private boolean isModifyMode = false; // 编辑模式，UI显示
    private boolean isPersonalTab = false; // 是否是个人作品
    private int itemSize;

    public MyCommonAdapter(Context context, int itemSize, boolean isPersonalTab) {
        super(context);
        this.itemSize = itemSize;
        this.isPersonalTab = isPersonalTab;
    }

    public MyCommonAdapter(Context context, int itemSize) {
        this(context, itemSize, false);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // OnCreateViewHolder builds only this holder type, which the cast in onBindViewHolder
        // relies on; itemSize is passed twice.
        return new DrawingSortResultViewHolder(parent, getContext(), itemSize, itemSize, isPersonalTab);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Partial updates hand their payloads to the holder before the base class binds, so the
        // holder can act on them.
        if (payloads != null && payloads.size() > 0) {
            DrawingSortResultViewHolder viewHolder = (DrawingSortResultViewHolder) holder;
            viewHolder.setPayloads(payloads);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 刷新全部控件，根据Model
     *
     * @param holder   当前itemview
     */
    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        DrawingListBean resultBean = getItem(position);
        // Writing the current mode into each item on every bind keeps rows in step after
        // setModifyMode calls notifyDataSetChanged.
        resultBean.setSelectMode(isModifyMode);
        super.OnBindViewHolder(holder, position);
    }

    // 获取编辑模式
    public boolean isModifyMode() {
        return isModifyMode;
    }

    // 设置编辑模式
    public void setModifyMode(boolean modifyMode) {
        isModifyMode = modifyMode;

        // 需要重置选中项
        List<DrawingListBean> itemList = getAllData();
        for (DrawingListBean mb : itemList) {
            mb.setSelect(false);
        }

        notifyDataSetChanged();
    }

    // 获取选中项
    public List<DrawingListBean> getSelectedItems() {
        // Returns null when the adapter is empty, but an empty list when it has items and none are
        // selected.
        List<DrawingListBean> selectedItems = null;
        List<DrawingListBean> itemList = getAllData();
        if (itemList != null && itemList.size() > 0) {
            selectedItems = new ArrayList<>();
            for (DrawingListBean mb : itemList) {
                if (mb.isSelect()) {
                    selectedItems.add(mb);
                }
            }
        }
        return selectedItems;
    }
}
