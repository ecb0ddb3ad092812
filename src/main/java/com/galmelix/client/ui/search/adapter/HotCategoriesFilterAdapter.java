/*
 * Binds a multi-select list of hot category filters. Tapping an item toggles a selected flag
 * stored on its bean, and at most MAX_SELECT_NUM items can be selected at once. After every toggle
 * the listener is told whether anything is selected. getSelectedItems turns the selected beans
 * into filter beans for the caller.
 */
package com.galmelix.client.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.search.bean.SearchHotCategoryFilterBean;
import com.galmelix.client.ui.search.viewholder.HotCategoryFilterViewHolder;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 热门分类搜索adapter
 */
public class HotCategoriesFilterAdapter extends RecyclerArrayAdapter<SearchHotCategoryFilterBean> {

    private static final int MAX_SELECT_NUM = 5;

    /**
     * May be null; the click handler checks it before each call.
     */
    private OnHotCategoriesAdapterListener mListener;

    public HotCategoriesFilterAdapter(Context context,OnHotCategoriesAdapterListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCategoryFilterViewHolder(parent,getContext());
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
        SearchHotCategoryFilterBean data = getItem(position);
        if (holder instanceof HotCategoryFilterViewHolder){
            HotCategoryFilterViewHolder viewHolder = (HotCategoryFilterViewHolder) holder;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new selection is refused at the cap, but deselecting is always allowed;
                    // e.g. with 5 selected, tapping an unselected item only shows the toast, while
                    // tapping a selected one drops the count to 4.
                    if (!data.isSelected() && getSelectedItems().size() >= MAX_SELECT_NUM){//已达最大选择数
                        ToastUtils.showToast(R.string.search_max_select_categories_count);
                        return;
                    }
                    // The flag lives on the bean itself, which is what getSelectedItems scans, and
                    // the holder's check mark is updated to match.
                    data.setSelected(!data.isSelected());
                    viewHolder.setCheckState(data.isSelected());
                    if (mListener != null) {
                        // hasSelected is worked out from a freshly built selection list, so it
                        // already includes the toggle just made.
                        mListener.onSelectedStateChanged(CommonUtils.notEmpty(getSelectedItems()));
                    }
                }
            });
        }
    }

    public interface OnHotCategoriesAdapterListener {
        void onSelectedStateChanged(boolean hasSelected);
    }

    /**
     * Returns null when the adapter has no data and an empty list when items exist but none is
     * selected. Each result maps classId to parent id, typeId to id, and copies the title.
     */
    public ArrayList<IGalleryFilterFragmentBean> getSelectedItems(){
        List<SearchHotCategoryFilterBean> searchHotCategoryFilterBeans = getAllData();
        if (searchHotCategoryFilterBeans != null && searchHotCategoryFilterBeans.size() > 0){
            ArrayList<IGalleryFilterFragmentBean> data = new ArrayList<>();
            for (SearchHotCategoryFilterBean filterBean : searchHotCategoryFilterBeans){
                if (filterBean.isSelected()){
                    IGalleryFilterFragmentBean filterFragmentBean = new IGalleryFilterFragmentBean();
                    filterFragmentBean.setParentId(filterBean.getClassId());
                    filterFragmentBean.setId(filterBean.getTypeId());
                    filterFragmentBean.setTitle(filterBean.getTitle());
                    data.add(filterFragmentBean);
                }
            }
            return data;
        } else{
            return null;
        }
    }
}
