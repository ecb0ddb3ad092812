/*
 * Binds one fan row: avatar, nickname, a tap that opens the user's detail page, and a follow
 * button that is visible only on the viewer's own list. The button toggles follow state through
 * one of two HTTP calls, chosen by whether the fan's ifUnAuthen flag is "1". On success the new
 * state is written into the bean, and the button is restyled only if this holder still shows that
 * bean. mBoundBean records the bean bound last, so a late response for a recycled holder updates
 * data but not the view.
 */
package com.galmelix.client.mine.myattentionmvvm.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.httpApi.art.user.FocusArtistApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Holder for the non-binding row layout; its views are looked up once, in the constructor.
 */
public class FansHolder extends BaseViewHolder<MyFansBean> {
    private Context mContext;
    public ImageView communityListUserIv;
    private TextView communityListNameTv;
    public TextView btnFollow;
    /**
     * Sets the follow button's visibility for every row this holder binds.
     */
    private boolean isSelf;
    /**
     * The bean most recently passed to setData; async follow responses compare against it before
     * touching the views.
     */
    private MyFansBean mBoundBean;
    /**
     * Passes the row layout to the base holder and caches the avatar, name and follow views with
     * $; mContext is used for images, colors and navigation.
     */
    public FansHolder(ViewGroup parent, Context mContext, boolean isSelf) {
        super(parent, R.layout.my_fans_list_layout);
        this.mContext = mContext;
        communityListUserIv = $(R.id.community_list_user_iv);
        btnFollow = $(R.id.community_list_right_tv);
        communityListNameTv = $(R.id.community_list_name_tv);
        this.isSelf = isSelf;
    }

    @Override
    public void setData(final MyFansBean bean) {
        // A null bean leaves the views and listeners from the previous bind unchanged.
        if (bean != null){
            mBoundBean = bean;
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(bean.getImage())
                    .displayCircleImage(communityListUserIv);
            communityListNameTv.setText(bean.getNike());
            // Each bind replaces the previous listener, so a tap always uses the bean bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The defaults are type -1 and an empty name. A fan flagged "1" opens as type
                    // 2 with its nickname. For example, flag "0" launches with (id, -1, "").
                    int userType = -1;
                    String username = "";
                    if ("1".equals(bean.getIfUnAuthen())){
                        userType = 2;
                        username = bean.getNike();
                    }
                    UserDetailInfoActivity.launch(mContext, bean.getId(), userType, username);
                }
            });
            if (isSelf){
                btnFollow.setVisibility(View.VISIBLE);
            }else {
                btnFollow.setVisibility(View.GONE);
            }
            // Unauthenticated fans go through the artist focus call and all other fans through the
            // gallery follow call. Both flip the state the same way.
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(bean.getIfUnAuthen())){
                        followUnInArtist(bean);
                    }else {
                        followArtLib(bean);
                    }
                }
            });
            // With a null state no branch runs, so the button keeps the styling from its last
            // bind.
            if (bean.getAttentionState() != null){
                // "0" is shown as the added-follow text on a white, gray-bordered background. Any
                // other non-null value, such as "1", shows the to-follow text on blue.
                if (bean.getAttentionState().equals("0")){
                    btnFollow.setBackgroundResource(R.drawable.bg_white_gray_bord_corner);
                    btnFollow.setText(R.string.art_gallery_added_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c5));
                }else {
                    btnFollow.setBackgroundResource(R.drawable.bg_blue_cornor);
                    btnFollow.setText(R.string.art_gallery_to_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c3));
                }
            }
        }
    }

    /**
     * 艺廊关注
     */
    private void followArtLib(final MyFansBean bean){
        // State "0" sends "1" and becomes "1" on success. Any
        // other state sends "0" and becomes "0" on success.
        final boolean follow = "0".equals(bean.getAttentionState());
        // The gallery request carries the fan id, the signed-in account id and the target state.
        FollowOrNotArtLibRequestApi api = new FollowOrNotArtLibRequestApi(bean.getId(), UserInfoUtil.getInstance().getAccountid(),
                follow ? "1" : "0");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> response, String target) {
                // The bean is updated before the bound check, so the list data stays correct even
                // after the holder is rebound to another fan.
                bean.setAttentionState(follow ? "1" : "0");
                // This compares identity, not equals: only the exact bean object still bound here
                // has its button restyled.
                if (mBoundBean != bean){
                    return;
                }
                if (follow){
                    bean.setAttentionState("1");
                    btnFollow.setBackgroundResource(R.drawable.bg_blue_cornor);
                    btnFollow.setText(R.string.art_gallery_to_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c3));
                }else {
                    bean.setAttentionState("0");
                    btnFollow.setBackgroundResource(R.drawable.bg_white_gray_bord_corner);
                    btnFollow.setText(R.string.art_gallery_added_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c5));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show the throwable's message as a toast before the shared exception
                // handling.
                ToastUtils.showToast(e.getMessage());
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> response, String target) {
                // Server-reported failures pass the response header to the shared handler, with no
                // toast here.
                HandleExceptionUtil.handleException(response.getResHeader(), mContext);
            }
        });
    }

    /**
     * 关注非艺术库用户
     */
    private void followUnInArtist(final MyFansBean bean){
        // Same toggle as the gallery call: "0" requests "1", and anything else, null included,
        // requests "0".
        final boolean follow = "0".equals(bean.getAttentionState());
        // The focus call needs only the fan id and the target state, with no account id.
        FocusArtistApi api = new FocusArtistApi(bean.getId(), follow?"1":"0");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyFansBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFansBean> response, String target) {
                // The state is written before the bound check, for the same reason as in the
                // gallery call.
                bean.setAttentionState(follow ? "1" : "0");
                if (mBoundBean != bean){
                    return;
                }
                if (follow){
                    bean.setAttentionState("1");
                    btnFollow.setBackgroundResource(R.drawable.bg_blue_cornor);
                    btnFollow.setText(R.string.art_gallery_to_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c3));
                }else {
                    bean.setAttentionState("0");
                    btnFollow.setBackgroundResource(R.drawable.bg_white_gray_bord_corner);
                    btnFollow.setText(R.string.art_gallery_added_follow_txt);
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.c5));
                }
            }
            @Override
            public void onError(Throwable e) {
                // Unlike the gallery call, errors here show no toast and go straight to the
                // exception handler.
                HandleExceptionUtil.handleException(e, mContext);
            }
            @Override
            public void onFailed(GalleryBaseModel<MyFansBean> response, String target) {
                HandleExceptionUtil.handleException(response.getResHeader(), mContext);
            }
        });
    }
}
