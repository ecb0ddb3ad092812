/*
 * Renders a drawing-recommendation block in a multi-type list. The block has a section title, a
 * divider whose visibility depends on the channel and position, a check-more link routed by
 * channel, and a horizontal list of drawing cards. Each bind creates a new HomeArtListModel, then
 * a new adapter whose card-click handler captures that model. It fills the adapter with the bean's
 * drawings, then fills the model with one "draw" entry per drawing id. Tapping a card opens the
 * detail screen with the card's position and the model of its own group.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;
import com.galmelix.client.drawinglist.ui.IGalleryDrawingListOldActivity;
import com.galmelix.client.main.adapter.HomeRecommendListViewHolder;
import com.galmelix.client.main.model.ArtAppreciationDrawBean;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 畅筑艺圈:图纸推荐
 */
public class HomeArtDrawingSheetItemView extends MultiItemView<ArtAppreciationDrawBean> implements DrawClick {

	private Context mContext;
	private String channel;
	/**
	 * Adapter created by the latest bind; setLayoutManager replaces it every time.
	 */
	private RecyclerArrayAdapter<HomeRecommendListDataBean.HomeRecommendItemData> mAdapter;
	/**
	 * One decoration instance for the life of this item view, so setLayoutManager can remove
	 * exactly the instance it added earlier.
	 */
	private SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
	/**
	 * Model of the latest bind. drawItemClick on this class reads the field, while card taps use
	 * the copy captured in setLayoutManager.
	 */
	private HomeArtListModel model;

	public HomeArtDrawingSheetItemView(Context context, String chnlId, DrawClick drawClick) {
		mContext = context;
		channel = chnlId;
	}

	@Override
	public int getLayoutId() {
		return R.layout.multi_item_home_art_drawing_sheet;
	}

	@Override
	public void onBindViewHolder(MultiViewHolder multiViewHolder, final ArtAppreciationDrawBean artAppreciationDrawBean, int position) {
		// An empty or null title falls back to the draw_text string.
		if (TextUtils.isEmpty(artAppreciationDrawBean.getTitle())) {
			multiViewHolder.setText(R.id.common_home_title_text, mContext.getResources().getString(R.string.draw_text));
		} else {
			multiViewHolder.setText(R.id.common_home_title_text, artAppreciationDrawBean.getTitle());
		}
		// The divider shows only for channel "6" at positions other than 1; every other channel
		// hides it.
		if ("2".equals(channel)) {
			multiViewHolder.setVisible(R.id.divider, false);
		} else if ("6".equals(channel)) {
			if (position == 1) {
				multiViewHolder.setVisible(R.id.divider, false);
			} else {
				multiViewHolder.setVisible(R.id.divider, true);
			}
		} else {
			multiViewHolder.setVisible(R.id.divider, false);
		}

		FixedRecyclerView recyclerView = (FixedRecyclerView)
				multiViewHolder.getView(R.id.home_art_drawing_sheet_recycler);
		multiViewHolder.setOnClickListener(R.id.common_home_title_check_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Channel "2" opens the old drawing list. "6" passes the bean's jump type as the
				// first argument. "5" and "14" pass the channel and put the jump type last. Any
				// other channel passes the channel with an empty last argument.
				if ("2".equals(channel)) {
					IGalleryDrawingListOldActivity.launch(mContext, channel);
				} else if ("6".equals(channel)) {
					DrawingListSortResultActivity.startActivityForMoreDraw(mContext, artAppreciationDrawBean.getJumpType(), artAppreciationDrawBean.getTitle(), "");
				} else if ("5".equals(channel) || "14".equals(channel)) {
					//第一级出现的更多里面跳转到图纸列表
					DrawingListSortResultActivity.startActivityForMoreDraw(mContext, channel, artAppreciationDrawBean.getTitle(), artAppreciationDrawBean.getJumpType());
				} else {
					//第一级出现的更多里面跳转到图纸列表
					DrawingListSortResultActivity.startActivityForMoreDraw(mContext, channel, artAppreciationDrawBean.getTitle(), "");
				}
			}
		});

		// The model is made before setLayoutManager, whose new adapter keeps it for its cards.
		model = new HomeArtListModel();
		setLayoutManager(recyclerView);
		// The check always passes here because setLayoutManager has just assigned the adapter;
		// clearing first leaves only this bean's drawings in it.
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.addAll(artAppreciationDrawBean.getDraws());
		}

		List<HomeArtsListItemBean> list = new ArrayList<>();
		// One model entry per drawing, in the adapter's order, so a card's position indexes its
		// drawing id. getDraws() has to be non-null for this loop and for addAll above.
		for (int i = 0; i < artAppreciationDrawBean.getDraws().size(); i++) {
			HomeArtsListItemBean bean = new HomeArtsListItemBean();
			bean.setType("draw");
			bean.setId(artAppreciationDrawBean.getDraws().get(i).getDrawlistId());
			list.add(bean);
		}
		// Filling the model after the adapter was built still reaches its clicks, because the
		// adapter holds this same model object.
		model.setList(list);
	}

	private void setLayoutManager(FixedRecyclerView recyclerView) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

		// Removing before adding keeps a recycled recycler from stacking the same decoration twice
		// and doubling its gaps.
		recyclerView.removeItemDecoration(spaceItemDecoration);
		recyclerView.addItemDecoration(spaceItemDecoration);
		recyclerView.setLayoutManager(layoutManager);

		// Final local copy of the model; the field itself is reassigned on the next bind.
		final HomeArtListModel groupModel = model;
		mAdapter = new RecyclerArrayAdapter<HomeRecommendListDataBean.HomeRecommendItemData>(mContext) {
			@Override
			public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
				// Item taps open the model of the group this adapter shows, not of the group bound
				// last.
				return new HomeRecommendListViewHolder(parent, mContext, new DrawClick() {
					@Override
					public void drawItemClick(String drawlistId, int position) {
						ArtBaseDetailActivity.launch(mContext, 56, true, position, groupModel);
					}
				});
			}

		};
		recyclerView.setAdapter(mAdapter);
		// Lets RecyclerView skip re-measuring itself when the adapter's contents change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setNeedInterceptHorizontal(false);
		// With nested scrolling off, this list does not dispatch its scrolls to a nested-scrolling
		// parent.
		recyclerView.setNestedScrollingEnabled(false);
	}

	@Override
	public void drawItemClick(String drawlistType, int position) {
		// Uses the model from the latest bind of this item view, which can belong to a different
		// group than the card tapped.
		ArtBaseDetailActivity.launch(mContext, 56, true, position, model);
	}

	/**
	 * 从左至右排列的列表的Item间距装饰类
	 *
	 */
	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// The first item gets the large gap on its left and the last item gets it on its
			// right. Neighbouring items are separated by two small offsets. A single item counts
			// as first, so it gets a large left and a small right.
			int bigSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
			int smallSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
			// Despite its name, this holds the view's adapter position, not a count.
			int childCount = parent.getChildAdapterPosition(view);
			int itemCount = parent.getAdapter().getItemCount();

			if (childCount == 0) {
				outRect.left = bigSpace;
				outRect.right = smallSpace;
			} else if (childCount == itemCount - 1) {
				outRect.left = smallSpace;
				outRect.right = bigSpace;
			} else {
				outRect.left = smallSpace;
				outRect.right = smallSpace;
			}
		}
	}


}
