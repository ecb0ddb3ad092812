/*
 * Adapter for a grid of filter groups in which every row is an ItemAllLabelHolder, bound with its
 * item and the ActionMoreCallBack. Items whose type string equals "parent" report
 * TYPE_COMMUNITY_MORE_TITLE, and when a GridLayoutManager is present they span the full grid
 * width, while all other items take one column. getSelectedList walks each item's sub-class list
 * and collects the entries marked selected.
 */
package com.galmelix.client.drawinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.drawinglist.adapter.viewholder.ItemAllLabelHolder;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;

import java.util.ArrayList;

public class AllLabelFragmentAdapter extends RecycleBaseAdapter<IGalleryFilterItemBean> {

    public static final String PARENT_BEAN = "parent";
    private ActionMoreCallBack callBack;
    private Activity mActivity;

    public AllLabelFragmentAdapter(Activity activity, ActionMoreCallBack callBack) {
        super(activity);
        this.callBack = callBack;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        // The view type is ignored here: both types get the same layout and holder, so the type
        // only changes the span size.
        return new ItemAllLabelHolder(inflateView(context, R.layout.item_filter_layout, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final IGalleryFilterItemBean itemBean = mItemList.get(position);
        ItemAllLabelHolder labelHolder = (ItemAllLabelHolder) viewHolder;
        labelHolder.setViewData(mContext, itemBean, callBack);
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison puts the constant first, so an item with a null type falls through to the
        // ordinary type 1 without throwing.
        String type = mItemList.get(position).getType();
        if (PARENT_BEAN.equals(type)) {
            return AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE;
        }
        return 1;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if the RecyclerView already has a GridLayoutManager when
        // the adapter is attached.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a 4-span grid, a "parent" row takes all 4 spans and every other row takes
                    // 1.
                    return getItemViewType(position) == AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Results follow item order, then sub-class order; items with a null sub-list are skipped, and
     * an empty list is returned when nothing is selected.
     */
    public ArrayList<IGalleryFilterFragmentBean> getSelectedList() {
        ArrayList<IGalleryFilterFragmentBean> selectList = new ArrayList<>();
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).getLstSubClass()!=null){
                for (int j = 0; j < mItemList.get(i).getLstSubClass().size(); j++) {
                    IGalleryFilterFragmentBean subClass = mItemList.get(i).getLstSubClass().get(j);
                    if (subClass.isSelect()) {
                        selectList.add(subClass);
                    }
                }
            }
        }
        return selectList;
    }


}
