/*
 * Rebuilds this view's content from a ShareToCircleBean each time setData runs. setData reads the
 * share type and picks one builder method. Each path first clears the children, then inflates one
 * layout, binds the bean's fields and click handlers, and adds that layout as the only child. The
 * view-reference fields are shared slots that each builder reassigns to views in the layout it
 * just inflated, so after a call they point only into the current child. Taps launch detail
 * activities keyed by the bean's share id or user id.
 */
package com.galmelix.client.community.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.thirdparty.ninegrid.ImageInfo;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.ShareToCircleItemView;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Description: 观点主题图片布局
 */
public class CommunityTopicImgView extends LinearLayout {

    /**
     * Image slots that every builder reassigns. imageView is the main picture in all layouts.
     * numsTv is reused for different texts: the picture-count badge, the browse count, or the
     * museum title.
     */
    private ImageView imageView, imageViewTwo, imageViewThree;
    private TextView numsTv;

    /**
     * setData matches both constants against getShareType, and the picture builders compare their
     * shareType argument with VIEW_TYPE_TOPIC_PRODUCT to decide whether the attached-product card
     * is shown.
     */
    public static final String VIEW_TYPE_PIC = "pic";// 观点分享图片类型
    public static final String VIEW_TYPE_TOPIC_PRODUCT = "pic_topic_product";// 观点分享图片附产品类型

    /**
     * These four card views are looked up and bound only when the share type is
     * VIEW_TYPE_TOPIC_PRODUCT. Otherwise they keep whatever a previous bind left in them.
     */
    private RelativeLayout communityTopicArtContentView;
    private ImageView communityDialogArtworkContentIv;
    private TextView communityDialogPushTv;
    private TextView communityDialogContentNameTv;
    private TextView communityDialogContentUsernameTv;

    /**
     * Their meaning depends on the builder. tagIv is leftIconIv in the draw layout but videoIconIv
     * in the video and special layouts. userIv is the author avatar in the draw layout but the
     * left tag icon in the special, museum and activity layouts.
     */
    private ImageView tagIv;
    private ImageView audioIv;
    private ImageView userIv;
    private TextView titleTv;
    private TextView userNameTv;


    /**
     * Exists only in the video layout and the shared special/museum/activity layout, and only
     * setMuseumView makes it visible.
     */
    private View museumBg;

    /**
     * Bound only by setGoodsView.
     */
    private TextView goodsDisCountPTipsTv;// 优惠标识
    private TextView goodsDisCountPriceTv;// 优惠价
    private TextView goodsOriginalPriceTv;// 原价


    /**
     * Neither constructor inflates anything, so the view stays empty until setData is called.
     */
    public CommunityTopicImgView(Context context) {
        super(context);
    }

