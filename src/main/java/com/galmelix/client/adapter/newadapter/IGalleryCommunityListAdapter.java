/*
 * Lists community groups, each row having a follow button, and leaves the row at index equal to
 * the list size to the base adapter as the footer. A tap on follow, after a login check, sends
 * GetFocusCommunityRequestApi with the account id and the group id. On success the group's
 * isFollow flag is flipped and the list is redrawn. The same request is sent whether the group is
 * currently followed or not. Transport errors show a toast, and server failures go to
 * HandleExceptionUtil.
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
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.circle.GetFocusCommunityRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class IGalleryCommunityListAdapter extends RecycleBaseAdapter<IGalleryCommunityGruopBean> {

    /**
     * Stays 1 unless the two-argument constructor is used.
     */
    private int type = 1;//--1,default

    public IGalleryCommunityListAdapter(Context ctx) {
        super(ctx);
    }

    public IGalleryCommunityListAdapter(Context ctx, int type) {
        super(ctx);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer row is built by the base adapter; every other view type gets a community row.
        if (FOOT_TYPE == viewType) {//-----底布Type
            return super.onCreateViewHolder(parent, viewType);
        } else {
            Context context = parent.getContext();
            return new ItemCommunityListHolder(inflateView(context, R.layout.fragment_igallery_community_list_view_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index equal to the list size is the footer slot, so it is bound by the base adapter
        // before any list access.
        if (position == mItemList.size()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        final IGalleryCommunityGruopBean mIGalleryCommunityGruopBean = mItemList.get(position);
        if (holder instanceof ItemCommunityListHolder) {
            ItemCommunityListHolder mItemCommunityListHolder = (ItemCommunityListHolder) holder;
            mItemCommunityListHolder.setViewData(mContext, mIGalleryCommunityGruopBean);
            //关注圈子----点击
            mItemCommunityListHolder.communityListRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // needLogin stops the follow request for users who are not signed in.
                    if (((IGalleryBaseActivity) mContext).needLogin()) {
                        return;
                    }
                    followCommunity(mIGalleryCommunityGruopBean);
                }
            });
        }
    }

    /**
     * 关注圈子
     */
    private void followCommunity(final IGalleryCommunityGruopBean mIGalleryCommunityGruopBean) {
        // The request carries only the account id and the group id, with no follow or unfollow
        // flag, so one call serves both directions.
        GetFocusCommunityRequestApi requestApi = new GetFocusCommunityRequestApi(UserInfoUtil.getInstance().getAccountid(), mIGalleryCommunityGruopBean.getCcGroupId());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String s) {
                // Flips the local flag: "1" becomes "0", and any other value, null included,
                // becomes "1".
                if ("1".equals(mIGalleryCommunityGruopBean.getIsFollow())) {
                    mIGalleryCommunityGruopBean.setIsFollow("0");
                } else {
                    mIGalleryCommunityGruopBean.setIsFollow("1");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Only the exception's message is shown to the user.
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String s) {
                // Failures are reported from the response header.
                HandleExceptionUtil.handleException(result.getResHeader(), mContext);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Every row spans the full grid width, giving a single-column layout.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
