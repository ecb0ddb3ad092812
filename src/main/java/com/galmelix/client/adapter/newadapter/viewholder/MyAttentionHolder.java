/*
 * Binds one follow-list row with an avatar, a name, a row tap that opens the user's profile, and
 * an optional follow button. The follow state lives in isFollow, read from the bean's attention
 * state, where "0" means followed. A button tap flips it and calls followArtLib, which sends the
 * new state and swaps the button background on success. On a network error or server failure,
 * isFollow is set back to its value before the tap, and the background stays as it was.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class MyAttentionHolder extends RecyclerView.ViewHolder {
    public ImageView communityListUserIv;
    private TextView communityListNameTv;
    public TextView btnFollow;
    private MyFansBean mMyFansBean;
    private boolean isFollow;
    /**
     * Kept for the request callbacks, which run after setViewData has returned.
     */
    private Context mContext;
    /**
     * This is the same view as itemView, so the whole row is the profile tap target.
     */
    private View curView;

    public MyAttentionHolder(View itemView) {
        super(itemView);
        initViw(itemView);
        curView = itemView;
    }

    private void initViw(View itemView) {
        communityListUserIv = (ImageView) itemView.findViewById(R.id.community_list_user_iv);
        btnFollow = (TextView) itemView.findViewById(R.id.community_list_right_tv);
        communityListNameTv = (TextView) itemView.findViewById(R.id.community_list_name_tv);
    }

    public void setViewData(Context context, final MyFansBean myFansBean, boolean needShowBtn) {
        mContext = context;
        if (myFansBean == null) {
            return;
        }
        // The avatar is drawn as a circle, with the default user image until it loads.
        CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(myFansBean.getImage()).displayCircleImage(communityListUserIv);
        communityListNameTv.setText(myFansBean.getNike());
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转个人信息详情展示，公开的
                UserDetailInfoActivity.launch(context,myFansBean.getId(),-1,"");
            }
        });
        // Hiding the button does not stop its listener from being set below.
        if(needShowBtn){
            btnFollow.setVisibility(View.VISIBLE);
        }else {
            btnFollow.setVisibility(View.GONE);
        }
        //如果有关注按钮 关注事件
        btnFollow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the state before the request. Example: a followed row (true)
                        // becomes false, so followArtLib sends "1" to unfollow. The background
                        // changes only once the server confirms.
                        isFollow = !isFollow;
                        followArtLib(isFollow);
                    }
                }
        );

        // With a null attention state, isFollow keeps the value from an earlier binding.
        mMyFansBean = myFansBean;
        if (myFansBean.getAttentionState() != null) {
            // Any value other than "0" counts as not followed.
            isFollow = myFansBean.getAttentionState().equals("0");
            if (isFollow) {
                btnFollow.setBackgroundResource(R.mipmap.bg_attention_state);
            } else {
                btnFollow.setBackgroundResource(R.mipmap.bg_un_attention_state);
            }
        }
    }

    /**
     * 加关注/取关
     */
    private void followArtLib(final boolean mIsFollow) {
        // Does nothing until a non-null bean has been bound.
        if (mMyFansBean != null) {
            // Sends the target id, the logged-in account id, and "0" to follow or "1" to unfollow.
            FollowOrNotArtLibRequestApi libsRequestApi = new FollowOrNotArtLibRequestApi(mMyFansBean.getId(),UserInfoUtil.getInstance().getAccountid(), mIsFollow ? "0" : "1");
            HttpEngine.getInstance().doHttpRequest(libsRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model, String message) {
                    //关注-0，未关注-1
                    if (!mIsFollow) {
                        btnFollow.setBackgroundResource(R.mipmap.bg_un_attention_state);
                    } else {
                        btnFollow.setBackgroundResource(R.mipmap.bg_attention_state);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Rolling back the flip makes the next tap retry the same action.
                    isFollow = !mIsFollow;
                    HandleExceptionUtil.handleException(e,mContext);
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> response, String message) {
                    isFollow = !mIsFollow;
                    HandleExceptionUtil.handleException(response.getResHeader(),mContext);
                }
            });
        }
    }


}
