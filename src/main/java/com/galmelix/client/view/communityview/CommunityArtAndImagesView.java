/*
 * Shows one of two things inside this RelativeLayout: an image grid with a linked artwork card, or
 * a shared item drawn either as a goods card or by a ShareToCircleItemView. Each constructor
 * inflates the layout into this view and caches its children through initView, so the setters can
 * only be called after construction. setViewsData chooses the path: a share bean with a non-empty
 * share id takes the shared-item path, which hides the grid and artwork card; otherwise the grid
 * is filled from the URL lists and the artwork card is filled or hidden. PushpiclistData fills the
 * grid from product beans on its own. Both setViewsData paths set the visibility of every section,
 * so a later call overrides what an earlier one showed.
 */
package com.galmelix.client.view.communityview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryProductBean;
import com.galmelix.client.thirdparty.ninegrid.ImageInfo;
import com.galmelix.client.thirdparty.ninegrid.NineGridView;
import com.galmelix.client.thirdparty.ninegrid.NineGridViewClickAdapter;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.ShareToCircleItemView;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description 社区相关美图艺术品
 */
public class CommunityArtAndImagesView extends RelativeLayout implements View.OnClickListener {


    /**
     * Set in initView and used to inflate the goods card, build grid adapters and read strings.
     */
    private Context mContext;
    private Activity mActivity;
    private NineGridView ngiImagesView;
    private ImageView communityDialogArtworkContentIv;
    private TextView communityDialogPushTv;

    private RelativeLayout communityTopicArtContentView;        //相关艺术品
    private TextView communityDialogContentNameTv;     //艺术品名字
    private TextView communityDialogContentUsernameTv;     //艺术品作者
    private ShareToCircleItemView shareToCircleItemView;
    private LinearLayout goodsLl;

    public CommunityArtAndImagesView(Context context) {
        super(context);
        initView(context);
    }

