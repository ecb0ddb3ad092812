/*
 * Lists communities with a follow button per row, plus a footer row at the position just past the
 * last item, which the base adapter creates and binds. A follow tap first asks the hosting
 * IGalleryBaseActivity whether login is needed. It then sends a focus request carrying the account
 * id and the community id, with no follow or unfollow flag. On success the item's focus flag is
 * flipped locally and the list rebinds.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityListHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.circle.GetFocusCommunityRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.circle.model.IGalleryCircleItemBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class IGalleryCircleListAdapter extends RecycleBaseAdapter<IGalleryCircleItemBean>{

	/**
	 * Defaults to 1 when the single-argument constructor is used.
	 */
	private int type = 1;

	public IGalleryCircleListAdapter(Context context) {
		super(context);
	}

	public IGalleryCircleListAdapter(Context mContext, int type) {
		super(mContext);
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only the footer type is created by the base adapter; every other view type becomes a
		// community row.
		if (FOOT_TYPE == viewType) {
			return super.onCreateViewHolder(parent, viewType);
		} else {
			Context context =parent.getContext();
			return new ItemCommunityListHolder(inflateView(context, R.layout.fragment_igallery_community_list_view_layout, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer position has no bean behind it, so it is handled before mItemList.get would
		// be called.
		if (position ==mItemList.size()) {
			super.onBindViewHolder(holder, position);
		}else {
			final IGalleryCircleItemBean mIGalleryCommunityGruopBean =mItemList.get(position);
			if (holder instanceof ItemCommunityListHolder){
				ItemCommunityListHolder holder1=(ItemCommunityListHolder)holder;
				holder1.setViewData(mContext,mIGalleryCommunityGruopBean);

				// The click handler casts mContext to IGalleryBaseActivity, so this adapter must
				// be built with such an activity as its context. The listener is replaced on each
				// bind and captures the bean at this position.
				holder1.communityListRightTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断是否登录
						if(((IGalleryBaseActivity)mContext).needLogin()){
							return;
						}
						followCommunity(mIGalleryCommunityGruopBean);
					}
				});
			}
		}
	}

	private void followCommunity(final IGalleryCircleItemBean mIGalleryCommunityGruopBean) {
		GetFocusCommunityRequestApi mGetFocusCommunityRequestApi=new GetFocusCommunityRequestApi(UserInfoUtil.getInstance().getAccountid(),mIGalleryCommunityGruopBean.getId());
		HttpEngine.getInstance().doHttpRequest(mGetFocusCommunityRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> mGalleryBaseModel, String msg) {
				// The flag is flipped only after success; for example, true becomes false. On
				// error or failure it is left unchanged.
				mIGalleryCommunityGruopBean.setFocus(!mIGalleryCommunityGruopBean.isFocus());
				notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable e) {
				// Errors show their message as a toast, while failed responses go to
				// HandleExceptionUtil with the response header.
				ToastUtils.showToast(e.getMessage());
			}

			@Override
			public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String msg) {
				HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(),mContext);
			}
		});
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			// Every row, footer included, spans the full column count, giving one item per line.
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
						return gridManager.getSpanCount();
				}
			});
		}
	}
}
