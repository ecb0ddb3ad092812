/*
 * Binds one tile. setViewData forces the item width, loads a circular image and the getNike text,
 * and styles a follow button from attentionState on every bind. Tapping the tile opens the user
 * detail screen for attenid. Tapping the button sends the flipped state through HttpEngine, then
 * writes it into the shared bean and restyles only when the server reports success. No type code
 * is involved, so every tile gets both actions.
 */
package com.galmelix.client.mine.myattention.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class CommendListEventHolder extends RecyclerView.ViewHolder {
    private ImageView comment_list_user_iv;
    private TextView commend_list_name_tv;
    private TextView commend_list_attention_tv;
    /**
     * Refers to the same view as the inherited itemView; the width change and the tile click both
     * go through it.
     */
    private View itemView;
    private int imgWidth;
    private int imgHeight;
    //展览
    public static final int ATTENTION_LIST_FRAGMENT_EVENT = 3;

    public CommendListEventHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initViw(itemView);
    }

    /**
     * Finds the three child views once per holder, so later binds only set their content.
     */
    private void initViw(View view) {
        comment_list_user_iv = (ImageView) view.findViewById(R.id.comment_list_user_iv);
        commend_list_name_tv = (TextView) view.findViewById(R.id.commend_list_name_tv);
        commend_list_attention_tv = (TextView) view.findViewById(R.id.commend_list_attention_tv);

    }


    /**
     * width is written into the item's layout params before anything else, so each tile takes the
     * width the caller computed. This needs the item view to already carry layout params. A null
     * bean skips the whole bind, width included.
     */
    public void setViewData(Context mContext, final AttentionBean mAttentionBean, int width, int advertMaxNum,
                            int currentWidth) {
        if (mAttentionBean != null) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
            CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(mAttentionBean.getAttentionImgUrl()).displayCircleImage(comment_list_user_iv);
            commend_list_name_tv.setText(mAttentionBean.getNike());
            // State "0" gets border_929292 with art_gallery_added_follow_txt and c5, and any other
            // value gets border_00abe6 with art_gallery_to_follow_txt and c1. Both branches set
            // background, text and colour, so a recycled tile never keeps the previous bean's
            // look.
            if(mAttentionBean.getAttentionState().equals("0")){
                commend_list_attention_tv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                commend_list_attention_tv.setText(R.string.art_gallery_added_follow_txt);
                commend_list_attention_tv.setTextColor(mContext.getResources().getColor(R.color.c5));
            }else{
                commend_list_attention_tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                commend_list_attention_tv.setText(R.string.art_gallery_to_follow_txt);
                commend_list_attention_tv.setTextColor(mContext.getResources().getColor(R.color.c1));
            }

            // Replaces any listener from an earlier bind, so the tile opens the detail screen for
            // the bean bound last, passing -1 and an empty string as given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserDetailInfoActivity.launch(mContext, mAttentionBean.getAttenid(),-1,"");
                }


            });

            commend_list_attention_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, state "0" requests "1", and "1" or any other value requests
                    // "0". The value is fixed at tap time and reused in onSuccess below.
                    final String targetState = mAttentionBean.getAttentionState().equals("0")? "1" : "0";
                    // The request carries the tile's attenid, the account id from UserInfoUtil and
                    // the requested state.
                    FollowOrNotArtLibRequestApi api=new FollowOrNotArtLibRequestApi(mAttentionBean.getAttenid(), UserInfoUtil.getInstance().getAccountid(), targetState);
                    HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                        @Override
                        public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model,String message) {
                            // Sets the requested state first, then redraws from it. Nothing
                            // changes locally unless the request succeeds.
                            mAttentionBean.setAttentionState(targetState);
                            // Restyles with the same mapping as the bind above, so a later rebind
                            // with the updated bean draws the same button.
                            if(mAttentionBean.getAttentionState().equals("0")){
                                commend_list_attention_tv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                                commend_list_attention_tv.setText(R.string.art_gallery_added_follow_txt);
                                commend_list_attention_tv.setTextColor(mContext.getResources().getColor(R.color.c5));
                            }else{
                                commend_list_attention_tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                                commend_list_attention_tv.setText(R.string.art_gallery_to_follow_txt);
                                commend_list_attention_tv.setTextColor(mContext.getResources().getColor(R.color.c1));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the throwable's message and passes it to HandleExceptionUtil.
                            // The bean and button are left unchanged.
                            ToastUtils.showToast(e.getMessage());
                            HandleExceptionUtil.handleException(e,mContext);
                        }

                        @Override
                        public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> model,String message) {
                            // Passes only the response header on, and leaves the local state and
                            // the button as they were.
                            HandleExceptionUtil.handleException(model.getResHeader(),mContext);
                        }
                    });
                }


            });

        }


    }
}
