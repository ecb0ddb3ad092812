/*
 * Handles clicks on one follower row, bound to a single MyFansItemBean and a Context. A tap on the
 * row opens the user detail screen. A tap on the follow control picks one of two follow endpoints
 * by the item's unauthenticated flag and sends the opposite of the current attention state. On
 * success it writes the new state back into the same bean. Network errors and failed responses go
 * to HandleExceptionUtil with this handler's context.
 */
package com.galmelix.client.mine.myattentionmvvm.view.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.httpApi.art.user.FocusArtistApi;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class OnClickHandler {

    /**
     * Both click paths share this bean, and the follow callbacks change its attention state, so
     * the row's next tap sends the toggled value.
     */
    private MyFansItemBean myFansBean;
    private Context context;

    public OnClickHandler(MyFansItemBean myFansBean,Context context) {
        this.myFansBean = myFansBean;
        this.context = context;

    }

    /**
     * 详情点击事件，跳转至画廊或者艺术家
    */
    public void onGoDetail(View view) {
        // By default the screen is launched with type -1 and an empty name; only an item flagged
        // "1" is launched with type 2 and its nickname.
        String unAuthen ="-1";
        String fansName="";
        if ("1".equals(myFansBean.getIfUnAuthen())) {
            unAuthen = "2";
            fansName = myFansBean.getNike();
        }
        // parseInt only ever sees "-1" or "2" here, so it cannot throw.
        UserDetailInfoActivity.launch(context, myFansBean.getId(), Integer
                .parseInt(unAuthen), fansName);

    }

    /**
     * 关注或者取关点击事件
     *
     * @param view
     */
    public void onFocus(View view) {
        // The clicked view is cast to TextView, so this handler must be bound only to a TextView,
        // or the cast fails.
        if ("1".equals(myFansBean.getIfUnAuthen())) {
            followUnInArtist((TextView) view);
        } else {
            followArtLib((TextView) view);
        }
    }


    /**
     * 艺术家关注、取消关注接口调用
     * @param textView
     */
    private void followArtLib(TextView textView) {
        // State "0" means not followed, so "1" (follow) is sent. Any other state, null included,
        // sends "0".
        final boolean isFollow = "0".equals(myFansBean.getAttentionState()) ? true : false;

        // Unlike the artist endpoint, this request also carries the signed-in account id.
        FollowOrNotArtLibRequestApi getFollowOrNotArtLibRequestApi = new FollowOrNotArtLibRequestApi(myFansBean.getId(),
                UserInfoUtil.getInstance().getAccountid(), isFollow ? "1" : "0");

        HttpEngine.getInstance().
                doHttpRequest(getFollowOrNotArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> artGalleryDetailsBeanGalleryBaseModel, String s) {
                        // isFollow was captured before the request, so the stored state becomes
                        // what was sent; for example, state "0" sends "1" and stores "1".
                        if (isFollow) {
                            myFansBean.setAttentionState("1");
                        } else {
                            myFansBean.setAttentionState( "0");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only this path shows the throwable's message as a toast before the
                        // shared exception handling.
                        ToastUtils.showToast(throwable.getMessage());
                        HandleExceptionUtil.handleException(throwable, context);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> artGalleryDetailsBeanGalleryBaseModel, String s) {
                        HandleExceptionUtil.handleException(artGalleryDetailsBeanGalleryBaseModel.getResHeader(), context);
                    }
                });
    }

    /**
     * 关注或者取消艺术家
     * @param textView
     */
    private void followUnInArtist(TextView textView) {
        // Same toggle rule as followArtLib: only state "0" sends "1", and every other state sends
        // "0".
        final boolean isFollow = "0".equals(myFansBean.getAttentionState()) ? true : false;

        FocusArtistApi getFollowOrNotArtLibRequestApi = new FocusArtistApi(myFansBean.getId(), isFollow ? "1" : "0");

        HttpEngine.getInstance().doHttpRequest(getFollowOrNotArtLibRequestApi, new HttpRequestListener<GalleryBaseModel<MyFansBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFansBean> myFansBeanGalleryBaseModel, String s) {
                if (isFollow) {
                    myFansBean.setAttentionState("1");
                } else {
                    myFansBean.setAttentionState("0");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyFansBean> myFansBeanGalleryBaseModel, String s) {
                // A failed response is handled through its header rather than a throwable.
                HandleExceptionUtil.handleException(myFansBeanGalleryBaseModel.getResHeader(), context);
            }
        });
    }
}
