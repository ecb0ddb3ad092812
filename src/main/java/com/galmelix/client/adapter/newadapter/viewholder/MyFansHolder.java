/*
 * Binds one fan entry to a list row: avatar, nickname, a row click that opens the user's detail
 * page, and a follow button whose background reflects the entry's mutualState. The constructor
 * looks up the views once and keeps the button's layout background so setViewData can restore it
 * later. setViewData also stores the context that the request callbacks pass to error handling. A
 * follow-button click picks one of two request paths by the entry's ifUnAuthen flag. On success
 * each path rewrites mutualState on the bean and swaps the button image, so the bean and the row
 * stay in step until the next bind.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.httpApi.art.user.FocusArtistApi;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * @ClassName MyFansHolder
 * @Description 我的粉丝列表项
 */
public class MyFansHolder extends RecyclerView.ViewHolder{

    //头像
    public ImageView communityListUserIv;
    //关注状态
    public TextView btnFollow;

    /**
     * Background from the inflated layout, captured once in initViw before any state image
     * replaces it; used to reset recycled rows whose bean has no attention state.
     */
    private Drawable btnFollowDefaultBg;

    /**
     * Root row view; its click listener opens the user detail page.
     */
    private View curView;

    private TextView communityListNameTv;

    /**
     * Context from the latest setViewData call, read by the request error callbacks; null until
     * the first bind.
     */
    private Context mContext;

    public MyFansHolder(View itemView) {
        super(itemView);
        // initViw reads btnFollow's background right after lookup, so it runs before anything else
        // can change that background.
        initViw(itemView);
        curView = itemView;
    }

    private void initViw( View itemView) {
        communityListUserIv = itemView.findViewById(R.id.community_list_user_iv);
        btnFollow = itemView.findViewById(R.id.community_list_right_tv);
        btnFollowDefaultBg = btnFollow.getBackground();
        communityListNameTv = itemView.findViewById(R.id.community_list_name_tv);

    }

