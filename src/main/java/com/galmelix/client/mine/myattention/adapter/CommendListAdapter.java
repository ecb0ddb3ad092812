/*
 * Adapts a list of AttentionBean items to a RecyclerView, where the constructor's type fixes one
 * holder class and layout for every data row. The base adapter's footer view type is created and
 * bound by the superclass. Any other row is built by the type branch and bound by checking the
 * holder's class, always with the value 5. When the RecyclerView uses a grid, each position is
 * made to fill a whole row.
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
import com.galmelix.client.mine.myattention.adapter.viewholder.CommendListEventHolder;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class CommendListAdapter extends RecycleBaseAdapter<AttentionBean> {
	/**
	 * One third of the screen width in pixels, using integer division, so a 1080 px screen gives
	 * 360; only CommendListEventHolder receives it.
	 */
	private int imgWidth;
	
	/**
	 * Selects the holder for all data rows; the default of 1 is always overwritten by the
	 * constructor.
	 */
	private int type = 1;

	public CommendListAdapter(Context context,int type) {
		super(context);
		imgWidth = ScreenUtil.getScreenWidth(context) / 3;
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// 10000 is the base adapter's "no data" view type
		if (FOOT_TYPE == viewType) {
			viewHolder = super.onCreateViewHolder(parent, viewType);
		} else {
			Context context = parent.getContext();
			// The viewType argument is not consulted here: type 1 gives AttentionListHolder with
			// the recommend layout, 3 the event holder, 6 the circle holder, and any other value
			// CommendListEventHolder, so no data row gets a null holder.
			if (type == 1) {
				viewHolder = new AttentionListHolder(inflateView(context,
						R.layout.fragment_recommend_list_layout, parent, false));
			} else if(type == AttentionListEventHolder.ATTENTION_LIST_FRAGMENT_EVENT){
				viewHolder = new AttentionListEventHolder(context,
						inflateView(context, R.layout.fragment_attention_list_view_event_layout, parent, false));
			}else if (type  == 6) {
				viewHolder = new AttentionListCircleHolder(context,
						inflateView(context, R.layout.fragment_attention_list_view_circle_layout, parent, false));
			} else {
				viewHolder = new CommendListEventHolder(
						inflateView(context, R.layout.fragment_commend_artist_list_view_layout, parent, false));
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
			// The value 5 passed to the event and circle holders keeps their follow button
			// visible, since those holders hide it only for 4.
			if(holder instanceof AttentionListHolder){
				((AttentionListHolder) holder).setViewData(mContext, item, 5, position);
			}else if(holder instanceof AttentionListEventHolder){
				((AttentionListEventHolder) holder).setViewData(mContext, item, 5, position);
			}else if(holder instanceof CommendListEventHolder){
				((CommendListEventHolder) holder).setViewData(mContext, item, imgWidth,5, position);
			}else if(holder instanceof AttentionListCircleHolder){
				((AttentionListCircleHolder) holder).setViewData(mContext,item,5,position);
			}
			
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView
				.getLayoutManager();
		// Each position returns the full span count, so a grid shows one item per row; the lookup
		// is only installed if a GridLayoutManager is already set when the adapter attaches.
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
