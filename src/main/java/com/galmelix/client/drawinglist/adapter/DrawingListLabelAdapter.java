/*
 * Adapter for a label-picking grid that caps selections at LIMIT_NUMS. Each row is an
 * ItemLabelSelectHolder that receives this adapter as its OnSelectedJudge. Onselected(nounPos,
 * branchPos) counts all selected sub-labels across every group; when the count exceeds the cap, it
 * clears the sub-label at that group and sub index, refreshes the list and shows a toast. "parent"
 * rows span the full grid width. reset clears the selection flags and limit numbers of all
 * sub-labels.
 */
package com.galmelix.client.drawinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ble.utils.ToastUtil;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;

import java.util.ArrayList;

public class DrawingListLabelAdapter extends RecycleBaseAdapter<IGalleryFilterItemBean> implements ItemLabelSelectHolder.OnSelectedJudge{

    public static final String PARENT_BEAN = "parent";
    private Activity mActivity;
    /**
     * Total number of sub-labels that may be selected at once, counted over all groups, not per
     * group.
     */
    private static final int LIMIT_NUMS = 3;

    public DrawingListLabelAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        // One layout and holder serve both view types; this adapter is passed in to judge each
        // selection.
        return new ItemLabelSelectHolder(inflateView(context, R.layout.item_label_layout, viewGroup, false),this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final IGalleryFilterItemBean itemBean = mItemList.get(position);
        ItemLabelSelectHolder labelHolder = (ItemLabelSelectHolder) viewHolder;
        // The holder also receives the adapter position of its row.
        labelHolder.setViewData(mContext, itemBean,position);
    }

    @Override
    public int getItemViewType(int position) {
        String type = mItemList.get(position).getType();
        // A null type falls through to the ordinary type 1 because the constant is compared first.
        if (PARENT_BEAN.equals(type)) {
            return AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE;
        }
        return 1;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid, group headers take every span and individual labels take one.
                    return getItemViewType(position) == AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Sets every sub-label to unselected and its limit number to 0, skipping groups with a null
     * sub-list, then redraws all rows.
     */
    public void reset(){
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).getLstSubClass() != null) {
                for (int j = 0; j < mItemList.get(i).getLstSubClass().size(); j++) {
                    IGalleryFilterFragmentBean subClass = mItemList.get(i).getLstSubClass().get(j);
                    subClass.setSelect(false);
                    subClass.setLimitNum(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same walk as the filter adapter: group order, then sub-label order, returning the selected
     * beans in a new list.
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


    @Override
    public void Onselected(int nounPos, int branchPos) {
        // For example, with three labels already selected, picking a fourth makes the count 4,
        // which is more than 3, so that fourth label is cleared and three remain.
        ArrayList<IGalleryFilterFragmentBean> selectList = getSelectedList();
        if (selectList.size() > LIMIT_NUMS) {
            // nounPos indexes mItemList and branchPos indexes that group's sub-list.
            mItemList.get(nounPos).getLstSubClass().get(branchPos).setSelect(false);
            // A full refresh redraws the cleared label as unselected wherever it appears.
            notifyDataSetChanged();
            ToastUtil.show(mActivity, mActivity.getString(R.string.create_draw_label_nums_alert));
        }
    }
}
