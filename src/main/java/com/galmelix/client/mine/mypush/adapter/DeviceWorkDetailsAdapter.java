/*
 * Backs a RecyclerView of DrawingProductDataBean items with per-item selection. The "no data" row
 * is left to RecycleBaseAdapter, and every other row is bound through DeviceWorkDetailsHolder.
 * Selection state lives on the beans themselves, so the query methods work by scanning mItemList.
 * deleteSelectWorks builds on getSelectBeans, then shows a toast, and calls back into the hosting
 * DeviceWorkDetailsActivity once the list is empty.
 */
package com.galmelix.client.mine.mypush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.holder.DeviceWorkDetailsHolder;
import com.galmelix.client.mine.mypush.ui.DeviceWorkDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class DeviceWorkDetailsAdapter extends RecycleBaseAdapter<DrawingProductDataBean> {
    /**
     * Half the screen width in pixels, computed once in the constructor and passed to each holder
     * on bind; a 1080-pixel-wide screen gives 540.
     */
    private int imgWidth;
    private ProductClick productClick;
    private String mPushType;


    public DeviceWorkDetailsAdapter(Context mContext, ProductClick productClick, String pushType) {
        super(mContext);
        imgWidth = ScreenUtil.getScreenWidth(mContext) / 2;
        this.productClick = productClick;
        mPushType = pushType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: the base adapter's "no data" view type
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        DeviceWorkDetailsHolder holder = new DeviceWorkDetailsHolder(inflateView(context, R.layout.device_work_details_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer check comes before mItemList.get, so the no-data row is bound by the base
        // adapter without reading an item at its position.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        DrawingProductDataBean bean = mItemList.get(position);
        if (holder instanceof DeviceWorkDetailsHolder) {
            ((DeviceWorkDetailsHolder) holder).setHolderData(mContext, imgWidth, bean, position, productClick, mPushType);
        }
    }


    /**
     * Counts beans whose select flag is set, by a full scan; returns 0 early when
     * CommonUtils.isEmpty reports the list empty.
     */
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

    /**
     * Sets every bean's select flag to the given value, redraws all rows and returns the resulting
     * selected count: the list size when selecting, 0 when clearing.
     */
    public int changeSelectAllMode(boolean select) {
        int size = mItemList.size();
        if (select) {
            for (int i = 0; i < size; i++) {
                mItemList.get(i).setSelect(true);
            }
            notifyDataSetChanged();
            return size;
        } else {
            for (int i = 0; i < size; i++) {
                mItemList.get(i).setSelect(false);
            }
            notifyDataSetChanged();
            return 0;
        }
    }

    /**
     * Joins the ids of selected beans with commas in list order, with no trailing comma; selected
     * ids "a" and "c" give "a,c", and no selection gives an empty string.
     */
    public String getSelectIds() {
        int selectSize = mItemList.size();
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (int i = 0; i < selectSize; i++) {
            if (mItemList.get(i).isSelect()) {
                String drawListId = mItemList.get(i).getId();
                if (isFirst) {
                    stringBuilder.append(drawListId);
                    isFirst = false;
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(drawListId);
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Returns a new list holding the selected beans themselves, in list order, or an empty list
     * when nothing is selected.
     */
    public ArrayList<DrawingProductDataBean> getSelectBeans() {
        ArrayList<DrawingProductDataBean> deleteProductBeans = new ArrayList<>();
        int selectSize = mItemList.size();
        for (int i = 0; i < selectSize; i++) {
            if (mItemList.get(i).isSelect()) {
                deleteProductBeans.add(mItemList.get(i));
            }
        }

        return deleteProductBeans;
    }

    public void deleteSelectWorks() {
        // Selected beans are gathered first and removed afterwards, so mItemList is never modified
        // while it is being scanned.
        ArrayList<DrawingProductDataBean> productBeans = getSelectBeans();
        int deleteSize = productBeans.size();
        for (int i = 0; i < deleteSize; i++) {
            // List.remove(Object) drops the first element equal to the bean, so removal depends on
            // the bean's equals method.
            mItemList.remove(productBeans.get(i));
        }
        notifyDataSetChanged();

        Toast makeText = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        makeText.setText(mContext.getString(R.string.delete_success_tips));
        makeText.show();
        // Once nothing is left, mContext is cast to DeviceWorkDetailsActivity, so an adapter whose
        // deletions can empty the list must be built with that activity as its context.
        if (mItemList == null || mItemList.size() == 0) {
            ((DeviceWorkDetailsActivity) mContext).showNullDataView();
        }
    }

    public int getItemSize() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Writes the select-mode flag, which is separate from the select flag, onto every bean and
     * then redraws; a null list is a no-op.
     */
    public void setSelectMode(boolean isSelect) {
        if (mItemList == null) {
            return;
        }
        for (DrawingProductDataBean itemBean : mItemList) {
            itemBean.setSelectMode(isSelect);
        }
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        if (mItemList == null || mItemList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }
}