    public CommunityTopicImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses the card for a share. For the two picture types, the number of small picture URLs
     * picks the layout: 1, 2, or 3 and more. For example, five URLs with type "pic" go to
     * setPicThreeView with a badge reading 5. The picture branch calls size() on getSmallPicUrls,
     * so that list must be non-null there. A null share type matches no branch and reaches the
     * generic fallback.
     */
    public void setData(ShareToCircleBean shareToCircleBean) {
        if (VIEW_TYPE_PIC.equals(shareToCircleBean.getShareType()) || VIEW_TYPE_TOPIC_PRODUCT.equals(shareToCircleBean.getShareType())) {
            if (shareToCircleBean.getSmallPicUrls().size() == 1) {
                setPicOneView(shareToCircleBean, shareToCircleBean.getShareType());
            } else if (shareToCircleBean.getSmallPicUrls().size() == 2) {
                setPicTwoView(shareToCircleBean, shareToCircleBean.getShareType());
            } else if (shareToCircleBean.getSmallPicUrls().size() >= 3) {
                setPicThreeView(shareToCircleBean, shareToCircleBean.getShareType());
            } else {
                // No pictures at all. A product-attached share still shows its product card
                // through setPicNullView, while a plain picture share leaves this view empty.
                if (VIEW_TYPE_TOPIC_PRODUCT.equals(shareToCircleBean.getShareType())) {
                    setPicNullView(shareToCircleBean, shareToCircleBean.getShareType());
                } else {
                    removeAllViews();
                }
            }
        } else if ("1".equals(shareToCircleBean.getShareType()) || "2".equals(shareToCircleBean.getShareType())) {//绘画
            setDrawView(shareToCircleBean);
        } else if ("4".equals(shareToCircleBean.getShareType()) || "3".equals(shareToCircleBean.getShareType())) {//产品
            setProductView(shareToCircleBean);
        } else if ("9".equals(shareToCircleBean.getShareType())) {//视频
            setVideoView(shareToCircleBean);
        } else if ("5".equals(shareToCircleBean.getShareType())) {//专题
            setSpecialView(shareToCircleBean);
        } else if ("7".equals(shareToCircleBean.getShareType()) && "艺术馆".equals(shareToCircleBean.getUserType())) {//艺术馆
            setMuseumView(shareToCircleBean);
        } else if ("6".equals(shareToCircleBean.getShareType()) || "8".equals(shareToCircleBean.getShareType())) {//活动
            setActiveView(shareToCircleBean);
        } else if ("10".equals(shareToCircleBean.getShareType())) {//商品
            setGoodsView(shareToCircleBean);
        } else {
            // Fallback for every unmatched type: a generic ShareToCircleItemView with the c2
            // background colour and clicks enabled, which binds the bean itself.
            removeAllViews();
            ShareToCircleItemView shareToCircleItemView = new ShareToCircleItemView(getContext());
            shareToCircleItemView.setContainerBg(getResources().getColor(R.color.c2));
            shareToCircleItemView.setClickAble(true);
            shareToCircleItemView.setData(shareToCircleBean);
            addView(shareToCircleItemView);
        }
    }

    /**
     * Single-picture layout. The picture is a square whose side is the screen width minus twice
     * space30. For example, if space30 resolved to 45px on a 1080px-wide screen, the image would
     * be 990 by 990. Tapping opens the full-size image in DragPhotoViewActivity.
     */
    private void setPicOneView(final ShareToCircleBean shareToCircleBean, String shareType) {
        removeAllViews();
        // Inflating with a null root drops the layout_* attributes of the XML root, so the later
        // addView gives mainView this LinearLayout's default parameters.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_pic_one_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.imgIv);
        imageView.setVisibility(VISIBLE);
        // The ImageView already sits inside mainView, so getLayoutParams returns its XML
        // parameters and they can be resized in place.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        params.height = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        imageView.setLayoutParams(params);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(0), imageView,
                R.drawable.default_bg_cdb3dd);
        final ArrayList<String> imageInfo = new ArrayList<>();
        // Starts from the thumbnail and switches to the large URL only when that one is non-empty.
        // getBigPicUrls must therefore contain at least one entry, or get(0) throws.
        String bigImage = shareToCircleBean.getSmallPicUrls().get(0);
        if (!TextUtils.isEmpty(shareToCircleBean.getBigPicUrls().get(0))) {// 大图
            bigImage = shareToCircleBean.getBigPicUrls().get(0);
        }
        imageInfo.add(bigImage);

