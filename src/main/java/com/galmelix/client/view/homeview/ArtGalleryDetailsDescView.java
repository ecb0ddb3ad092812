/*
 * A header view for a gallery details screen that shows the title, image, comment count, follow
 * button and a collapsible description. setData fills it from an ArtGalleryDetailsBean, and
 * followArtLib sends a follow or unfollow request; on success it updates the flag and icon and
 * posts two EventBus events. mArtGalleryDetailsBean is null until setData gets a non-null bean,
 * and every click handler returns early while it is null. isFollow is shared by setData,
 * setFocusView, the follow button and the request callback. The hosting context is cast to
 * Activity, IGalleryBaseActivity or ArtGalleryDetailsActivity, depending on the handler.
 */
package com.galmelix.client.view.homeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.communitySubUi.IGalleryMyPublishTopicActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ArtGalleryDetailsDescView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView artGalleryTitleTv;
    private TextView artGalleryDescTv;
    private ImageView artGalleryIv;
    private ImageView btnFollow;
    private String descTxt;
    private ArtGalleryDetailsBean mArtGalleryDetailsBean;
    /**
     * True means followed. setData reads an attention value of 0 as followed, setFocusView reads
     * the string "1" as followed, and the request sends "0" to follow.
     */
    private boolean isFollow;
    /**
     * Shows the comment count; resetCommentNums can replace it without a new bean.
     */
    private TextView comNumsTv;

    public ArtGalleryDetailsDescView(Context context) {
        super(context);
        initView(context);
    }

    public ArtGalleryDetailsDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArtGalleryDetailsDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every field is bound before setData can run.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.art_gallery_details_introduction_layout, this, true);
        // Share, exit and comment rows are routed to the host context only when it implements
        // OnClickListener; otherwise they get no listener.
        if (getContext() instanceof View.OnClickListener) {
            findViewById(R.id.shareLl).setOnClickListener((OnClickListener) getContext());
            findViewById(R.id.btn_exit).setOnClickListener((OnClickListener) getContext());
            findViewById(R.id.museumCommentRl).setOnClickListener((OnClickListener) getContext());
        }
        artGalleryTitleTv = (TextView) findViewById(R.id.art_gallery_title_tv);
        btnFollow = (ImageView) findViewById(R.id.btn_follow);
        artGalleryDescTv = (TextView) findViewById(R.id.art_gallery_desc_tv);
        artGalleryIv = (ImageView) findViewById(R.id.art_gallery_iv);
        comNumsTv = (TextView) findViewById(R.id.comNumsTv);
        artGalleryIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArtGalleryDetailsBean == null) return;
                // Casts mContext to Activity, so this throws ClassCastException when the view is
                // inflated with a non-Activity context.
                IGalleryMyPublishTopicActivity.launch((Activity) mContext, mArtGalleryDetailsBean.getMuseumTitle(), mArtGalleryDetailsBean.getMuseumId());
            }
        });
        btnFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArtGalleryDetailsBean == null) return;
                // The opposite of the flag is requested; onSuccess stores it in this field and
                // reads it to fill both posted events.
                followArtLib(!isFollow);
            }
        });
        // Toggles the description between collapsed (4 lines) and expanded
        artGalleryDescTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArtGalleryDetailsBean == null) return;
                // The tag is "close" while collapsed and "open" while expanded; it stays null
                // until setData's posted check runs, and a null tag makes the tap do nothing.
                String type = (String) v.getTag();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("close")) {
                        artGalleryDescTv.setTag("open");
                        // 50 lines is the cap for the expanded state.
                        artGalleryDescTv.setMaxLines(50);
                        setBottomImg(false);
                    } else {
                        setBottomImg(true);
                        artGalleryDescTv.setTag("close");
                        artGalleryDescTv.setMaxLines(4);
                    }
                    artGalleryDescTv.setText(descTxt);
                }

            }
        });
        findViewById(R.id.moreTv).setOnClickListener(this);
    }

    /**
     * True shows the down arrow (collapsed, more to read) and false the up arrow. The bounds must
     * be set first, because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void setBottomImg(boolean isShow) {
        Drawable img = getResources().getDrawable(
                isShow ? R.mipmap.igallery_down_arrow_bg : R.mipmap.igallery_up_arrow_bg);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        artGalleryDescTv.setCompoundDrawables(null, null, null, img);

    }

    /**
     * focus true asks to follow and is sent as "0"; false is sent as "1". Returns without a
     * request when needLogin() is true, and the cast requires the context to be an
     * IGalleryBaseActivity.
     */
    private void followArtLib(final boolean focus) {
        if (((IGalleryBaseActivity) mContext).needLogin()) return;
        if (mArtGalleryDetailsBean != null) {
            FollowOrNotArtLibRequestApi api = new FollowOrNotArtLibRequestApi(mArtGalleryDetailsBean.getMuseumId(), UserInfoUtil.getInstance().getAccountid(), focus ? "0" : "1");
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> requestModel, String responseJson) {
                    // The flag changes only on success, so a failed or errored request leaves both
                    // the flag and the icon as they were.
                    isFollow = focus;
                    AttentionBean attentionNewBean = new AttentionBean();
                    attentionNewBean.setBaseTag("refresh_attention_list");
                    attentionNewBean.setAttenid(mArtGalleryDetailsBean.getMuseumId());
                    attentionNewBean.setAttentionImgUrl(mArtGalleryDetailsBean.getMuseumImage());
                    attentionNewBean.setNike(mArtGalleryDetailsBean.getMuseumTitle());
                    // Uses the same encoding as the request: "0" for followed.
                    attentionNewBean.setAttentionState(isFollow ? "0" : "1");
                    EventBus.getDefault().post(attentionNewBean);
                    FocusEventBusBean focusEventBusBean = new FocusEventBusBean();
                    focusEventBusBean.setBaseTag("tag_musuem_collection");
                    focusEventBusBean.setId(mArtGalleryDetailsBean.getMuseumId());
                    focusEventBusBean.setFocus(isFollow);
                    EventBus.getDefault().post(focusEventBusBean);
                    // focus equals isFollow here, so the icon matches the events just posted.
                    if (!focus) {
                        btnFollow.setImageResource(R.mipmap.recommend_unfocus_btn);
                    } else {
                        btnFollow.setImageResource(R.mipmap.recommend_focused_btn);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtils.showToast(throwable.getMessage());
                    HandleExceptionUtil.handleException(throwable, getContext());
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> requestModel, String responseJson) {
                    // Passes the response header, not a throwable, to the shared handler.
                    HandleExceptionUtil.handleException(requestModel.getResHeader(), getContext());
                }
            });
        }
    }

    /**
     * A null argument changes nothing. Every non-null call refreshes the follow state, image,
     * count, title and cached description. The description's visibility and collapse state are set
     * up only on the first call, so later calls change descTxt without re-measuring, and the next
     * toggle shows the new text.
     */
    public void setData(ArtGalleryDetailsBean artGalleryDetailsBean) {
        // The description is only laid out on the first call
        boolean isSetToView = mArtGalleryDetailsBean != null;
        if (artGalleryDetailsBean != null) {
            // Example: an attention value of 0 gives isFollow true and the focused icon; any other
            // value gives the unfocused icon.
            isFollow = artGalleryDetailsBean.getMuseumIfAttention() == 0;
            if (!isFollow) {
                btnFollow.setImageResource(R.mipmap.recommend_unfocus_btn);
            } else {
                btnFollow.setImageResource(R.mipmap.recommend_focused_btn);
            }
            mArtGalleryDetailsBean = artGalleryDetailsBean;
            descTxt = artGalleryDetailsBean.getMuseumContent();
            // A random index from 0 to 3 picks the placeholder background shown while the image
            // loads.
            int defaultId = Util.getDefaultBg(new Random().nextInt(4));
            Activity activity = null;
            // A non-Activity context throws ClassCastException here, which is caught and leaves
            // activity null, so no image is loaded. The isDestroyed check also skips loading into
            // a destroyed Activity.
            try {
                activity = (Activity) mContext;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity != null && !activity.isDestroyed()) {
                ImageLoaderV4.getInstance().displayImage(mContext, artGalleryDetailsBean.getMuseumImage(), artGalleryIv, defaultId);
            }

            comNumsTv.setText(artGalleryDetailsBean.getMuseumCount());
            artGalleryTitleTv.setText(artGalleryDetailsBean.getMuseumTitle());
            if (!isSetToView) {
                // A null or empty description hides the TextView entirely.
                if (TextUtils.isEmpty(descTxt)) {
                    artGalleryDescTv.setVisibility(View.GONE);
                } else {
                    artGalleryDescTv.setVisibility(View.VISIBLE);
                    artGalleryDescTv.setText(descTxt);
                    // Deferred until after layout, because getLineCount reports the wrapped line
                    // count only once the text has been laid out. Example: text that wraps to 6
                    // lines gets tag "close", 4 max lines, an ellipsis and the down arrow. Text
                    // that wraps to 3 lines loses its click listener, so tapping it does nothing.
                    artGalleryDescTv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (artGalleryDescTv.getLineCount() > 4) {
                                artGalleryDescTv.setTag("close");
                                artGalleryDescTv.setMaxLines(4);
                                artGalleryDescTv.setEllipsize(TextUtils.TruncateAt.END);
                                setBottomImg(true);
                            } else {
                                artGalleryDescTv.setOnClickListener(null);
                            }

                        }
                    });
                }

            }

        }
    }

    /**
     * Only moreTv is routed here, and handling it requires the context to be an
     * ArtGalleryDetailsActivity.
     */
    @Override
    public void onClick(View v) {
        if (mArtGalleryDetailsBean == null) return;
        if (v.getId() == R.id.moreTv) {
            ((ArtGalleryDetailsActivity) mContext).openFilter();
        }
    }

    /**
     * Updates only the local flag and icon, with no request. "1" means followed; any other value,
     * including null, means not followed.
     */
    public void setFocusView(String isFocus) {
        if ("1".equals(isFocus)) {
            isFollow = true;
            btnFollow.setImageResource(R.mipmap.recommend_focused_btn);
        } else {
            isFollow = false;
            btnFollow.setImageResource(R.mipmap.recommend_unfocus_btn);
        }
    }

    public void resetCommentNums(String commentNums) {
        comNumsTv.setText(commentNums);
    }
}
