/*
 * Lists filter groups and their options in a RecyclerView. Items whose type is "parent" act as
 * group titles and take a whole grid row, while other items take one span. Every row is bound by
 * ItemFilterHolder. Selection lives in the option beans held in each item's getLstSubClass list,
 * so reset and getSelectedList walk those lists directly instead of keeping any adapter-side
 * state.
 */
package com.galmelix.client.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFilterHolder;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;

import java.util.ArrayList;

public class FilterLibFragmentAdapter extends RecycleBaseAdapter<IGalleryFilterItemBean>{
	public static final String PARENT_BEAN="parent";
	private Activity mActivity;
	public FilterLibFragmentAdapter(Activity activity) {
		super(activity);
		mActivity=activity;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context =parent.getContext();
		// The view type is ignored here: title rows and option rows share one layout and one
		// holder, which decides what to show from the bean.
		return new ItemFilterHolder(inflateView(context, R.layout.item_filter_layout, parent, false),null);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IGalleryFilterItemBean bean =mItemList.get(position);
		((ItemFilterHolder)holder).setViewData(mContext, bean,position);
	}

	@Override
	public int getItemViewType(int position) {
		// Items typed "parent" map to the title view type; any other type value, including null,
		// maps to 1.
		if (PARENT_BEAN.equals(mItemList.get(position).getType()))
			return AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE;
		return 1;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			// This only takes effect with a GridLayoutManager. Title rows span the full column
			// count, so each title sits on a line of its own.
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int type = getItemViewType(position);
					if (type == AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE) {
						return gridManager.getSpanCount();
					}
					return 1;
				}
			});
		}
	}



	/**
	 * Clears the select flag of every option in every group, skipping groups that have no option
	 * list, then rebinds all rows.
	 */
	public void reset() {
		for (int i=0 ;i<mItemList.size();i++){
			if(mItemList.get(i).getLstSubClass()!=null) {
				for (int j = 0; j < mItemList.get(i).getLstSubClass().size(); j++) {
					mItemList.get(i).getLstSubClass().get(j).setSelect(false);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects selected options in group order, and in option order within each group. Returns an
	 * empty list when nothing is selected.
	 */
	public ArrayList<IGalleryFilterFragmentBean> getSelectedList(){
		ArrayList<IGalleryFilterFragmentBean> returnList=new ArrayList<>();
		for (int i=0 ;i<mItemList.size();i++){
			if(mItemList.get(i).getLstSubClass()!=null) {
				for (int j = 0; j < mItemList.get(i).getLstSubClass().size(); j++) {
					IGalleryFilterFragmentBean mIGalleryFilterFragmentBean=mItemList.get(i).getLstSubClass().get(j);
					if (mIGalleryFilterFragmentBean.isSelect()){
						returnList.add(mIGalleryFilterFragmentBean);
					}
				}
			}
		}
		return returnList;
	}
}