    /**
     *
     * @Description 设置布局数据
     * @param mMyFansBean
     * @return void
     */
    public void setViewData(Context context, MyFansBean mMyFansBean,  boolean isShowAttention) {
        mContext = context;
        // A null bean leaves the row untouched, so a recycled holder keeps the previous entry's
        // text, image and listeners.
        if (mMyFansBean != null) {
            CommonImageLoader
                    .getLoader(context)
                    .placeholder(R.mipmap.default_user_img)
                    .load(mMyFansBean.getImage())
                    .displayCircleImage(communityListUserIv);

            communityListNameTv.setText(mMyFansBean.getNike());

            // Listeners are replaced on every bind, so a recycled row acts only on the bean it
            // currently shows.
            curView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ordinary users are launched with -1 and an empty name; only entries flagged
                    // "1" in ifUnAuthen send jumpType 2 with their nickname, e.g. flag "1" and
                    // nickname "A" launches with (id, 2, "A").
                    int jumpType = -1;
                    String jumpName = "";
                    if ("1".equals(mMyFansBean.getIfUnAuthen())) {
                        jumpType = 2;
                        jumpName = mMyFansBean.getNike();
                    }
                    UserDetailInfoActivity.launch(context, mMyFansBean.getId(),jumpType,jumpName);

                }
            });

            // A hidden button still gets its listener and background below, so showing it on a
            // later bind needs no other setup.
            if (isShowAttention) {
                btnFollow.setVisibility(View.VISIBLE);
            } else {
                btnFollow.setVisibility(View.GONE);
            }

            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries flagged "1" go through FocusArtistApi with only their id; all others
                    // go through FollowOrNotArtLibRequestApi, which also sends the logged-in
                    // account id.
                    if ("1".equals(mMyFansBean.getIfUnAuthen())) {
                        followUnInArtist(mMyFansBean);
                    } else {
                        followArtLib(mMyFansBean);
                    }

                }
            });

            // getAttentionState() only decides whether a state background is set; otherwise the
            // layout's default background is restored. The image comes from
            // mutualState: "1" gives the mutual image, anything else the plain one.
            if (mMyFansBean.getAttentionState() != null) {
                // 0未关注，1互相关注
                if ("1".equals(mMyFansBean.getMutualState())) {
                    btnFollow.setBackgroundResource(R.mipmap.bg_all_attention_state);
                }else if ("0".equals(mMyFansBean.getMutualState())) {
                    btnFollow.setBackgroundResource(R.mipmap.bg_attention_state);
                }else {
                    btnFollow.setBackgroundResource(R.mipmap.bg_attention_state);
                }
            } else {
                // Restores the captured layout background so a recycled row does not keep a state
                // image from an earlier entry.
                btnFollow.setBackground(btnFollowDefaultBg);
            }
        }


    }

    /**
     *
     * @Description 关注艺术家
     * @param mMyFansBean
     * @return void
     */
    private void followArtLib(final MyFansBean mMyFansBean) {
        // Maps mutualState to the value sent: "0" or "1" send "1", anything else, including null
        // and the "un" set after a success, sends "0". Repeated taps therefore alternate: state
        // "0" sends "1" and becomes "un", and the next tap sends "0" and takes the server's state.
        boolean toFollow = false;
        String mutualState = mMyFansBean.getMutualState();
        if ("0".equals(mutualState)
                || "1".equals(mutualState)) {// 0未关注,1互相关注关注
            toFollow = true;
        } else {
            toFollow = false;
        }
        FollowOrNotArtLibRequestApi followArtLibRequestApi = new FollowOrNotArtLibRequestApi(
                mMyFansBean.getId(),
                UserInfoUtil.getInstance().getAccountid(),
                toFollow ? "1" : "0");
        // Effectively final copy so the anonymous listener can read the chosen action.
        boolean finalToFollow = toFollow;
        HttpEngine.getInstance()
                .doHttpRequest(followArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<MyFansBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyFansBean> result, String errorCode) {
                        // After a "1" request the state is set locally to "un" without reading the
                        // response body.
                        if (finalToFollow) {
                            mMyFansBean.setMutualState("un");// 未关注
                            btnFollow.setBackgroundResource(
                                    R.mipmap.bg_un_attention_state);
                        } else {
                            // After a "0" request the server's mutualState decides: "1" shows the
                            // mutual image, and any other value is stored as "0" with the plain
                            // image. This expects the response to carry data with a non-null
                            // mutualState.
                            if (result.getData().getMutualState().equals("1")) {
                                mMyFansBean.setMutualState("1");// 已互相关注关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_all_attention_state);
                            } else if (result.getData().getMutualState().equals("0")){
                                mMyFansBean.setMutualState("0");// 未关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_attention_state);
                            } else {
                                mMyFansBean.setMutualState("0");// 未关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_attention_state);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors leave mutualState and the button image unchanged, so the row
                        // keeps its look from before the tap.
                        HandleExceptionUtil.handleException(t, mContext);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyFansBean> result, String errorCode) {
                        // Server-side failures pass only the response header to the shared
                        // handler; the bean is not touched.
                        HandleExceptionUtil.handleException(result.getResHeader(), mContext);
                    }
                });
    }

    /**
     *
     * @Description 关注非注册艺术家
     * @param mMyFansBean
     * @return void
     */
    private void followUnInArtist(final MyFansBean mMyFansBean) {
        // Same mapping as followArtLib: "0" or "1" send "1", and any other value sends "0".
        boolean toFollow = false;
        String mutualState = mMyFansBean.getMutualState();
        if ("0".equals(mutualState)
                || "1".equals(mutualState)) {// 0未关注
            toFollow = true;
        } else {
            toFollow = false;
        }
        // This request carries only the entry id and the action, with no account id.
        FocusArtistApi focusArtistApi = new FocusArtistApi(mMyFansBean.getId(), toFollow ? "1" : "0");
        boolean finalToFollow = toFollow;
        HttpEngine.getInstance()
                .doHttpRequest(focusArtistApi, new HttpRequestListener<GalleryBaseModel<MyFansBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyFansBean> result, String errorCode) {
                        // Success handling matches followArtLib case by case and updates the same
                        // bean field and button.
                        if (finalToFollow) {
                            mMyFansBean.setMutualState("un");// 未关注
                            btnFollow.setBackgroundResource(
                                    R.mipmap.bg_un_attention_state);
                        } else {
                            if (result.getData().getMutualState().equals("1")) {
                                mMyFansBean.setMutualState("1");// 已互相关注关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_all_attention_state);
                            } else if (result.getData().getMutualState().equals("0")){
                                mMyFansBean.setMutualState("0");// 未关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_attention_state);
                            } else {
                                mMyFansBean.setMutualState("0");// 未关注
                                btnFollow.setBackgroundResource(
                                        R.mipmap.bg_attention_state);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        HandleExceptionUtil.handleException(t, mContext);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyFansBean> result, String errorCode) {
                        HandleExceptionUtil.handleException(result.getResHeader(), mContext);
                    }
                });
    }
}
