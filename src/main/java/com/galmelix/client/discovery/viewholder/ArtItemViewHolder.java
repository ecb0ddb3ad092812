/*
 * Binds one card in the discovery art list: cover image, circular avatar, name, and a follow
 * button that sends a follow or unfollow request. The holder keeps the bound id and follow flag
 * between binds. setData resets both, cancels any pending hide message and redraws the button, and
 * it replaces both click listeners on each bind. After a successful follow the button shows the
 * followed text and a Handler hides it 800 milliseconds later. Every successful response also
 * posts a FocusEventBusBean on the default EventBus carrying the id and the new state.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.discovery.bean.ArtBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import org.greenrobot.eventbus.EventBus;

/**
 * 用途：发现-艺术 ITEM
 **/
public class ArtItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView itemIv,headerIv;
    private final TextView titleTv,followIv ;
    private final Context mContext;
    private final int GALLERY = 2;
    /**
     * True when the bound bean's attention state is the string "0"; any other value, including
     * null, counts as not followed.
     */
    private  boolean isCollect = false;
    /**
     * Id of the item this holder currently shows, checked in the request callback because a
     * recycled holder may be bound to another item before the response arrives.
     */
    private String mBoundId;
    /**
     * Message code for the delayed hide of the follow button.
     */
    private  final int DISMISS = 10086;

    public ArtItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        itemIv = itemView.findViewById(R.id.itemIv);
        headerIv = itemView.findViewById(R.id.headerIv);
        titleTv = itemView.findViewById(R.id.titleTv);
        followIv = itemView.findViewById(R.id.followIv);
    }

    public void setData(ArtBean artBean) {
        ImageLoaderV4.getInstance().displayImage(mContext, artBean.getProductImage(),
                itemIv, R.color.color_dddddd);

        ImageLoaderV4.getInstance().displayCircleImage(mContext, artBean.getImage(), headerIv,
                R.mipmap.default_user_img);

        titleTv.setText(artBean.getNike());

        // Drops a hide still pending from the previous item so it cannot hide the button of the
        // newly bound one.
        handler.removeMessages(DISMISS);
        mBoundId = artBean.getId() + "";
        isCollect = "0".equals(artBean.getAttentionState());

        refreshCollectState();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 2 opens the gallery details screen; every other type opens the user detail
                // screen with -1 and an empty string.
                switch (artBean.getType()){
                    case GALLERY:
                        {
                            ArtGalleryDetailsActivity.launch(mContext,artBean.getId()+"");
                        break;
                    }
                    default:
                        UserDetailInfoActivity.launch(mContext,artBean.getId()+"",-1,"");
                }
            }
        });

        followIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followArtLib(artBean.getId() + "");
            }
        });
    }

    /**
     * A followed item's button is made invisible, while an unfollowed one is visible with the
     * follow text and not selected.
     */
    private void refreshCollectState() {
        if (isCollect) {
            followIv.setVisibility(View.INVISIBLE);
            followIv.setText(R.string.focused_string);
            followIv.setSelected(true);
        } else {
            followIv.setVisibility(View.VISIBLE);
            followIv.setText(R.string.focus_txt);
            followIv.setSelected(false);
        }
    }

    private void followArtLib(String id) {
        // Stops without sending a request when needLogin reports that a login is required.
        if (UserInfoUtil.getInstance().needLogin(mContext)) {
            return;
        }
        // Captured before the request so the success callback flips the state that was sent, even
        // if isCollect changes while the request is in flight; true sends "1", false sends "0".
        final boolean wasCollect = isCollect;
        FollowOrNotArtLibRequestApi api = new FollowOrNotArtLibRequestApi(id, UserInfoUtil.getInstance().getAccountid(),
                isCollect ? "1" : "0");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> response, String message) {
                // The state is flipped only on success; on an error or a failure the button keeps
                // its previous state. A holder rebound to another artist meanwhile keeps its own.
                boolean nowCollect = !wasCollect;
                if (TextUtils.equals(id, mBoundId)) {
                    isCollect = nowCollect;
                    if (isCollect) {
                        sendIsCollected();
                    } else {
                        sendNotCollect();
                    }
                }
                // Posted with the new state even when the holder has since been rebound, so
                // listeners still receive the outcome for this id.
                FocusEventBusBean focusEventBusBean = new FocusEventBusBean();
                focusEventBusBean.setBaseTag("tag_home_discovery_refresh_artist_collection");
                focusEventBusBean.setId(id);
                focusEventBusBean.setFocus(nowCollect);
                EventBus.getDefault().post(focusEventBusBean);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(e.getMessage());
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> response, String message) {
                // Passes only the response header on; the button is left unchanged.
                HandleExceptionUtil.handleException(response.getResHeader(), mContext);
            }
        });
    }

    private void sendIsCollected() {
        followIv.setText(R.string.focused_string);
        followIv.setSelected(true);
        // Hides the button 800 milliseconds after it shows the followed text.
        handler.sendEmptyMessageDelayed(DISMISS, 800);
    }

    private void sendNotCollect() {
        followIv.setText(R.string.focus_txt);
        followIv.setSelected(false);
        // Cancels a pending hide; visibility is not changed here.
        handler.removeMessages(DISMISS);
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before any setData
     * call; the no-argument Handler attaches to the looper of the thread that constructs the
     * holder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS) {
                followIv.setVisibility(View.INVISIBLE);
            }
        }
    };
}
