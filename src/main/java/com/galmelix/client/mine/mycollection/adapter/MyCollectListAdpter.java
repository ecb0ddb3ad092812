/*
 * Shows collected gallery products in a RecyclerView, with a selection mode driven by each bean's
 * select flag. The footer view type goes to RecycleBaseAdapter, and all others bind through
 * ItemMyCollectHolder with a half-screen image width, the edit flag and the product click
 * callback. The selection helpers rebuild mItemList: clearing sets every flag false, and deleting
 * keeps only unselected beans and posts a zero count on EventBus. Layout handling matches the
 * drawing-list adapter, with full rows in a grid and full span for view type 1 in a staggered
 * grid.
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
import com.galmelix.client.adapter.newadapter.viewholder.ItemMyCollectHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyCollectListAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {

	public boolean checkstate = false;
	private ProductClick productClick;
	private int imgWidth; // 图片显示的宽度
	private int type = 0;

	public MyCollectListAdpter(Context context, boolean checkstate, int type, ProductClick productClick) {
		super(context);
		// This is (screen width - 20dp) / 2, for example 510 px on a 1080 px screen where 20dp is
		// 60 px. The holder receives it as the image size.
		imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20.0F)) / 2;
		this.checkstate = checkstate;
		this.type = type;
		this.productClick = productClick;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 10000 为基类处理的视图类型
		if (FOOT_TYPE == viewType) {
			return super.onCreateViewHolder(parent, viewType);
		} else {
			Context context = parent.getContext();
			View view = inflateView(context, R.layout.activity_my_collect, parent, false);
			return new ItemMyCollectHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BaseNoDataHolder) {
			super.onBindViewHolder(holder, position);
			return;
		}
		ArtGalleryProductBean item = mItemList.get(position);
		// Beans without a product id return here and are never handed to the holder.
		if (item.getAgProductId() == null) {
			return;
		}
		if (holder instanceof ItemMyCollectHolder) {
			final ItemMyCollectHolder viewHolder = (ItemMyCollectHolder) holder;
			// checkstate is read at bind time, so a new edit state shows only after
			// setetSelectItems refreshes the list.
			viewHolder.setGalleryPickData(mContext, imgWidth, checkstate, 3, item, position, productClick);
		}
	}

	/**
	 * 设置选中状态，取消时全部设为未选中
	 */
	public void setetSelectItems(boolean checkstate) {
		// Turning selection on only stores the flag and refreshes, while turning it off also
		// clears every bean's select flag.
		this.checkstate = checkstate;
		if (!checkstate) {
			ArrayList<ArtGalleryProductBean> items = null;
			items = new ArrayList<ArtGalleryProductBean>();
			// The same bean objects are set false and copied in their original order into a new
			// list, which then replaces mItemList.
			for (ArtGalleryProductBean item : mItemList) {
				item.setSelect(false);
				items.add(item);
			}
			this.mItemList = items;
			getSelectItems();
		}
		// This runs in both branches, so each holder rebinds with the new checkstate.
		notifyDataSetChanged();
	}

	/**
	 * 删除所有的选中的item
	 */
	public boolean deleteSelectItems() {
		// Only beans with select false survive. For 5 items with 2 selected, mItemList becomes the
		// 3 unselected ones in their old order.
		if (null != mItemList && mItemList.size() > 0) {
			ArrayList<ArtGalleryProductBean> items = null;
			items = new ArrayList<ArtGalleryProductBean>();
			for (ArtGalleryProductBean item : mItemList) {
				if (!item.isSelect()) {
					items.add(item);
				}
			}
			this.mItemList = items;
		}
		int mItemList_Size = mItemList.size();
		// The result is true only when more than one item remains: 3 left gives true, and 1 left
		// gives false.
		boolean b = mItemList_Size > 1;
		// A count of 0 is posted on the default EventBus, since nothing is selected after
		// deletion.
		ProductSelectEventBusBean product = new ProductSelectEventBusBean();
		product.setNum(0);
		EventBus.getDefault().post(product);
		notifyDataSetChanged();
		return b;
	}

	public void setUnSelected() {
		// This clears flags on the current beans without notifying the adapter, so the caller must
		// refresh for the views to change.
		for (ArtGalleryProductBean item : mItemList) {
			item.setSelect(false);
		}
	}

	/**
	 * 获取所有的选中的item
	 */
	public ArrayList<ArtGalleryProductBean> getSelectItems() {
		// Returns a new list of the beans whose select flag is set, in list order. A null or empty
		// mItemList gives null rather than an empty list.
		if (null != mItemList && mItemList.size() > 0) {
			ArrayList<ArtGalleryProductBean> items = null;
			items = new ArrayList<ArtGalleryProductBean>();
			for (ArtGalleryProductBean item : mItemList) {
				if (item.isSelect()) {
					items.add(item);
				}
			}
			return items;
		}
		return null;
	}

	protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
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
					// Every position spans all columns, so a 2-column grid shows one product per
					// row.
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
		// Only staggered layout params can be cast in handleLayoutIfStaggeredGridLayout, where
		// view type 1 becomes full span.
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
		// In-list positions use the bean's view type, and later positions such as the footer go to
		// the base class.
		if (position < mItemList.size()) {
			return null == mItemList ? 0 : mItemList.get(position).getViewType();
		}
		return super.getItemViewType(position);
	}

}
