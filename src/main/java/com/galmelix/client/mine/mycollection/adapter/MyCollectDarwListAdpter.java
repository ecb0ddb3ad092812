/*
 * Feeds collected drawing lists into a RecyclerView. The footer view type is left to
 * RecycleBaseAdapter, and every other position is bound through ItemMyCollectDrawlistHolder. The
 * constructor fixes a half-screen image width, an edit flag, a type value and a click callback,
 * and each bind hands all of these to the holder along with the bean and its position. Under a
 * GridLayoutManager every position fills a whole row, while under a StaggeredGridLayoutManager
 * only beans whose view type is 1 span all columns.
 */
package com.galmelix.client.mine.mycollection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.mine.mycollection.adapter.viewholder.ItemMyCollectDrawlistHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class MyCollectDarwListAdpter extends RecycleBaseAdapter<DrawingListBean> {

	public boolean checkstate = false;
	private int imgWidth; // 图片显示的宽度
	private int type = 0;
	private DrawClick drawClick;

	public MyCollectDarwListAdpter(Context context, boolean checkstate, int igallery_list_open_constant, DrawClick drawClick) {
		super(context);
		// This is half the screen width after 20dp of spacing. On a 1080 px screen where 20dp is
		// 60 px, (1080 - 60) / 2 gives 510 px, used as both sides of the image.
		imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20.0F)) / 2;
		this.checkstate = checkstate;
		this.type = igallery_list_open_constant;
		this.drawClick = drawClick;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 10000 为基类处理的视图类型
		if (FOOT_TYPE == viewType) {
			return super.onCreateViewHolder(parent, viewType);
		} else {
			// Any view type other than the footer, including the bean's own type, inflates the
			// same item layout.
			Context context = parent.getContext();
			View view = inflateView(context, R.layout.activity_my_collect_darwlist, parent, false);
			return new ItemMyCollectDrawlistHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BaseNoDataHolder) {
			// No-data and footer holders are bound entirely by the base class and never read
			// mItemList here.
			super.onBindViewHolder(holder, position);
			return;
		}
		DrawingListBean item = mItemList.get(position);
		if (holder instanceof ItemMyCollectDrawlistHolder) {
			final ItemMyCollectDrawlistHolder viewHolder = (ItemMyCollectDrawlistHolder) holder;
			// checkstate is read on each bind, so changing the public field shows only after the
			// adapter is notified.
			viewHolder.setGalleryPickData(mContext, imgWidth, checkstate, type, item, position, drawClick);
		}
	}

	/**
	 * 获取选中的item列表（当前不会加入任何item）
	 */
	public ArrayList<DrawingListBean> getSelectItems() {
		if (null != mItemList && mItemList.size() > 0) {
			ArrayList<DrawingListBean> items = null;
			items = new ArrayList<DrawingListBean>();
			for (DrawingListBean item : mItemList) {
			}
			return items;
		}
		return null;
	}

	protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
		// The position comes from getLayoutPosition. View type 1 spans every staggered column, and
		// other types keep the one-column layout.
		int viewType = mItemList.get(position).getViewType();
		switch (viewType) {
			case 1:
				StaggeredGridLayoutManager.LayoutParams itemParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
				itemParams.setFullSpan(true);
				break;
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Every position takes the full span count, so with a span count of 2 each
					// item occupies a whole row and the grid shows one item per line.
					return gridManager.getSpanCount();
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof BaseNoDataHolder) {
			super.onViewAttachedToWindow(holder);
			return;
		}
		// The cast in handleLayoutIfStaggeredGridLayout relies on this check that the params come
		// from a StaggeredGridLayoutManager.
		if (isStaggeredGridLayout(holder)) {
			handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
		}
	}

	private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			return true;
		}
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside the list report the bean's own view type, and positions past its end,
		// such as the footer, use the base class's type.
		if (position < mItemList.size()) {
			return null == mItemList ? 0 : mItemList.get(position).getViewType();
		}
		return super.getItemViewType(position);
	}
}