    public CommunityArtAndImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityArtAndImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Passing this as the parent with attachToRoot true makes the inflated children direct
        // children of this view, which is why the findViewById calls below work on this.
        LayoutInflater.from(context).inflate(R.layout.fragment_community_dialog_artwork_desc_layout, this, true);
        ngiImagesView = (NineGridView) findViewById(R.id.nineGrid);
        communityDialogArtworkContentIv = (ImageView) findViewById(R.id.community_dialog_artwork_content_iv);
        communityDialogPushTv = (TextView) findViewById(R.id.community_dialog_push_tv);
        communityTopicArtContentView = (RelativeLayout) findViewById(R.id.community_topic_art_content_view);
        communityDialogContentNameTv = (TextView) findViewById(R.id.community_dialog_content_name_tv);
        communityDialogContentUsernameTv = (TextView) findViewById(R.id.community_dialog_content_username_tv);
        shareToCircleItemView = (ShareToCircleItemView) findViewById(R.id.shareToCircleItemView);
        goodsLl = findViewById(R.id.goodsLl);

    }

    /**
     * imagesList and blgImgeList are matched by index, and either may be null. The artwork card is
     * shown only when mArtWorkBean has both a name and an image. activity is used for image
     * loading and for the artwork card's click launch.
     */
    public void setViewsData(final Activity activity, List<String> imagesList, List<String> blgImgeList, IGalleryProductBean mArtWorkBean, ShareToCircleBean shareToCircleBean, boolean showPostOriginHeader) {
        // A share bean without a share id falls through to the image and artwork path, as if no
        // bean were passed.
        if(shareToCircleBean!=null && !TextUtils.isEmpty(shareToCircleBean.getShareId())){
            setShareToCircleItemViewData(shareToCircleBean);
        }else {
            ngiImagesView.setVisibility(VISIBLE);
            communityTopicArtContentView.setVisibility(VISIBLE);
            shareToCircleItemView.setVisibility(GONE);
            goodsLl.setVisibility(GONE);
            if(imagesList != null &&  imagesList.size() > 0){
                ngiImagesView.setVisibility(VISIBLE);
                ngiImagesView.setSingleImageSize(300);
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                ImageInfo imageInfo;
                for(int i = 0 ; i < imagesList.size() ; i ++){
                    imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(imagesList.get(i));
                    // A missing large URL falls back to the thumbnail. For example, with 3
                    // thumbnails and 2 large URLs, the third item uses its thumbnail for both.
                    if(blgImgeList != null && blgImgeList.size() > i){
                        imageInfo.setBigImageUrl(blgImgeList.get(i));
                    }else{
                        imageInfo.setBigImageUrl(imagesList.get(i));
                    }
                    // Only a zero placeholder id is replaced. nextInt(4) yields 0 to 3, so the
                    // placeholder is picked at random from four Util.getDefaultBg choices for each
                    // image.
                    if(imageInfo.getDefaultImgResourceId()==0){
                        imageInfo.setDefaultImgResourceId(Util.getDefaultBg(new Random().nextInt(4)));
                    }
                    imageInfos.add(imageInfo);
                }
                // showPostOriginHeader is passed on to the grid adapter unchanged.
                ngiImagesView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos,showPostOriginHeader));
            }else{
                ngiImagesView.setVisibility(GONE);
            }
            if(mArtWorkBean!=null){
                // If either the name or the image is empty, the card is hidden, even when other
                // fields are set.
                if(!TextUtils.isEmpty(mArtWorkBean.getProductName()) && !TextUtils.isEmpty(mArtWorkBean.getProductImg())){
                    setArtWorkDisp(true);
                    int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
                    ImageLoaderV4.getInstance().displayRoundImage(activity, mArtWorkBean.getProductImg(), communityDialogArtworkContentIv, defaultBg, 8.0f);
                    // An empty push count is written back into the caller's bean as "0", so the
                    // bean is changed by this call.
                    if(TextUtils.isEmpty(mArtWorkBean.getProductPushNums())){mArtWorkBean.setProductPushNums("0");}
                    String productPushNums = mArtWorkBean.getProductPushNums();
                    // The comparison is on strings: "0" and "1" take the singular text, and
                    // anything else, such as "12" or "01", takes the plural one.
                    if(productPushNums.equals("0") || productPushNums.equals("1")){
                        communityDialogPushTv.setText(mContext.getString(R.string.fragment_community_push_count_txt_single, productPushNums));
                    }else {
                        communityDialogPushTv.setText(mContext.getString(R.string.fragment_community_push_count_txt, productPushNums));
                    }
                    communityDialogContentNameTv.setText(mArtWorkBean.getProductName());
                    communityDialogContentUsernameTv.setText(mArtWorkBean.getProductAuthor());
                    // The listener captures activity and the bean, so a tap opens the product id
                    // held at the time of the tap.
                    communityTopicArtContentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {//单个作品浏览页面
                            ArtBaseDetailActivity.launchSingleProduct(activity, mArtWorkBean.getProductId());
                        }
                    });
                }else {
                    setArtWorkDisp(false);
                }
            }else {
                setArtWorkDisp(false);
            }

        }

    }

    /**
     * Hides the grid and the artwork card, then shows exactly one of the two share containers.
     * Share type "10" builds a goods card; every other type goes to shareToCircleItemView.
     */
    private void setShareToCircleItemViewData(ShareToCircleBean shareToCircleBean) {
        ngiImagesView.setVisibility(GONE);
        communityTopicArtContentView.setVisibility(GONE);
        if("10".equals(shareToCircleBean.getShareType())){
            shareToCircleItemView.setVisibility(GONE);
            // Cleared first because setGoodsView appends a new card each time; without this,
            // repeated calls would stack cards.
            goodsLl.removeAllViews();
            goodsLl.setVisibility(VISIBLE);
            setGoodsView(shareToCircleBean);

        }else{
            goodsLl.setVisibility(GONE);
            shareToCircleItemView.setVisibility(VISIBLE);
            shareToCircleItemView.setClickAble(true);
            shareToCircleItemView.setContainerBg(getResources().getColor(R.color.c2));
            shareToCircleItemView.setData(shareToCircleBean);
        }

    }

    private void setGoodsView(final ShareToCircleBean shareToCircleBean) {
        // The card is inflated with no parent, so its sizes are set in code below. LayoutParams
        // here resolves to RelativeLayout.LayoutParams because this class extends RelativeLayout,
        // which is what makes addRule(CENTER_HORIZONTAL) available.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_topic_share_goods_view, null);
        ImageView bg = view.findViewById(R.id.bg);
        RelativeLayout container = view.findViewById(R.id.container);
        // Width is the screen width minus a 15dp margin on each side, and height keeps a 332:135
        // ratio. For example, with a 1080px screen and dp2px giving 45, width is 990 and height is
        // 990*135/332 = 402.
        int width = ScreenUtil.getScreenWidth(mContext) - 2*DensityUtil.dp2px(mContext, 15);
        int height = (int) (width*135f/332);
        LayoutParams layoutparamsContainer = new LayoutParams(width, height);
        layoutparamsContainer.addRule(CENTER_HORIZONTAL);
        container.setLayoutParams(layoutparamsContainer);
        // The background is scaled larger than the container (345/332 wide, 145/135 tall) and
        // centred on it. With the numbers above, it is 1028 by 431.
        LayoutParams layoutparamsBg = new LayoutParams((int) (width*345f/332), (int) (height*145f/135));
        layoutparamsBg.addRule(CENTER_HORIZONTAL);
        bg.setLayoutParams(layoutparamsBg);
        ImageView goodsIv = view.findViewById(R.id.goodsIv);
        TextView goodsNameTv = view.findViewById(R.id.goodsNameTv);
        TextView goodsSellerTv = view.findViewById(R.id.goodsSellerTv);
        TextView goodsDiscountPriceTipsTv = view.findViewById(R.id.goodsDiscountPriceTipsTv);
        TextView goodsDiscountPriceTv = view.findViewById(R.id.goodsDiscountPriceTv);
        TextView goodsPriceTv = view.findViewById(R.id.goodsPriceTv);


        ImageLoaderV4.getInstance().displayImage(mContext, shareToCircleBean.getImage(),goodsIv, R.drawable.default_bg_cdb3dd);
        goodsNameTv.setText(shareToCircleBean.getTitle());
        goodsSellerTv.setText(shareToCircleBean.getUserNick());

        // A discount counts only when it is non-empty and not -1; a value of -1 is treated like no
        // discount. The string must parse as a float, or parseFloat throws.
        if(!TextUtils.isEmpty(shareToCircleBean.getDiscountPrice()) && Float.parseFloat(shareToCircleBean.getDiscountPrice()) != -1.0f){
            goodsPriceTv.setVisibility(VISIBLE);
            goodsDiscountPriceTipsTv.setText(R.string.goods_discount_price_tips);
            goodsDiscountPriceTv.setText(getResources().getString(R.string.price_rmb) + shareToCircleBean.getDiscountPrice());
            // setFlags replaces all of the paint's flags with strike-through, so anti-aliasing is
            // switched back on in the next line.
            goodsPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodsPriceTv.getPaint().setAntiAlias(true);
            goodsPriceTv.setText(getResources().getString(R.string.goods_original_price) + " " + getResources().getString(R.string.price_rmb) + shareToCircleBean.getPrice());
        }else{
            // With no discount, the original price moves into the main price slot under the
            // original-price label, and the struck-through line is hidden.
            goodsPriceTv.setVisibility(GONE);
            goodsDiscountPriceTipsTv.setText(R.string.goods_original_price);
            goodsDiscountPriceTv.setText(getResources().getString(R.string.price_rmb) + shareToCircleBean.getPrice());
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share id is used as the goods id for the detail page.
                MarketGoodsDetailActivity.launch(getContext(), shareToCircleBean.getShareId());
            }
        });

        goodsLl.addView(view);
        goodsLl.setVisibility(VISIBLE);

    }

    /**
     * Unlike setViewsData, each product URL serves as both the thumbnail and the large image, and
     * each item always gets a random placeholder. The adapter is built without the header flag.
     * activity and the list's final modifier are not used here. An empty or null list hides only
     * the grid and leaves the artwork card's visibility as it was.
     */
    public void PushpiclistData(Activity activity,final ArrayList<ArtGalleryProductBean> pushAgProductBeanList) {

        if (pushAgProductBeanList != null && pushAgProductBeanList.size() > 0) {
            List<String> imagesList = new ArrayList<>();
            for (ArtGalleryProductBean mAgProductBean : pushAgProductBeanList) {
                imagesList.add(mAgProductBean.getAgProductUrl());
            }
            communityTopicArtContentView.setVisibility(GONE);
            ngiImagesView.setVisibility(VISIBLE);
            ngiImagesView.setSingleImageSize(300);
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            ImageInfo imageInfo;
            for (int i = 0; i < imagesList.size(); i++) {
                imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(imagesList.get(i));
                imageInfo.setBigImageUrl(imagesList.get(i));
                imageInfo.setDefaultImgResourceId(Util.getDefaultBg(new Random().nextInt(4)));
                imageInfos.add(imageInfo);
            }
            ngiImagesView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
        } else {
            ngiImagesView.setVisibility(GONE);
        }

    }


    /**
     * Maps the flag to VISIBLE or GONE for the artwork card only; the grid's visibility is left
     * alone.
     */
    private void setArtWorkDisp(boolean isDisp) {
        int isShow = isDisp ? View.VISIBLE : View.GONE;
        communityTopicArtContentView.setVisibility(isShow);
    }

    /**
     * Maps an image count to a span value: 3 and 6 give 4, 4 gives 3, 5 gives 2, and every other
     * count (1, 2, 0, negatives and 7 or more) gives 0.
     */
    private int getSpanType(int imageCount) {
        int spanCount;
        if (imageCount == 1 || imageCount == 2) {
            spanCount = 0;
        } else if (imageCount == 3) {
            spanCount = 4;
        } else if (imageCount == 4) {
            spanCount = 3;
        } else if (imageCount == 5) {
            spanCount = 2;
        } else if (imageCount == 6) {
            spanCount = 4;
        } else {
            spanCount = 0;
        }
        return spanCount;
    }

    @Override
    public void onClick(View v) {

    }
}
