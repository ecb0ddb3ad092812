/*
 * Renders one artist card: name, a rounded cover from the first product image, a circular avatar
 * and a follow button. Tapping the card opens the user's detail page. For non-organisation items
 * the follow button toggles the follow state over HTTP. On success the button updates only if the
 * holder still shows the same artist, and a FocusEventBusBean is posted either way. A successful
 * follow hides the button after 800 ms through the handler, and each rebind cancels a pending
 * hide.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class HomeArtistItemViewHolder extends BaseViewHolder<HomeArtistListDataBean.HomeArtListItemData> {
    private Context mContext;
    private ImageView mAvatarImg;

    private ImageView artistImg;
    private TextView artistName;
    /**
     * True when the bound item's attention state equals "0"; it also decides whether the next
     * request follows or unfollows.
     */
    private boolean isCollect = false;
    private TextView artistCollect;
    /**
     * Set once per holder; when true the follow button is removed and has no click handler.
     */
    private boolean isArtOrgItem = false;
    /**
     * Id of the artist currently bound, compared with the id captured by a request so a late
     * response does not change a recycled card.
     */
    private String mBoundId;
    private final int DISMISS = 10086;
    private View containerRl;
    /**
     * Hides the follow button when the delayed DISMISS message arrives, 800 ms after a successful
     * follow.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS) {
                artistCollect.setVisibility(View.INVISIBLE);
            }
        }
    };

    public HomeArtistItemViewHolder(ViewGroup parent, Context context, boolean isArtOrgItem) {
        super(parent, R.layout.item_home_artist_list);
        this.artistImg    = (ImageView)$(R.id.home_artist_avatar_img_bg);
        this.artistName   = (TextView)$(R.id.home_artist_item_name);
        this.artistCollect = (TextView)$(R.id.home_artist_item_collect);

        mAvatarImg = ($(R.id.home_artist_avatar_img));
        containerRl = $(R.id.containerRl);
        mContext = context;
        this.isArtOrgItem = isArtOrgItem;
    }

    @Override
    public void setData(final HomeArtistListDataBean.HomeArtListItemData data) {
        if (data != null) {
            this.artistName.setText(CommonUtils.getDataNotNull(data.getNike()));
            // Cover is the first product's image, or an empty string when the product list is
            // empty.
            String picUrl = CommonUtils.notEmpty(data.getProductBeanList()) ? data.getProductBeanList().get(0).getImage() : "";

            ImageLoaderV4.getInstance().displayImage(mContext, picUrl, artistImg,
                    R.drawable.bg_default_home_artist_header_image, new RoundedCornersTransformation(
                            DensityUtil.dp2px(mContext, 2.5f), 0, RoundedCornersTransformation.CornerType.TOP));

            setCollectionState(data);

            ImageLoaderV4.getInstance().displayCircleImage(mContext, data.getImage(), mAvatarImg, R.mipmap.default_user_img);
            containerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the data captured at bind time, so the listener set by the latest bind
                    // decides which user opens.
                    UserDetailInfoActivity.launch(mContext, data.getId(), -1, "");
                }
            });
        }
    }

    private void refreshCollectState() {
        // An item already followed hides its button right away on bind; a not-followed one shows
        // the follow text.
        if (isCollect) {
            //已收藏状态
            this.artistCollect.setVisibility(View.INVISIBLE);
            this.artistCollect.setText(R.string.focused_string);
            this.artistCollect.setSelected(true);
        } else {
            //未收藏
            this.artistCollect.setVisibility(View.VISIBLE);
            this.artistCollect.setText(R.string.focus_txt);
            this.artistCollect.setSelected(false);
        }
    }

    private void setCollectionState(final HomeArtistListDataBean.HomeArtListItemData data) {
        // Drops a hide still pending from the previous item, so a rebound card's button is not
        // hidden by an earlier follow.
        handler.removeMessages(DISMISS);
        mBoundId = data.getId();
        if (isArtOrgItem) {
            //是机构List 隐藏收藏按钮
            artistCollect.setOnClickListener(null);
            artistCollect.setVisibility(View.GONE);
        } else {
            this.artistCollect.setVisibility(View.VISIBLE);
            // Any attention state other than "0" counts as not followed and shows the button.
            isCollect = CommonUtils.getDataNotNull(data.getAttentionState()).equals("0");
            refreshCollectState();

            artistCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followArtLib(data.getId());
                }
            });
        }
    }

    private void followArtLib(final String userId) {
        //关注or取消关注
        if (((IGalleryBaseActivity)mContext).needLogin())
            return;

        // Snapshot of the state at click time; the request sends "1" when currently followed and
        // "0" otherwise, and the response reverses this snapshot.
        final boolean wasCollect = isCollect;
        FollowOrNotArtLibRequestApi followOrNotArtLibRequestApi = new FollowOrNotArtLibRequestApi(userId,
                UserInfoUtil.getInstance().getAccountid(), isCollect ? "1" : "0");
        HttpEngine.getInstance().doHttpRequest(followOrNotArtLibRequestApi,
                new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> data, String message) {
                        boolean nowCollect = !wasCollect;
                        // The card updates only when it still shows the clicked artist; the event
                        // below is posted either way so other lists can sync.
                        if (TextUtils.equals(userId, mBoundId)) {
                            isCollect = nowCollect;
                            if (isCollect) {
                                sendIsCollected();
                            } else {
                                sendNotCollect();
                            }
                        }

                        // Event carries the tag, artist id, new follow state and this class as its
                        // source.
                        FocusEventBusBean busBean = new FocusEventBusBean();
                        busBean.setBaseTag("tag_home_discovery_refresh_artist_collection");
                        busBean.setId(userId);
                        busBean.setFocus(nowCollect);
                        busBean.setFromClass(HomeArtistItemViewHolder.class);
                        EventBus.getDefault().post(busBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show the exception message and pass the error
                        // to the shared handler; the follow state is left as it was.
                        ToastUtils.showToast(e.getMessage());
                        HandleExceptionUtil.handleException(e, mContext);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> data, String message) {
                        // A server-side failure passes its response header to the shared handler,
                        // also without changing the state.
                        HandleExceptionUtil.handleException(data.getResHeader(), mContext);
                    }
                });

    }

    /**
     * 进行关注倒计时
     */
    private void sendIsCollected() {
        // Shows the followed look at once, then hides the button after 800 ms.
        artistCollect.setText(R.string.focused_string);
        artistCollect.setSelected(true);
        handler.sendEmptyMessageDelayed(DISMISS, 800);
    }

    /**
     * 取消关注
     */
    private void sendNotCollect() {
        artistCollect.setText(R.string.focus_txt);
        artistCollect.setSelected(false);
        // Cancels a pending hide so the button stays visible with the follow text.
        handler.removeMessages(DISMISS);
    }
}
