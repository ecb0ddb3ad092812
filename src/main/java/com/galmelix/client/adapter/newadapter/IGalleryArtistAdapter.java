/*
 * Shows artist galleries with a follow button per row, plus a no-data block and a footer row that
 * the base adapter handles. Each item's getType decides its view type, and the position one past
 * the last item is the footer. Tapping follow first requires a logged-in account and opens
 * LoginActivity if there is none. It then sends a follow or unfollow request chosen from the
 * member's current attention state. On success it flips that state locally and rebinds the list.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryArtistHolder;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

public class IGalleryArtistAdapter extends RecycleBaseAdapter<IGalleryArtistAdapterBean>{
    private ProductClickWithIds productClick;

    public IGalleryArtistAdapter(Context mContext, ProductClickWithIds productClick) {
        super(mContext);
        this.productClick = productClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context =parent.getContext();
        Logger.YMM().e("haitian","viewType ="+viewType);
        // Three kinds of holder are made: FOOT_TYPE goes to the base adapter, the no-data type
        // gets BaseNoDataHolder, and any other type gets an artist row wired to productClick.
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        } else if (viewType==AdapterDataTypeValues.TYPE_NO_DATA_BLOCK.TYPE) {
            return new BaseNoDataHolder(inflateView(context, R.layout.igallery_no_data_layout, parent, false));
        }else {
            return new ItemGalleryArtistHolder(inflateView(context, R.layout.igallery_artist_item_layout, parent, false),productClick);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No-data rows are bound by the base adapter; only artist rows get their data and a follow
        // listener here.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        }else {
            final IGalleryArtistAdapterBean mIGalleryArtistAdapterBean =mItemList.get(position);
            if (holder instanceof ItemGalleryArtistHolder){
                ItemGalleryArtistHolder holder1=(ItemGalleryArtistHolder)holder;
                holder1.setViewData(mContext,mIGalleryArtistAdapterBean);
                // Each bind replaces the listener, so it captures the bean at this position.
                holder1.btnAddCoolect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followArtLib(mIGalleryArtistAdapterBean.getIGalleryArtistMemberBean());
                    }
                });
            }else {
                if (position ==mItemList.size()-1) {
                    ((BaseNoDataHolder)holder).endView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void followArtLib(final IGalleryArtistMemberBean  mIGalleryArtistMemberBean) {
        // A null or empty account id counts as logged out. The login screen is then started with
        // source "need", and no request is sent.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            Intent intent1 = new Intent(mContext, LoginActivity.class);
            intent1.putExtra("source","need");
            mContext.startActivity(intent1);
            return;
        }
        if (mIGalleryArtistMemberBean!=null) {
            // The last argument asks to follow ("1") when attentionState is 0, and to unfollow
            // ("0") for any other value.
            FollowOrNotArtLibRequestApi mFollowOrNotArtLibRequestApi=new FollowOrNotArtLibRequestApi(mIGalleryArtistMemberBean.getId(), UserInfoUtil.getInstance().getAccountid(),mIGalleryArtistMemberBean.getAttentionState()==0?"1":"0");
            HttpEngine.getInstance().doHttpRequest(mFollowOrNotArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> mGalleryBaseModel1, String msg) {
                    // The local state changes only after a successful response: 0 becomes 1, and
                    // any other value becomes 0. On error or failure the member keeps its previous
                    // state.
                    if (mIGalleryArtistMemberBean.getAttentionState()==0){
                        mIGalleryArtistMemberBean.setAttentionState(1);
                    }else {
                        mIGalleryArtistMemberBean.setAttentionState(0);
                    }
                    boolean isAttentionState = mIGalleryArtistMemberBean.getAttentionState()==1?true:false;
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // Errors show their message as a toast and are also passed to
                    // HandleExceptionUtil with the context.
                    ToastUtils.showToast(e.getMessage());
                    HandleExceptionUtil.handleException(e,mContext);
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> galleryBaseModel, String msg) {
                    // Failed responses are handled from the response header alone.
                    HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(),mContext);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the item count is the extra footer row, whose type comes from the
        // base adapter.
        if (position==mItemList.size()){
            return super.getItemViewType(position);
        }else {
            // Other rows use the TYPE field of the object returned by the item's getType.
            return mItemList == null ? 0 : mItemList.get(position).getType().TYPE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // All rows, including the footer and the no-data block, span the full grid width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
