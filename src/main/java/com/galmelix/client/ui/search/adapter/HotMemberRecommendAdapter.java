/*
 * Binds recommended member rows: the avatar opens the member's detail screen and the focus icon
 * toggles follow state. followArtLib first requires a logged-in account. It then sends a request
 * whose flag is the opposite of the bean's attentionState, and on success flips that state locally
 * and redraws the list. Each click listener captures the bean for its own row.
 */
package com.galmelix.client.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.search.bean.HotMemberRecommendBean;
import com.galmelix.client.ui.search.viewholder.HotMemberRecommendViewHolder;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * Description:热门搜索 --活跃会员
 */
public class HotMemberRecommendAdapter extends RecyclerArrayAdapter<HotMemberRecommendBean> {

    public HotMemberRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotMemberRecommendViewHolder(parent,getContext());
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
        HotMemberRecommendBean data = getItem(position);
        if (holder instanceof HotMemberRecommendViewHolder){
            HotMemberRecommendViewHolder viewHolder = (HotMemberRecommendViewHolder) holder;
            viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(mContext, data.getId(), -1,"");
                }
            });

            viewHolder.ivFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followArtLib(data);
                }
            });
        }
    }

    private void followArtLib(HotMemberRecommendBean memberBean){
        // An empty account id counts as logged out: the login screen opens with source "need" and
        // no request is sent.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            loginIntent.putExtra("source", "need");
            mContext.startActivity(loginIntent);
            return;
        }
        if (memberBean != null){
            // State "0" sends "1" and any other state sends "0"; e.g. a member whose
            // attentionState is "0" gets a request with "1".
            FollowOrNotArtLibRequestApi api = new FollowOrNotArtLibRequestApi(memberBean.getId(),
                    UserInfoUtil.getInstance().getAccountid(), ("0".equals(memberBean.getAttentionState())?"1":"0"));
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> baseModel,String msg) {
                    // Flips the local state the same way the request did, only after the server
                    // reports success, so a failed or erroring call leaves the bean unchanged.
                    if ("0".equals(memberBean.getAttentionState())){
                        memberBean.setAttentionState("1");
                    } else {
                        memberBean.setAttentionState("0");
                    }
                    // Redraws every row, since the position of the changed member is not tracked
                    // here.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the exception message as a toast before handing the exception to the
                    // shared handler.
                    ToastUtils.showToast(e.getMessage());
                    HandleExceptionUtil.handleException(e, mContext);
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> baseModel,String msg) {
                    // A failed response is handled through its response header rather than the
                    // thrown exception.
                    HandleExceptionUtil.handleException(baseModel.getResHeader(), mContext);
                }
            });
        }
    }

    /**
     * Has the same callback shape as the listener in HotCategoriesFilterAdapter.
     */
    public interface OnHotCategoriesAdapterListener {
        void onSelectedStateChanged(boolean hasSelected);
    }
}
