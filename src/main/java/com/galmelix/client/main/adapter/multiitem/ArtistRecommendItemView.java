/*
 * Renders the recommended-artists block of a multi-type list: a fixed section title with the
 * check-more link hidden, above a horizontal list of artist avatars. On every bind,
 * onBindViewHolder gives the nested recycler a new horizontal LinearLayoutManager and a new inner
 * adapter, then hands it the bean's artist list. The inner adapter inflates one avatar item per
 * artist and delegates to the inner holder. That holder loads a circular avatar, shows the
 * nickname and opens the artist's profile when the avatar is tapped.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.main.model.ArtAppreciationArtistBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * 畅筑艺圈:艺术家推荐
 *
 */
public class ArtistRecommendItemView extends MultiItemView<ArtAppreciationArtistBean> {
	private Context mContext;
	private String channel;

	public ArtistRecommendItemView(Context context, String channel) {
		mContext = context;
		this.channel = channel;
	}

	@Override
	public int getLayoutId() {
		return R.layout.multi_item_artist_recommend;
	}

	@Override
	public void onBindViewHolder(MultiViewHolder multiViewHolder, ArtAppreciationArtistBean mustSeeBean, int position) {
		multiViewHolder.setText(R.id.common_home_title_text, mContext.getResources().getString(R.string.recommend_artist));

		// INVISIBLE rather than GONE keeps the link's space in the title row, so the title layout
		// does not shift.
		multiViewHolder.getView(R.id.common_home_title_check_more).setVisibility(View.INVISIBLE);

		FixedRecyclerView recyclerView = (FixedRecyclerView) multiViewHolder.getView(R.id.artist_recommend_recycler_view);
		// A fresh layout manager and adapter replace the previous ones on each bind, so a recycled
		// block never keeps the artists of the block it showed before.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		IGalleryTopArtistViewAdapter entranceAdapter = new IGalleryTopArtistViewAdapter(mContext);
		recyclerView.setAdapter(entranceAdapter);
		entranceAdapter.setItemList(mustSeeBean.getArtists());


	}

	private class IGalleryTopArtistViewAdapter extends RecycleBaseAdapter<HomeArtistListDataBean.HomeArtListItemData> {


		public IGalleryTopArtistViewAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			// Only one item layout is inflated, so viewType is logged but has no effect on what is
			// created.
			Logger.YMM().e("haitian", "viewType =" + viewType);
			// Inflated with attachToRoot false because RecyclerView attaches item views itself.
			View view = inflateView(context, R.layout.igallery_artist_top_item_layout,
					parent, false);
			return new IGalleryTopArtistViewHolder(view);
		}

		/**
		 * 设置列表项的数据
		 */
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// mItemList holds the list given to setItemList. onCreateViewHolder only creates
			// IGalleryTopArtistViewHolder, so the type check below passes for every holder this
			// adapter makes.
			final HomeArtistListDataBean.HomeArtListItemData mItemsBean = mItemList.get(position);

			if (holder instanceof IGalleryTopArtistViewHolder) {
				IGalleryTopArtistViewHolder viewHolder = (IGalleryTopArtistViewHolder) holder;
				viewHolder.setViewData(mContext, mItemsBean);

			}
		}
	}

	private class IGalleryTopArtistViewHolder extends RecyclerView.ViewHolder {

		private ImageView baseCirIconIv;
		private TextView baseIconTv;


		IGalleryTopArtistViewHolder(View view) {
			super(view);
			baseCirIconIv = (ImageView) view.findViewById(R.id.base_cir_icon_iv);
			baseIconTv = (TextView) view.findViewById(R.id.base_icon_tv);

		}

		public void setViewData(final Context mContext, final HomeArtistListDataBean.HomeArtListItemData mArtistBean) {
			// A null artist returns early, so a recycled item keeps the avatar, name and click
			// listener of the artist it showed before.
			if (mArtistBean == null) {
				return;
			}
			CommonImageLoader.getLoader(mContext)
					.placeholder(R.mipmap.default_user_img)
					.load(mArtistBean.getImage())
					.displayCircleImage(baseCirIconIv);
			baseIconTv.setText(mArtistBean.getNike());

			// Only the avatar reacts to taps; the nickname text has no listener. The profile opens
			// with the artist id, -1 and an empty string.
			baseCirIconIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserDetailInfoActivity.launch(mContext,
							mArtistBean.getId(), -1, "");
				}
			});
		}
	}

}