        // The viewer gets a one-element list, so index 0 is the only valid position.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), imageInfo, 0);
            }
        });
        communityTopicArtContentView = (RelativeLayout) mainView.findViewById(R.id.community_topic_art_content_view);
        if (VIEW_TYPE_TOPIC_PRODUCT.equals(shareType)) {
            communityTopicArtContentView.setVisibility(VISIBLE);
            communityDialogArtworkContentIv = (ImageView) mainView.findViewById(R.id.community_dialog_artwork_content_iv);
            communityDialogPushTv = (TextView) mainView.findViewById(R.id.community_dialog_push_tv);
            communityDialogContentNameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_name_tv);
            communityDialogContentUsernameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_username_tv);

            // nextInt(4) yields an index from 0 to 3 for Util.getDefaultBg, so the placeholder
            // colour can differ on each bind.
            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            ImageLoaderV4.getInstance().displayRoundImage(getContext(), shareToCircleBean.getImage(), communityDialogArtworkContentIv, defaultBg, 8);
            // Writes "0" back into the bean when the browse count is empty, so later binds of the
            // same bean read "0" instead of an empty value.
            if (TextUtils.isEmpty(shareToCircleBean.getBrowserNums()))
                shareToCircleBean.setBrowserNums("0");

            String browserNums = shareToCircleBean.getBrowserNums();
            // Only the exact strings "0" and "1" take the singular string resource. "2", "12" or
            // "01" all take the plural one.
            if (browserNums.equals("0") || browserNums.equals("1"))
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt_single, browserNums));
            else {
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt, browserNums));
            }
            communityDialogContentNameTv.setText(shareToCircleBean.getTitle());
            communityDialogContentUsernameTv.setText(shareToCircleBean.getDesc());

            // The card opens the single-product detail for the bean's share id.
            communityTopicArtContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArtBaseDetailActivity.launchSingleProduct(getContext(), shareToCircleBean.getShareId());
                }
            });
        } else {
            // Plain picture shares hide the product card but still add the picture layout.
            communityTopicArtContentView.setVisibility(GONE);
        }
        addView(mainView);
    }

    /**
     * Two-picture layout. Both thumbnails load from the small URLs, and each tap opens the viewer
     * at its own index. The viewer list is built by walking the big-URL list while reading the
     * small list at the same index, so the big list must not be longer than the small one. For
     * example, small [s0, s1] and big ["", b1] give [s0, b1].
     */
    private void setPicTwoView(final ShareToCircleBean shareToCircleBean, String shareType) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_pic_two_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.imgOneIv);
        imageViewTwo = (ImageView) mainView.findViewById(R.id.imgTwoIv);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(0), imageView,
                R.drawable.default_bg_cdb3dd);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(1), imageViewTwo,
                R.drawable.default_bg_cdb3dd);
        final ArrayList<String> imageInfo = new ArrayList<>();
        for (int i = 0; i < shareToCircleBean.getBigPicUrls().size(); i++) {
            String bigImage = shareToCircleBean.getSmallPicUrls().get(i);
            if (!TextUtils.isEmpty(shareToCircleBean.getBigPicUrls().get(i))) {// 大图
                bigImage = shareToCircleBean.getBigPicUrls().get(i);
            }
            imageInfo.add(bigImage);
        }

        // Positions 0 and 1 line up with the order of entries built in the loop above.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), imageInfo, 0);
            }
        });
        imageViewTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), imageInfo, 1);
            }
        });
        // Same product-card binding as in the single-picture layout, including writing an empty
        // browse count back to the bean as "0".
        communityTopicArtContentView = (RelativeLayout) mainView.findViewById(R.id.community_topic_art_content_view);
        if (VIEW_TYPE_TOPIC_PRODUCT.equals(shareType)) {
            communityTopicArtContentView.setVisibility(VISIBLE);
            communityDialogArtworkContentIv = (ImageView) mainView.findViewById(R.id.community_dialog_artwork_content_iv);
            communityDialogPushTv = (TextView) mainView.findViewById(R.id.community_dialog_push_tv);
            communityDialogContentNameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_name_tv);
            communityDialogContentUsernameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_username_tv);

            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            ImageLoaderV4.getInstance().displayRoundImage(getContext(), shareToCircleBean.getImage(), communityDialogArtworkContentIv, defaultBg, 8);
            if (TextUtils.isEmpty(shareToCircleBean.getBrowserNums()))
                shareToCircleBean.setBrowserNums("0");

            String browserNums = shareToCircleBean.getBrowserNums();
            if (browserNums.equals("0") || browserNums.equals("1"))
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt_single, browserNums));
            else {
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt, browserNums));
            }
            communityDialogContentNameTv.setText(shareToCircleBean.getTitle());
            communityDialogContentUsernameTv.setText(shareToCircleBean.getDesc());

            communityTopicArtContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArtBaseDetailActivity.launchSingleProduct(getContext(), shareToCircleBean.getShareId());
                }
            });
        } else {
            communityTopicArtContentView.setVisibility(GONE);
        }
        addView(mainView);
    }

    /**
     * Layout for three or more pictures. Only the first three thumbnails are shown, but the viewer
     * list covers every entry of the big-URL list, so the viewer can page past the third picture.
     * The small list needs at least as many entries as the big one.
     */
    private void setPicThreeView(final ShareToCircleBean shareToCircleBean, String shareType) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_pic_three_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.imgOneIv);
        imageViewTwo = (ImageView) mainView.findViewById(R.id.imgTwoIv);
        imageViewThree = (ImageView) mainView.findViewById(R.id.imgThreeIv);
        numsTv = mainView.findViewById(R.id.numsTv);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(0), imageView,
                R.drawable.default_bg_cdb3dd);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(1), imageViewTwo,
                R.drawable.default_bg_cdb3dd);
        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getSmallPicUrls().get(2), imageViewThree,
                R.drawable.default_bg_cdb3dd);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        final ArrayList<String> showBigImages = new ArrayList<>();
        for (int i = 0; i < shareToCircleBean.getBigPicUrls().size(); i++) {
            // Each viewer entry uses the large URL when it is non-empty and falls back to the
            // thumbnail otherwise, the same rule the one- and two-picture layouts use.
            String bigImage = shareToCircleBean.getSmallPicUrls().get(i);
            ImageInfo img = new ImageInfo();
            img.setThumbnailUrl(shareToCircleBean.getSmallPicUrls().get(i));
            if (TextUtils.isEmpty(shareToCircleBean.getBigPicUrls().get(i))) {
                img.setBigImageUrl(shareToCircleBean.getSmallPicUrls().get(i));

            } else {// 大图
                img.setBigImageUrl(shareToCircleBean.getBigPicUrls().get(i));
                bigImage = shareToCircleBean.getBigPicUrls().get(i);
            }
            if (img.getDefaultImgResourceId() == 0) {
                int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
                img.setDefaultImgResourceId(defaultBg);
            }
            imageInfo.add(img);
            showBigImages.add(bigImage);
        }

        // The badge appears only when there are more than three pictures and shows the total, not
        // the hidden remainder. Five pictures show "5", and exactly three hide the badge.
        if (shareToCircleBean.getSmallPicUrls().size() > 3) {
            numsTv.setVisibility(VISIBLE);
            numsTv.setText(shareToCircleBean.getSmallPicUrls().size() + "");
        } else {
            numsTv.setVisibility(GONE);
        }
        // Each of the three thumbnails opens the full list at its own position: 0, 1 or 2.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), showBigImages, 0);
            }
        });
        imageViewTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), showBigImages, 1);
            }
        });
        imageViewThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DragPhotoViewActivity.launch(getContext(), showBigImages, 2);
            }
        });

        // Same product-card binding as the other picture layouts.
        communityTopicArtContentView = (RelativeLayout) mainView.findViewById(R.id.community_topic_art_content_view);
        if (VIEW_TYPE_TOPIC_PRODUCT.equals(shareType)) {
            communityTopicArtContentView.setVisibility(VISIBLE);
            communityDialogArtworkContentIv = (ImageView) mainView.findViewById(R.id.community_dialog_artwork_content_iv);
            communityDialogPushTv = (TextView) mainView.findViewById(R.id.community_dialog_push_tv);
            communityDialogContentNameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_name_tv);
            communityDialogContentUsernameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_username_tv);

            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            ImageLoaderV4.getInstance().displayRoundImage(getContext(), shareToCircleBean.getImage(), communityDialogArtworkContentIv, defaultBg, 8);
            if (TextUtils.isEmpty(shareToCircleBean.getBrowserNums()))
                shareToCircleBean.setBrowserNums("0");

            String browserNums = shareToCircleBean.getBrowserNums();
            if (browserNums.equals("0") || browserNums.equals("1"))
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt_single, browserNums));
            else {
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt, browserNums));
            }
            communityDialogContentNameTv.setText(shareToCircleBean.getTitle());
            communityDialogContentUsernameTv.setText(shareToCircleBean.getDesc());
            communityTopicArtContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArtBaseDetailActivity.launchSingleProduct(getContext(), shareToCircleBean.getShareId());
                }
            });

        } else {
            communityTopicArtContentView.setVisibility(GONE);
        }
        addView(mainView);
    }

    /**
     * Reuses the single-picture layout with its image hidden, so only the product card shows.
     * setData calls this only for VIEW_TYPE_TOPIC_PRODUCT, so from there the card branch is the
     * one taken.
     */
    private void setPicNullView(final ShareToCircleBean shareToCircleBean, String shareType) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_pic_one_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.imgIv);
        imageView.setVisibility(GONE);
        communityTopicArtContentView = (RelativeLayout) mainView.findViewById(R.id.community_topic_art_content_view);
        if (VIEW_TYPE_TOPIC_PRODUCT.equals(shareType)) {//观点依附产品类型
            communityTopicArtContentView.setVisibility(VISIBLE);

            communityDialogArtworkContentIv = (ImageView) mainView.findViewById(R.id.community_dialog_artwork_content_iv);
            communityDialogPushTv = (TextView) mainView.findViewById(R.id.community_dialog_push_tv);
            communityDialogContentNameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_name_tv);
            communityDialogContentUsernameTv = (TextView) mainView.findViewById(R.id.community_dialog_content_username_tv);

            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            ImageLoaderV4.getInstance().displayRoundImage(getContext(), shareToCircleBean.getImage(), communityDialogArtworkContentIv, defaultBg, 8);
            if (TextUtils.isEmpty(shareToCircleBean.getBrowserNums()))
                shareToCircleBean.setBrowserNums("0");

            String browserNums = shareToCircleBean.getBrowserNums();
            if (browserNums.equals("0") || browserNums.equals("1"))
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt_single, browserNums));
            else {
                communityDialogPushTv.setText(getContext().getString(R.string.fragment_community_push_count_txt, browserNums));
            }
            communityDialogContentNameTv.setText(shareToCircleBean.getTitle());
            communityDialogContentUsernameTv.setText(shareToCircleBean.getDesc());

            communityTopicArtContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArtBaseDetailActivity.launchSingleProduct(getContext(), shareToCircleBean.getShareId());
                }
            });
        } else {
            communityTopicArtContentView.setVisibility(GONE);
        }
        addView(mainView);
    }

    /**
     * Drawing card for share types "1" and "2". It shows a square cover sized like the single
     * picture, the browse count, an audio marker, a tag icon and the author row. The card body and
     * the author row have separate tap targets.
     */
    private void setDrawView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_draw_view, null);
        //处理布局大小
        View imgRlView = mainView.findViewById(R.id.imgRl);
        ViewGroup.LayoutParams param = imgRlView.getLayoutParams();
        param.width = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        param.height = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        imgRlView.setLayoutParams(param);
        imageView = (ImageView) mainView.findViewById(R.id.home_recommend_item_image);
        numsTv = (TextView) mainView.findViewById(R.id.home_recommend_item_name);
        audioIv = (ImageView) mainView.findViewById(R.id.audioIv);
        tagIv = (ImageView) mainView.findViewById(R.id.leftIconIv);
        titleTv = (TextView) mainView.findViewById(R.id.drawTitleTv);
        userIv = (ImageView) mainView.findViewById(R.id.userIv);
        userNameTv = (TextView) mainView.findViewById(R.id.userNameTv);

        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView, R.drawable.default_bg_cdb3dd, 2.5f);

        // An empty browse count is treated as "0" locally. Unlike the picture layouts, this does
        // not write back to the bean.
        String bmCount;
        if (TextUtils.isEmpty(shareToCircleBean.getBrowserNums())) {
            bmCount = "0";
        } else {
            bmCount = shareToCircleBean.getBrowserNums();
        }
        // Integer.parseInt throws NumberFormatException for any count that is not a base-10 int,
        // so the count must be numeric or empty.
        numsTv.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(bmCount)));


        // The audio marker shows only when ifAudio is exactly "1".
        if ("1".equals(shareToCircleBean.getIfAudio())) {
            audioIv.setVisibility(VISIBLE);
        } else {
            audioIv.setVisibility(GONE);
        }
        titleTv.setText(shareToCircleBean.getTitle());
        userNameTv.setText(shareToCircleBean.getDesc());
        // The tag icon and the tap target both depend on ifPictureBook being "1": picture books
        // get their own icon and open PicStoryDetailsActivity, and every other value uses the
        // drawing icon and opens the single-drawing detail.
        if ("1".equals(shareToCircleBean.getIfPictureBook())) {
            tagIv.setImageResource(R.mipmap.pic_book_tag_icon);
        } else {
            tagIv.setImageResource(R.mipmap.draw_tag_icon);
        }
        ImageLoaderV4.getInstance().displayCircleImage(getContext(), shareToCircleBean.getUserAvater(), userIv, R.mipmap.default_user_img);
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(shareToCircleBean.getIfPictureBook())) {
                    PicStoryDetailsActivity.launch(getContext(), shareToCircleBean.getShareId());
                } else {
                    ArtBaseDetailActivity.launchSingleDraw(getContext(), shareToCircleBean.getShareId());
                }
            }
        });
        // Tapping the author row uses the user id, not the share id. Gallery accounts open their
        // gallery page, and everyone else opens the user detail screen with -1 and an empty
        // string.
        mainView.findViewById(R.id.userRl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("艺术馆".equals(shareToCircleBean.getUserType())) {
                    ArtGalleryDetailsActivity.launch(getContext(), shareToCircleBean.getUserId());
                } else {
                    UserDetailInfoActivity.launch(getContext(), shareToCircleBean.getUserId(), -1, "");
                }
            }
        });
        addView(mainView);
    }

    /**
     * Product card for share types "3" and "4". It shows a square cover sized like the single
     * picture, a title and a description line, and tapping opens the single-product detail.
     */
    private void setProductView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_product_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.productIv);
        tagIv = (ImageView) mainView.findViewById(R.id.productTypeIv);
        titleTv = (TextView) mainView.findViewById(R.id.productNameTv);
        userNameTv = (TextView) mainView.findViewById(R.id.productUserTv);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        params.height = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        imageView.setLayoutParams(params);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd, 2.5f);
        // ifAudio sets the tag's visibility first. ifAI then overrides it and swaps the icon. For
        // example, ifAudio "0" with ifAI "1" shows the tag with ic_voice_b. ifAudio "1" alone
        // shows the tag with whatever icon the layout declares.
        if ("1".equals(shareToCircleBean.getIfAudio())) {
            tagIv.setVisibility(VISIBLE);
        } else {
            tagIv.setVisibility(GONE);
        }
        if ("1".equals(shareToCircleBean.getIfAI())) {
            tagIv.setVisibility(VISIBLE);
            tagIv.setImageResource(R.mipmap.ic_voice_b);
        }
        titleTv.setText(shareToCircleBean.getTitle());
        userNameTv.setText(shareToCircleBean.getDesc());
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtBaseDetailActivity.launchSingleProduct(getContext(), shareToCircleBean.getShareId());
            }
        });
        addView(mainView);
    }

    /**
     * Video card for share type "9". It reuses the video header layout, hiding the museum overlay
     * and left icon and showing the play icon.
     */
    private void setVideoView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_video_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.home_video_header_iv);
        tagIv = (ImageView) mainView.findViewById(R.id.videoIconIv);
        userIv = (ImageView) mainView.findViewById(R.id.leftIconIv);
        titleTv = (TextView) mainView.findViewById(R.id.videoTitleTv);
        museumBg = mainView.findViewById(R.id.museumBg);
        numsTv = (TextView) mainView.findViewById(R.id.museumTitleTv);

        //处理布局大小
        View ivContainer = mainView.findViewById(R.id.iv_container);
        ViewGroup.LayoutParams param = ivContainer.getLayoutParams();
        param.width = (int) (ScreenUtil.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.space30) * 2);
        // Integer math gives a 2:1 box: a width of 990 gives a height of 495, and 991 also gives
        // 495 because 594600 / 1200 truncates.
        param.height = param.width * 600 / 1200;
        ivContainer.setLayoutParams(param);

        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd, 2.5f);
        userIv.setVisibility(GONE);
        museumBg.setVisibility(GONE);
        numsTv.setVisibility(GONE);
        tagIv.setVisibility(VISIBLE);
        titleTv.setText(shareToCircleBean.getTitle());
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a base tag of exactly "normal" opens the topic screen, with empty extra
                // arguments. Any other value, including null, opens the single-video detail.
                if ("normal".equals(shareToCircleBean.getBaseTag())) {
                    IGalleryCommunityTopicActivity.launch(getContext(), shareToCircleBean.getShareId(), "", "");
                } else {
                    ArtBaseDetailActivity.launchSingleVideo(getContext(), shareToCircleBean.getShareId());
                }
            }
        });
        addView(mainView);
    }

    /**
     * Special-topic card for share type "5". It uses the layout shared with the museum and
     * activity cards, and the left icon shows the special tag while the play icon, museum overlay
     * and museum title stay hidden.
     */
    private void setSpecialView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_special_activity_museum_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.home_video_header_iv);
        tagIv = (ImageView) mainView.findViewById(R.id.videoIconIv);
        userIv = (ImageView) mainView.findViewById(R.id.leftIconIv);
        titleTv = (TextView) mainView.findViewById(R.id.videoTitleTv);
        museumBg = mainView.findViewById(R.id.museumBg);
        numsTv = (TextView) mainView.findViewById(R.id.museumTitleTv);

        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd, 2.5f);
        userIv.setVisibility(VISIBLE);
        userIv.setImageResource(R.mipmap.special_tag_icon);
        tagIv.setVisibility(GONE);
        numsTv.setVisibility(GONE);
        museumBg.setVisibility(GONE);
        titleTv.setText(shareToCircleBean.getTitle());

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecialNewActivity.startActivity(getContext(), shareToCircleBean.getShareId());
            }
        });
        addView(mainView);
    }

    /**
     * Museum card. The title goes into the museum-title text over the visible museum background,
     * and the normal title line is hidden. The tap opens the gallery detail with the share id,
     * whereas the author row in the drawing card passes the user id.
     */
    private void setMuseumView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_special_activity_museum_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.home_video_header_iv);
        tagIv = (ImageView) mainView.findViewById(R.id.videoIconIv);
        userIv = (ImageView) mainView.findViewById(R.id.leftIconIv);
        titleTv = (TextView) mainView.findViewById(R.id.videoTitleTv);
        museumBg = mainView.findViewById(R.id.museumBg);
        numsTv = (TextView) mainView.findViewById(R.id.museumTitleTv);

        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd, 2.5f);
        userIv.setVisibility(GONE);
        tagIv.setVisibility(GONE);
        museumBg.setVisibility(VISIBLE);
        titleTv.setVisibility(GONE);
        numsTv.setText(shareToCircleBean.getTitle());

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtGalleryDetailsActivity.launch(getContext(), shareToCircleBean.getShareId());
            }
        });
        addView(mainView);
    }

    /**
     * Activity card for share types "6" and "8". It matches the special card except for the active
     * tag icon and opens the exhibition detail.
     */
    private void setActiveView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_special_activity_museum_view, null);
        imageView = (ImageView) mainView.findViewById(R.id.home_video_header_iv);
        tagIv = (ImageView) mainView.findViewById(R.id.videoIconIv);
        userIv = (ImageView) mainView.findViewById(R.id.leftIconIv);
        titleTv = (TextView) mainView.findViewById(R.id.videoTitleTv);
        museumBg = mainView.findViewById(R.id.museumBg);
        numsTv = (TextView) mainView.findViewById(R.id.museumTitleTv);

        ImageLoaderV4.getInstance().displayImageCenterCropRound(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd, 2.5f);
        userIv.setVisibility(VISIBLE);
        userIv.setImageResource(R.mipmap.active_tag_icon);
        tagIv.setVisibility(GONE);
        museumBg.setVisibility(GONE);
        numsTv.setVisibility(GONE);
        titleTv.setText(shareToCircleBean.getTitle());
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ExhibitionDetailActivity.launch(getContext(), shareToCircleBean.getShareId());
            }
        });
        addView(mainView);
    }

    /**
     * Goods card for share type "10". The container width is the screen width minus 15dp on each
     * side, and the height follows a 332:135 ratio. For example, a width of 990 gives 990 * 135 /
     * 332 = 402.56, truncated to 402.
     */
    private void setGoodsView(final ShareToCircleBean shareToCircleBean) {
        removeAllViews();
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.community_topic_share_goods_view, null);
        ImageView iv_bg = (ImageView) mainView.findViewById(R.id.bg);
        RelativeLayout containerRl = (RelativeLayout) mainView.findViewById(R.id.container);

        //处理布局大小
        int width = ScreenUtil.getScreenWidth(getContext()) - (DensityUtil.dp2px(getContext(), 15) * 2);
        int height = (int) (width * 135f / 332f);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerRl.setLayoutParams(param);

        // The background image is scaled larger than the container, using 345/332 of the width and
        // 145/135 of the already-truncated height. With the numbers above it becomes 1028 by 431.
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams((int) (width * 345f / 332f), (int) (height * 145f / 135f));
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_bg.setLayoutParams(param2);

        imageView = (ImageView) mainView.findViewById(R.id.goodsIv);
        titleTv = (TextView) mainView.findViewById(R.id.goodsNameTv);
        userNameTv = (TextView) mainView.findViewById(R.id.goodsSellerTv);
        goodsDisCountPTipsTv = (TextView) mainView.findViewById(R.id.goodsDiscountPriceTipsTv);
        goodsDisCountPriceTv = (TextView) mainView.findViewById(R.id.goodsDiscountPriceTv);
        goodsOriginalPriceTv = (TextView) mainView.findViewById(R.id.goodsPriceTv);

        ImageLoaderV4.getInstance().displayImage(getContext(), shareToCircleBean.getImage(), imageView,
                R.drawable.default_bg_cdb3dd);
        titleTv.setText(shareToCircleBean.getTitle());
        // The seller line comes from getUserNick, where the other cards use getDesc.
        userNameTv.setText(shareToCircleBean.getUserNick());

        // The discounted layout is used only when the discount price is non-empty and does not
        // parse to -1. "-1" and "-1.0" both take the plain-price path, and a non-numeric string
        // makes parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(shareToCircleBean.getDiscountPrice()) && Float.parseFloat(shareToCircleBean.getDiscountPrice()) != -1) {
            goodsOriginalPriceTv.setVisibility(View.VISIBLE);
            goodsDisCountPTipsTv.setText(R.string.goods_discount_price_tips);
            goodsDisCountPriceTv.setText(getResources().getString(R.string.price_rmb) + shareToCircleBean.getDiscountPrice());
            // setFlags replaces every paint flag with strike-through only, so anti-aliasing has to
            // be switched back on afterwards. Reversing the two calls would leave the text without
            // anti-aliasing.
            goodsOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodsOriginalPriceTv.getPaint().setAntiAlias(true);
            goodsOriginalPriceTv.setText(getResources().getString(R.string.goods_original_price) + " " + getResources().getString(R.string.price_rmb) + shareToCircleBean.getPrice());
        } else {
            goodsOriginalPriceTv.setVisibility(View.GONE);
            // Clears the discount tip so no text from the layout or an earlier bind stays next to
            // the plain price.
            goodsDisCountPTipsTv.setText("");
            goodsDisCountPriceTv.setText(getResources().getString(R.string.price_rmb) + shareToCircleBean.getPrice());
        }

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketGoodsDetailActivity.launch(getContext(), shareToCircleBean.getShareId());
            }
        });

        // Only the goods card gets explicit parameters with 10dp side margins. They are set before
        // addView, so the container uses them instead of its defaults.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dp2px(getContext(), 10);
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 10);
        mainView.setLayoutParams(layoutParams);
        addView(mainView);
    }

}
