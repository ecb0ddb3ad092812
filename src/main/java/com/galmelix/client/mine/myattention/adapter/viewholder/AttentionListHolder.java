/*
 * Binds one row of an attention or recommendation list. setViewData loads a circular image, the
 * getNike text and a works and fans count line, then installs two click listeners whose behaviour
 * depends on the type code passed in. A row tap opens a gallery or user detail screen. The
 * right-hand text works as a follow toggle only for RECOMEND_LIST_FRAGMENT: it sends the flipped
 * state through HttpEngine and restyles after the server confirms. The bean passed to setViewData
 * is the shared state, since its attentionState drives the first styling and is overwritten on
 * success.
 */
package com.galmelix.client.mine.myattention.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class AttentionListHolder extends RecyclerView.ViewHolder {
    private ImageView attentionListUserIv;
    private TextView attentionListRightTv;
    private TextView attentionListNameTv;
    private TextView attentionListUserInfoTv;
    /**
     * Refers to the same view as the inherited itemView; the row click listener is attached to it.
     */
    private View itemView;
    /**
     * These are type codes passed to setViewData, whose branches react only to 1, 2 and 5. Rows
     * bound with 3, 4 or 6 get the image, name and count line but no click action from this
     * holder.
     */
    public static final int ATTENTION_LIST_FRAGMENT_IGALLERY = 1;
    //艺术家
    public static final int ATTENTION_LIST_FRAGMENT_ARTIST = 2;
    //展览
    public static final int ATTENTION_LIST_FRAGMENT_EVENT = 3;
    public static final int ATTENTION_LIST_FRAGMENT = 4;
    //推荐列表
    public static final int RECOMEND_LIST_FRAGMENT = 5;
    public static final int ATTENTION_LIST_FRAGMENT_CIRCLE = 6;
    public AttentionListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initViw(itemView);
    }

    /**
     * Looks the four child views up once per holder, so each bind only sets content instead of
     * searching the view tree again.
     */
    private void initViw(View view) {
        attentionListUserIv = (ImageView) view.findViewById(R.id.attention_list_user_iv);
        attentionListRightTv = (TextView) view.findViewById(R.id.attention_list_right_tv);
        attentionListNameTv = (TextView) view.findViewById(R.id.attention_list_name_tv);
        attentionListUserInfoTv = (TextView) view.findViewById(R.id.attention_list_user_info_tv);

    }


    /**
     * Every call rebinds the whole row, and a null bean leaves the views as they were.
     * setOnClickListener replaces any earlier listener, so both listeners act on the bean and type
     * from the latest bind of this holder.
     */
    public void setViewData(Context mContext, final AttentionBean mAttentionBean, final int type, int advertMaxNum) {
        if (mAttentionBean != null) {
            CommonImageLoader.getLoader(mContext).placeholder(R.color.default_color_cbd3dd).load(mAttentionBean.getAttentionImgUrl()).displayCircleImage(attentionListUserIv);
            attentionListNameTv.setText(mAttentionBean.getNike());
            // The format string receives getWorksNum and then getFollowNums as its two arguments,
            // both as strings and in that order.
            attentionListUserInfoTv.setText(mContext.getString(R.string.recomend_list_fans_products, mAttentionBean.getWorksNum(), mAttentionBean.getFollowNums()));
            mAttentionBean.getAttentionState();
            // Only the recommend list styles the follow button, and for other types this method
            // leaves its background, text and colour untouched. State "0" gets the border_929292
            // background with art_gallery_added_follow_txt and colour c5. Any other value, such as
            // "1", gets border_00abe6 with art_gallery_to_follow_txt and c1.
            if (type == RECOMEND_LIST_FRAGMENT){
                if(mAttentionBean.getAttentionState().equals("0")){
                    attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                    attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
                    attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                }else{
                    attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                    attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
                    attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 1 and 5 both open the gallery detail screen and need mContext to be an
                    // Activity for the cast to succeed. Type 2 opens the user detail screen with
                    // the same attenid.
                    if(type == ATTENTION_LIST_FRAGMENT_IGALLERY || type == RECOMEND_LIST_FRAGMENT){
                        ArtGalleryDetailsActivity.launch((Activity) mContext,mAttentionBean.getAttenid());
                    }else if(type == ATTENTION_LIST_FRAGMENT_ARTIST){
                        UserDetailInfoActivity.launch(mContext, mAttentionBean.getAttenid(),-1,"");

                    }

                }


            });

            attentionListRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the right-hand text do nothing unless the row was bound as
                    // RECOMEND_LIST_FRAGMENT.
                    if(type == RECOMEND_LIST_FRAGMENT){
                        // For example, a bean in state "0" sends "1", and a bean in "1" or any
                        // other non-"0" value sends "0". The value is fixed at tap time and reused
                        // in onSuccess, so the bean ends up with exactly the state that was
                        // requested.
                        final String targetState = mAttentionBean.getAttentionState().equals("0")? "1" : "0";
                        // The request carries the row's attenid, the current account id from
                        // UserInfoUtil and the state to move to.
                        FollowOrNotArtLibRequestApi api=new FollowOrNotArtLibRequestApi(mAttentionBean.getAttenid(), UserInfoUtil.getInstance().getAccountid(), targetState);
                        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                            @Override
                            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model,String message) {
                                // The local state is set to the requested value only after the
                                // server confirms. It is set before the redraw below, because the
                                // redraw reads the new value.
                                mAttentionBean.setAttentionState(targetState);
                                // Uses the same mapping as the first bind above, so after success
                                // the button looks as it would after a fresh bind with the new
                                // state.
                                if(mAttentionBean.getAttentionState().equals("0")){
                                    attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                                    attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
                                    attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                                }else{
                                    attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                                    attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
                                    attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the throwable's message, then passes the throwable and
                                // context to HandleExceptionUtil. The bean's state and the
                                // button's look stay as they were.
                                ToastUtils.showToast(e.getMessage());
                                HandleExceptionUtil.handleException(e,mContext);
                            }

                            @Override
                            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> model,String message) {
                                // Only the response header is passed on, and neither the local
                                // state nor the button changes.
                                HandleExceptionUtil.handleException(model.getResHeader(),mContext);
                            }
                        });
                    }
                }


            });

        }


    }
}
