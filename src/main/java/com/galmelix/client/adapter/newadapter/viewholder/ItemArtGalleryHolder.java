/*
 * Binds several kinds of card into one shared item layout: an art product tile in two sizing
 * modes, an art gallery entry with a work count, and an artist header that replaces the card at
 * list position 0. The constructor looks up every child view once. Each card bind method then
 * fills the views its mode uses, loads the image and sets a click listener on it. Product clicks
 * go to an event bus post, an OnCoverSetClick callback or a ProductClick callback, chosen by a tag
 * string. Gallery clicks open the gallery details screen.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.eventbean.CreateTopicSelectCommunityEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.IGalleryTopArtistView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ItemArtGalleryHolder extends BaseViewHolder {
    public static final int iGallery_LIST_OPEN_CONSTANT = 1;//公开的
    public static final int iGallery_LIST_SECRECY_CONSTANT = 2;//保密的

    private ImageView mImageView;
    private IGalleryTopArtistView topArtistView;
    private TextView numsTv, tagTv, titleTv;
    private LinearLayout bottomLl;
    private ImageView checkBox, audioIv;

    private CardView contentRl;

    public ItemArtGalleryHolder(View view) {
        super(view);
        mImageView = (ImageView) view.findViewById(R.id.content_iv);
        titleTv = (TextView) view.findViewById(R.id.content_title_tv);
        numsTv = (TextView) view.findViewById(R.id.content_nums_tv);
        tagTv = (TextView) view.findViewById(R.id.content_tag_tv);
        checkBox = (ImageView) view.findViewById(R.id.cBox);
        bottomLl = (LinearLayout) view.findViewById(R.id.bottomLl);
        audioIv = (ImageView) view.findViewById(R.id.audioIv);
        topArtistView = (IGalleryTopArtistView) view.findViewById(R.id.igallery_top_artist_view);
        contentRl = (CardView) view.findViewById(R.id.content_rl);
    }

    /**
     * Binds a product tile whose image height comes from the bean's plates value or its own size
     * strings; the tag decides whether a checkbox is shown and where a click goes.
     */
    public void setArtGalleryWorksData(Context context, int imgWith, final ArtGalleryProductBean mArtGalleryProductBean, final String tag, final int pos, final OnCoverSetClick coverSetClick, final ProductClick productClick) {
        if (mArtGalleryProductBean == null) return;
        // Only the exact string "1" counts as true for each flag here; null or any other value
        // counts as false.
        if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
            //有音频
            audioIv.setImageResource(R.mipmap.ic_voice);
            audioIv.setVisibility(View.VISIBLE);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        // The AI flag shows the same icon even when the audio check above hid it, so this check
        // must run after the audio one.
        if ("1".equals(mArtGalleryProductBean.getIfAI())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        }
        if ("1".equals(mArtGalleryProductBean.getIsMarked())) {
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        titleTv.setText(mArtGalleryProductBean.getAgProductName());
        // The work count is hidden in this mode and is filled only by setArtGalleryViewData.
        numsTv.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Plates 1 gives a landscape box and plates 2 a portrait one; with imgWith 360 the heights
        // are 202 (22.5 × 9, truncated) and 640 (40 × 16). Any other value sizes the image from
        // the bean's own width and height.
        if (mArtGalleryProductBean.getPlates() == 1) {
            //16:9的高宽比
            layoutParams.height = (int) (imgWith / 16.0f * 9.0f);
        } else if (mArtGalleryProductBean.getPlates() == 2) {
            layoutParams.height = (int) (imgWith / 9.0f * 16.0f);
        } else {
            // The fallback is half the screen width after 20dp is taken off. It is used only when
            // the bean has no image width, the width does not parse or the result is not positive.
            int tempWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;
            if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageWidth())) {
                try {
                    // The cast applies to the parsed float, so the halving is integer division
                    // before dp conversion: "751.8" becomes 751, then 375. A parse failure or a
                    // result that is not positive keeps the fallback.
                    int parsedWidth = ScreenUtil.dip2px(context, (int) Float.parseFloat(mArtGalleryProductBean.getImageWidth()) / 2);
                    if (parsedWidth > 0) {
                        tempWidth = parsedWidth;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            float verProportion = ((float) imgWith / (float) tempWidth);//计算宽的比例 (当前imgWith/拿到的非Null的宽度)
            int imgHeight = 660;//默认高度
            if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageHeight())) {
                try {
                    // Parsed the same way as the width, so "1000.6" becomes 1000, then 500 before
                    // dp conversion; a parse failure keeps the 660 default.
                    imgHeight = ScreenUtil.dip2px(context, (int) Float.parseFloat(mArtGalleryProductBean.getImageHeight()) / 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With imgWith 360, tempWidth 375 and imgHeight 500, the proportion is 0.96 and the
            // height is (int)(500 × 0.96) = 480.
            layoutParams.height = (int) (imgHeight * verProportion);
        }
        // nextInt(4) picks an index from 0 to 3 on every bind, so the placeholder can change each
        // time the row is rebound.
        int defLogoRes = Util.getDefaultBg(new Random().nextInt(4));
        // The loader gets the target size that was just computed, so the request matches the box
        // the image will fill.
        ImageSize imageSize = new ImageSize(imgWith, layoutParams.height);
        ImageLoaderV4.getInstance().displayImage(context, mArtGalleryProductBean.getAgProductUrl(), mImageView, defLogoRes, imageSize);
        // In cover mode the checkbox mirrors the bean's isSelect value as a selected or unselected
        // icon.
        if ("cover".equals(tag)) {
            checkBox.setVisibility(View.VISIBLE);
            if (mArtGalleryProductBean.isSelect()) {
                checkBox.setImageResource(R.mipmap.rbtn_select_true);
            } else {
                checkBox.setImageResource(R.mipmap.rbtn_select_false);
            }
        }

        // The listener captures the bean, tag and position of this bind; binding again replaces
        // it, so a click always reports the latest data.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "createNewTopic" hands the whole bean to event bus subscribers instead of
                // calling either callback.
                if ("createNewTopic".equals(tag)) {
                    CreateTopicSelectCommunityEventBusBean eventBusBean = new CreateTopicSelectCommunityEventBusBean();
                    eventBusBean.setArtGalleryProductBean(mArtGalleryProductBean);
                    eventBusBean.setBaseTag("createNewTopic");
                    EventBus.getDefault().post(eventBusBean);
                } else if ("cover".equals(tag)) {
                    // The current isSelect value is passed as it is; the holder does not change
                    // it, so the checkbox only updates when the row is bound again.
                    if (coverSetClick != null) {
                        coverSetClick.OnImageClick(pos, mArtGalleryProductBean.isSelect());
                    }
                } else {
                    // Any tag other than the two named ones, including null, takes this branch and
                    // reports the product id with the position.
                    if (productClick != null) {
                        productClick.itemClick(mArtGalleryProductBean.getAgProductId(), pos);
                    }
                }

            }
        });
    }

    /**
     * Binds a product tile at a fixed width of imgWith; only plates 2 gets the tall shape, and
     * every other value gets the short one.
     */
    public void setArtGalleryDetailsData(Context context, int imgWith, final ArtGalleryProductBean mArtGalleryProductBean, final int pos, final ProductClick productClick) {

        if (mArtGalleryProductBean == null) return;
        titleTv.setText(mArtGalleryProductBean.getAgProductName());

        if ("1".equals(mArtGalleryProductBean.getIsMarked())) {
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        if ("1".equals(mArtGalleryProductBean.getIfAI())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        }
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = imgWith;
        // With imgWith 374 the heights are 666 or 210; with 300 they are 534 and 168 after
        // truncation.
        if (mArtGalleryProductBean.getPlates() == 2) {
            layoutParams.height = (int) (imgWith * 666f / 374f);
        } else {
            //16:9的高宽比
            layoutParams.height = (int) (imgWith * 210f / 374f);
        }
        // Setting the params again makes the view lay out at the new fixed width and height.
        mImageView.setLayoutParams(layoutParams);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productClick != null) {
                    productClick.itemClick(mArtGalleryProductBean.getAgProductId(), pos);
                }
            }
        });
        // This mode uses one fixed placeholder drawable instead of the random default background
        // used in setArtGalleryWorksData.
        CommonImageLoader.getLoader(context).placeholder(R.drawable.igallery_bg_default).load(mArtGalleryProductBean.getAgProductUrl()).display(mImageView);
    }

    /**
     * 更多画廊
     *
     * @param context
     * @param mArtGalleryBean
     */
    public void setArtGalleryViewData(Context context, final ArtGalleryBean mArtGalleryBean) {
        // A null bean returns early, so a recycled row keeps the text and listener from its last
        // bind.
        if (mArtGalleryBean == null) return;
        bottomLl.setBackgroundResource(R.drawable.bg_black_from100to0);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context, mArtGalleryBean.getArtGalleryUrl(), mImageView, R.drawable.default_bg_cdb3dd_corner, 10.0f);
        titleTv.setText(mArtGalleryBean.getArtGalleryName());
        tagTv.setVisibility(View.GONE);
        // A count of 0 or 1 uses the singular string and anything larger the plural one; for
        // example 1 reads as one work and 5 as five works.
        if (mArtGalleryBean.getMuseumProductNum() <= 1) {
            numsTv.setText(context.getString(R.string.fragment_rank_list_product_txt_single, mArtGalleryBean.getMuseumProductNum()));
        } else {
            numsTv.setText(context.getString(R.string.fragment_rank_list_product_txt, mArtGalleryBean.getMuseumProductNum()));
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast when the click happens, so it must be an Activity or the
                // click throws ClassCastException.
                ArtGalleryDetailsActivity.launch((Activity) context, mArtGalleryBean.getArtGalleryId());
            }
        });
    }

    /**
     * 艺术圈的头部艺术家信息
     *
     * @param artistBeans
     * @param pos
     */
    public void setArtistList(ArrayList<ArtistBean> artistBeans, int pos) {
        // The artist header shows only in the first position and only with a non-null list; every
        // other row shows the card instead.
        if (artistBeans != null && pos == 0) {
            topArtistView.setVisibility(View.VISIBLE);
            contentRl.setVisibility(View.GONE);
        } else {
            topArtistView.setVisibility(View.GONE);
            contentRl.setVisibility(View.VISIBLE);
        }
        // The list is passed on whether the header is visible or not, and it may be null here.
        topArtistView.setViewData(artistBeans);

    }

    /**
     * Receives the tile position and the selection state it had when clicked.
     */
    public interface OnCoverSetClick {
        void OnImageClick(int pos, boolean isSelect);
    }
}
