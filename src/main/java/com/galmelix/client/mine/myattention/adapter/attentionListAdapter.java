/*
 * Adapts AttentionBean items to a RecyclerView like the recommend adapter, but defaults to
 * AttentionListHolder with the attention layout and can remove an item by its attenid. The
 * constructor's type picks the holder for every data row, while footer rows go to the base
 * adapter. AttentionListHolder is bound with the adapter's type, and the event and circle holders
 * with 4, which hides their follow button.
 */
package com.galmelix.client.mine.myattention.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.mine.myattention.adapter.viewholder.AttentionListCircleHolder;
import com.galmelix.client.mine.myattention.adapter.viewholder.AttentionListEventHolder;
import com.galmelix.client.mine.myattention.adapter.viewholder.AttentionListHolder;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.task.force.commonacc.sdk.log.Logger;

public class attentionListAdapter extends RecycleBaseAdapter<AttentionBean> {

	private int type = 1;

	public attentionListAdapter(Context context,int type) {
		super(context);
		this.type = type;
	}

	/**
	 * Only the footer view type changes the outcome; otherwise type 3 gives the event holder, 6
	 * the circle holder and anything else AttentionListHolder, and each data holder creation is
	 * logged at error level.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// 10000 is the base adapter's "no data" view type
		if (FOOT_TYPE == viewType) {
			viewHolder = super.onCreateViewHolder(parent, viewType);
		} else {
			Context context = parent.getContext();
			Logger.YMM().e("jdoe","viewType ="+viewType);
			if (type == AttentionListEventHolder.ATTENTION_LIST_FRAGMENT_EVENT) {
				viewHolder = new AttentionListEventHolder(context,
						inflateView(context, R.layout.fragment_attention_list_view_event_layout, parent, false));
			}else if (type  == 6) {
				viewHolder = new AttentionListCircleHolder(context,
						inflateView(context, R.layout.fragment_attention_list_view_circle_layout, parent, false));
			}else {
				viewHolder = new AttentionListHolder(inflateView(context,
						R.layout.fragment_attention_list_view_layout, parent, false));
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BaseNoDataHolder) {
			super.onBindViewHolder(holder, position);
		} else {
			AttentionBean item = mItemList.get(position);
			if(holder instanceof AttentionListHolder){
				((AttentionListHolder) holder).setViewData(mContext, item, type, position);
			}else if(holder instanceof AttentionListEventHolder){
				((AttentionListEventHolder) holder).setViewData(mContext, item, 4, position);
			}else if(holder instanceof AttentionListCircleHolder){
				((AttentionListCircleHolder) holder).setViewData(mContext,item,4,position);
			}
		}
	}

	/**
	 * Removes only the first item whose attenid equals the argument and then stops, so duplicates
	 * stay; a null or empty list returns without refreshing, but a search with no match still
	 * calls notifyDataSetChanged.
	 */
	public void deleteAtentionWithId(String attenid){
		if(mItemList == null || mItemList.size() <= 0){
			return ;
		}

		for(int i = 0 ; i< mItemList.size();i++){
			if(mItemList.get(i).getAttenid().equals(attenid)){
				mItemList.remove(i);
				break;
			}
		}

		notifyDataSetChanged();
	}


	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView
				.getLayoutManager();
		// Makes each position span the whole grid so items stack one per row; without a
		// GridLayoutManager present at attach time nothing changes.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
			gridManager
					.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
						@Override
						public int getSpanSize(int position) {
							return gridManager.getSpanCount();
						}
					});
		}
	}

}
