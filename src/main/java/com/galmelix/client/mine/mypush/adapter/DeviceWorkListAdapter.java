/*
 * Backs a RecyclerView of FolderListBean items laid out one per row. Each row is bound through
 * DeviceWorkListHolder, which is told whether it is the last item, and the base adapter binds the
 * "no data" footer. Selection is a flag on each bean, and several query methods read it: the
 * joined drawlistIds, whether a type "3" bean is selected, whether a selected bean lacks a
 * drawlistId, and the selected count. deleteSelectWorks removes the selected beans, shows a toast,
 * and hands control to DeviceWorkListActivity when the list ends up empty.
 */
package com.galmelix.client.mine.mypush.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.mine.mypush.holder.DeviceWorkListHolder;
import com.galmelix.client.mine.mypush.model.FolderListBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkListActivity;
import com.galmelix.client.util.CommonUtils;

import java.util.ArrayList;

public class DeviceWorkListAdapter extends RecycleBaseAdapter<FolderListBean> {

    public DeviceWorkListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: the base adapter's "no data" view type
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        final Context context = parent.getContext();
        DeviceWorkListHolder holder = new DeviceWorkListHolder(inflateView(context, R.layout.item_device_work_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceWorkListHolder) {
            final FolderListBean bean = mItemList.get(position);
            // Only the final item, whose position equals size minus one, gets true as setData's
            // third argument; in a list of 4 that is position 3.
            if (mItemList.size()  == (position +1)) {
                ((DeviceWorkListHolder) holder).setData(mContext, bean, true);
            } else {
                ((DeviceWorkListHolder) holder).setData(mContext, bean, false);
            }
        } else {
            // The base adapter binds its "no data" footer row.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Under a GridLayoutManager every position spans the full span count, so the grid shows
        // one item per row whatever that count is.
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

    /**
     * Collects drawlistIds of selected beans, skipping empty ones, each followed by a comma that
     * is trimmed at the end; selected ids "7", "" and "9" give "7,9", and no match gives an empty
     * string.
     */
    public String getSelectDrawListId() {
        StringBuilder result = new StringBuilder();
        if (mItemList != null) {
            int size = mItemList.size();
            for (int i = 0; i < size; i++) {
                FolderListBean bean = mItemList.get(i);
                if (bean.isSelect() && !TextUtils.isEmpty(bean.getDrawlistId())) {
                    result.append(bean.getDrawlistId()).append(",");
                }
            }
        }
        String resultString = result.toString();
        // The length check keeps substring from running on an empty string, where length minus one
        // would be -1.
        if (resultString.length() > 0) {
            resultString = resultString.substring(0, resultString.length() - 1);
        }
        return resultString;
    }

    /**
     * Returns true when at least one selected bean has type "3"; the type of an unselected bean is
     * never checked.
     */
    public boolean haveVideo() {
        for (int i = 0; i < mItemList.size(); i ++) {
            FolderListBean bean = mItemList.get(i);
            if (bean.isSelect()) {
                if ("3".equals(bean.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one bean is selected; false for a null or empty list.
     */
    public boolean isSelect() {
        if (mItemList == null || mItemList.size() == 0) {
            return false;
        }
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            if (mItemList.get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether any selected bean has an empty drawlistId, which are exactly the beans
     * getSelectDrawListId leaves out.
     */
    public boolean containSpecialFolder() {
        if (mItemList != null) {
            for (FolderListBean folderListBean : mItemList) {
                if (folderListBean.isSelect() && TextUtils.isEmpty(folderListBean.getDrawlistId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getSelectedCount() {
        if (CommonUtils.isEmpty(mItemList)) return 0;
        int num = 0;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).isSelect()) {
                num++;
            }
        }
        return num;
    }

    public int getItemSize() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Sets or clears every bean's select flag, redraws, and returns the list size when selecting
     * or 0 when clearing; a null list returns 0 without a redraw.
     */
    public int updateSelectAllState(boolean select) {
        if (mItemList == null) {
            return 0;
        }
        for (FolderListBean itemBean : mItemList) {
            if (select) {
                itemBean.setSelect(true);
            } else {
                itemBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
        if (select) {
            return mItemList.size();
        } else {
            return 0;
        }
    }

    public void deleteSelectWorks() {
        // Selected beans are collected before any removal, so the list is not changed during the
        // scan, and List.remove(Object) removes by equals.
        ArrayList<FolderListBean> productBeans = getSelectBeans();
        int deleteSize = productBeans.size();
        for (int i = 0; i < deleteSize; i++) {
            mItemList.remove(productBeans.get(i));
        }
        notifyDataSetChanged();

        Toast makeText = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        makeText.setText(mContext.getString(R.string.delete_success_tips));
        makeText.show();
        // mContext is cast to DeviceWorkListActivity here, so the adapter must be created with
        // that activity as its context whenever a delete can empty the list.
        if (mItemList == null || mItemList.size() == 0) {
            ((DeviceWorkListActivity) mContext).showNullDataView();
        }
    }


    /**
     * Returns a new list of the selected beans in list order; it is empty when nothing is
     * selected.
     */
    public ArrayList<FolderListBean> getSelectBeans() {
        ArrayList<FolderListBean> deleteProductBeans = new ArrayList<>();
        int selectSize = mItemList.size();
        for (int i = 0; i < selectSize; i++) {
            if (mItemList.get(i).isSelect()) {
                deleteProductBeans.add(mItemList.get(i));
            }
        }

        return deleteProductBeans;
    }
}
