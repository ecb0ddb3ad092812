/*
 * Shows one market goods item and routes the user toward buying it or chatting with its seller.
 * The goods id and pay way come from the launching Intent, and `getDataFromServer` fetches the
 * detail into `goodsDetailVo`. From that it builds typed row beans (carousel, top info,
 * description, video, detail images, refund note) for `MarketGoodsDetailListAdapter`, then sets
 * the buy button from status, stock, SKU selection and seller identity. A buy click either opens
 * the pay page directly (checking wallet points first for points goods) or goes through an
 * agreement dialog, an identity check and a pay-info request. EventBus handlers and the
 * `SkuSelect` callback then change the shared `marketGoodsDetailTopBean`, `mImgsBean` and
 * `mSkuImages` and redraw the list.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.GoodDetailBusBean;
import com.galmelix.client.bean.eventbean.MarketDetailImgClickEventBean;
import com.galmelix.client.bean.eventbean.MarketVideoPlayEventBean;
import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.galmelix.client.bean.newbean.IGalleryGoodsDetailVo;
import com.galmelix.client.bean.newbean.IGalleryGoodsSkuSubVo;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.mall.GetGoodsDetailApi;
import com.galmelix.client.httpApi.pay.ContractGetPayInfoApi;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialogUtil;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.market.adapter.MarketGoodsDetailListAdapter;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailImgBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsItemModel;
import com.galmelix.client.ui.market.bean.MarketOptimalGoodsPayBean;
import com.galmelix.client.ui.market.bean.MarketVideoBean;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailTopImgsHolder;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailVideoHolder;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketGoodsDetailActivity extends IGalleryBaseActivity implements SkuSelect {


    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private MarketGoodsDetailListAdapter adapter;
    private String goodsId;
    private ConstraintLayout headerCl;
    private ImageView backImg;
    private ImageView shareImg;
    private ImageView closeImg;
    private TextView buyTv;
    private TextView alertInfoTv;
    private View statusView;
    /**
     * Cover or image URL used for sharing and for the chat card; `formatImagesBean` sets it to the
     * main video cover, then overwrites it with the first carousel image when there is one.
     */
    private String mainImgUrl;
    private int scrollDistance;
    private int total;

    /**
     * Null until the first successful load and replaced by each refresh; the buy, contact and
     * share paths check it for null before use.
     */
    private IGalleryGoodsDetailVo goodsDetailVo;
    private ActionSheetDialogUtil dialogUtil;
    /**
     * Request code passed to `AuthenticationAgreementActivity` so that `onActivityResult` can
     * resume the order flow with `JudgeOrder`.
     */
    private final int AUTHENTICATIONAGREEMENT_SUCC = 10001;
    //1：待审核，2：通过，3：拒绝，4：下架
    public static final String STATUS_WATING="1";
    /**
     * These values match the string literals that `getDataFromServer` compares the goods status
     * against.
     */
    public static final String STATUS_SELLING="2";
    public static final String STATUS_REFUSED="3";
    public static final String STATUS_OFF="4";
    /**
     * 普通购买, 积分购买
     */
    public static final int COMMON_GOODS =1, POINTS_GOODS =2;
    /**
     * Starts from the Intent, is forced to `COMMON_GOODS` when the server reports a non-points
     * item, and selects both the buy label and the payment path.
     */
    private int mPayWay;//1普通产品、2：积分产品

    /**
     * One instance is reused across loads and placed in the adapter list each time, so later
     * setter calls are followed by `notifyDataSetChanged` to redraw the top row.
     */
    private MarketGoodsDetailTopBean marketGoodsDetailTopBean=new MarketGoodsDetailTopBean();
    /**
     * Carousel row bean (view type 5); `formatImagesBean` rebuilds its item list on every load and
     * SKU change.
     */
    private MarketGoodsDetailTopImgsBean mImgsBean=new MarketGoodsDetailTopImgsBean();
    /**
     * Images of the currently selected SKU, filled by `setTopSubSkuBean`; the carousel uses them
     * only when there are more than one.
     */
    private List<String> mSkuImages = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_goods_detail;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        initViews();
    }
    /**
     * Runs once during content setup; it wires the views and the refresh behaviour and ends by
     * starting the first detail request.
     */
    private void initViews() {
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Registration is paired with the unregister call in `onDestroy`; the three `@Subscribe`
        // methods below depend on it.
        EventBus.getDefault().register(this);
        statusView = this.findViewById(R.id.statusView);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Sizes the spacer view to the status bar height, so the header sits below the system bar
        // once the window is made immersive above.
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
        // The extra keys match those written by `launch`; when no pay way is given, it defaults to
        // ordinary purchase.
        goodsId=getIntent().getStringExtra("goodsId");
        mPayWay = getIntent().getIntExtra("mPayWay", COMMON_GOODS);
        topTitleView.setVisibility(View.GONE);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        alertInfoTv=findViewById(R.id.alertInfoTv);
        backImg=findViewById(R.id.backImg);
        closeImg=findViewById(R.id.closeImg);
        shareImg=findViewById(R.id.shareImg);
        backImg.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);

        buyTv=findViewById(R.id.buyTv);
        buyTv.setOnClickListener(this);
        findViewById(R.id.contactLl).setOnClickListener(this);
        mTwinklingRefreshLayout= (TwinklingRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        headerCl=rootView.findViewById(R.id.headerCl);
        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter=new MarketGoodsDetailListAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // Only pull-down refresh is used; load-more and overscroll are turned off because the page
        // holds one item.
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // A refresh reloads the whole detail and rebuilds every row, which also resets the
                // quantity and SKU state taken from the server.
                getDataFromServer(true);
            }
        });

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.share_btn_press_bg);
        btnRight.setOnClickListener(this);

        // First load; the buy button stays usable here, but its click handler returns early while
        // `goodsDetailVo` is still null.
        getDataFromServer(true);
        tvTitle.setText(R.string.goods_detail_string);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this) ;
        // Releasing the shared video player here stops any playback that a list holder started
        // before the activity goes away.
        NiceVideoPlayerManager.instance().clearExclude();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shareImg:

                startShare();
                break;

            case R.id.backImg:
                finish();
                break;
            // Closes video mode: it hides the close button, makes the header transparent and posts
            // a stop-and-rewind event, which video holders and this activity's own video
            // subscriber receive.
            case R.id.closeImg:
                closeImg.setVisibility(View.GONE);
                headerCl.setBackgroundColor(getResources().getColor(R.color.trans));
                MarketVideoPlayEventBean marketVideoPlayEventBean=new MarketVideoPlayEventBean();
                marketVideoPlayEventBean.setPlay(false);
                marketVideoPlayEventBean.setSeekZero(true);
                EventBus.getDefault().post(marketVideoPlayEventBean);
                break;
            case R.id.buyTv:
                //需要登录
                if (needLogin())return;
                if (goodsDetailVo == null) {
                    showToast(getString(R.string.goods_empty_buyclick));
                    return;
                }
                // Goods type "001" goes straight to payment, "002" must first accept the agreement
                // dialog, and any other type does nothing.
                if(goodsDetailVo.getGoodsType().equals("001")) {
                    goMarketGoodPayActivity();
                } else if (goodsDetailVo.getGoodsType().equals("002")){
                    showExcellentPlanAgreementDialog();
                }
                break;
            case R.id.contactLl:
                //需要登录
                if (needLogin())return;
                if(goodsDetailVo==null) {
                    showToast(getString(R.string.goods_empty_error));
                    return;
                }
                if(TextUtils.isEmpty(goodsDetailVo.getSellerId())) {
                    showToast(getString(R.string.im_params_error));
                    return;
                }
                // Stops the seller from opening a chat with themselves.
                if(UserInfoUtil.getInstance().getAccountid().equals(goodsDetailVo.getSellerId())) {
                    showToast(getString(R.string.chat_self_tips));
                    return;
                }
                // The chat card shows the discounted price when one exists; for example, price
                // "100" with discount "80" passes "80".
                String price = goodsDetailVo.getPrice();
                if(!TextUtils.isEmpty(goodsDetailVo.getDiscountPrice()))
                    price=goodsDetailVo.getDiscountPrice();
                ChatActivity.startActivity(mActivity, goodsDetailVo.getSellerId(),
                        "", goodsDetailVo.getGoodsId(),
                        mainImgUrl, goodsDetailVo.getTitle(), price);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share payload from the loaded detail; with no detail loaded yet, nothing happens.
     */
    private void startShare(){
        if(goodsDetailVo==null) return;
        IGalleryShareBean shareBean = new IGalleryShareBean();
        //用于归档获取作品/产品Id
        shareBean.setId(goodsDetailVo.getGoodsId());
        //作品分享地址
        shareBean.setWebUrl(goodsDetailVo.getUrl());
        //作品/产品主图URL
        shareBean.setImageUrl(mainImgUrl);
        //微信分享图片，使用产品主图
        shareBean.setWxShareImg(mainImgUrl);
        // 作品/产品名称
        shareBean.setTitle(goodsDetailVo.getTitle());
        //朋友圈分享分享标题
        shareBean.setFriendsCircleTitle(getString(R.string.share_goods_title,goodsDetailVo.getTitle()));
        // Falls back to a generic description string when the goods has no content text.
        shareBean.setContent(TextUtils.isEmpty(goodsDetailVo.getContent())?
                getString(R.string.share_goods_desc):goodsDetailVo.getContent());
        shareBean.setUserName(goodsDetailVo.getSeller());
        shareBean.setType(1013);
        shareBean.setShareCallByType("2");
        shareBean.setCircleTitle(goodsDetailVo.getTitle());
        shareBean.setDisCountPrice(goodsDetailVo.getDiscountPrice());
        shareBean.setOriginalPrice(goodsDetailVo.getPrice());
        shareBean.setShowFirstLine(true);
        // The extra share option is offered only to logged-in users.
        if(UserInfoUtil.getInstance().isLogin()) {
            shareBean.setShowCircle(true);
        }
        ThirdShareActivity.launch(this, shareBean);
    }

    /**
     * The argument is not read; every call performs the same full reload.
     */
    private void getDataFromServer(boolean isLoadmore){
        showDialog();
        GetGoodsDetailApi api= new GetGoodsDetailApi(goodsId, mPayWay);

        HttpEngine.getInstance(). doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryGoodsDetailVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryGoodsDetailVo> response, String msg) {
                hideDialog();
                // Clears four stored video keys and releases the player before the rows are
                // rebuilt, so no playback state from the previous rows stays on the new list.
                LocalDao.getInstance().remove("", "goodsVideoAuto");
                LocalDao.getInstance().remove("", "goodsVideoAutoPos");
                LocalDao.getInstance().remove("", "goodsVideoManul");
                LocalDao.getInstance().remove("", "goodsVideoManulPos");
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                goodsDetailVo=response.getData();
                // 详情作品/产品数据
                if(goodsDetailVo==null || TextUtils.isEmpty(goodsDetailVo.getGoodsId())){
                    //数据错误提示
                    showToast(R.string.get_date_error_retry);
                    finish();
                    return;
                }
                // The server's flag overrides a points pay way passed in by the caller, so an
                // ordinary item is never paid for with points.
                if(goodsDetailVo.getIsPointsGoods() == 0){
                    mPayWay = COMMON_GOODS; // 默认普通
                }
                // Rows in order: carousel (5), top info (1), description (2) if there is content,
                // detail video (6) if both URLs are present, detail images (4), refund note (3).
                ArrayList list=new ArrayList<>();
                mImgsBean.setViewType(5);
                list.add(mImgsBean);
                // Must run before `formatImagesBean`, because `formatTopBean` calls `formatSku`,
                // which fills `mSkuImages` when the server has preselected a SKU.
                formatTopBean();

                formatImagesBean();
                list.add(marketGoodsDetailTopBean);
                if(!TextUtils.isEmpty(goodsDetailVo.getContent())) {
                    list.add(getDescBean());
                }
                //视频
                MarketVideoBean marketVideoBean=goodsDetailVo.getDetailVideoInfo();
                if(marketVideoBean!=null&&!TextUtils.isEmpty(marketVideoBean.getVideoUrl())&&!TextUtils.isEmpty(marketVideoBean.getVideoCoverUrl())){
                    // Copies only the two URLs into a fresh bean so that the row's view type can
                    // be set without changing the response object.
                    MarketVideoBean videoBean=new MarketVideoBean();
                    videoBean.setVideoCoverUrl(marketVideoBean.getVideoCoverUrl());
                    videoBean.setVideoUrl(marketVideoBean.getVideoUrl());
                    videoBean.setViewType(6);
                    list.add(videoBean);
                }
                list.addAll(getImgs());
                list.add(getRefuse());
                // Replaces all rows rather than appending, so a refresh does not duplicate the
                // page.
                adapter.clearList();
                adapter.addItems(list);
                // Re-attaches the click listener that an earlier load or `formatSku` may have
                // removed; the status, stock and seller checks below can then remove it again.
                buyTv.setOnClickListener(MarketGoodsDetailActivity.this);
                //上下架状态
                if("1".equals(goodsDetailVo.getStatus())){
                    alertInfoTv.setVisibility(View.VISIBLE);
                    alertInfoTv.setText(R.string.to_be_review);
                    btnRight.setVisibility(View.GONE);//待审核不能分享
                    buyTv.setOnClickListener(null);
                    buyTv.setEnabled(false);
                }else if("4".equals(goodsDetailVo.getStatus())){
                    alertInfoTv.setVisibility(View.VISIBLE);
                    alertInfoTv.setText(R.string.mystore_downstore_tips);
                    btnRight.setVisibility(View.GONE);
                    buyTv.setOnClickListener(null);
                    buyTv.setEnabled(false);
                }else if("3".equals(goodsDetailVo.getStatus())){
                    alertInfoTv.setVisibility(View.VISIBLE);
                    // The refusal notice formats the server's audit reason into the string
                    // resource.
                    alertInfoTv.setText(getString(R.string.goods_refused, goodsDetailVo.getAuditReason()));
                    btnRight.setVisibility(View.GONE);
                    buyTv.setOnClickListener(null);
                    buyTv.setEnabled(false);
                }else if("2".equals(goodsDetailVo.getStatus())){
                    alertInfoTv.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                    buyTv.setOnClickListener(MarketGoodsDetailActivity.this);
                    buyTv.setEnabled(true);
                }
                //库存为空或为0不能点购买
                if (TextUtils.isEmpty(goodsDetailVo.getStock()) || Integer.valueOf(goodsDetailVo.getStock())==0
                        || (goodsDetailVo.getGoodsSku()!=null && goodsDetailVo.getGoodsSku().getId()!=null
                        && goodsDetailVo.getGoodsSku().getSkuSubList()!=null && goodsDetailVo.getGoodsSku().getSkuSubList().size()>0
                        && TextUtils.isEmpty(goodsDetailVo.getSkuSubId()))) {
                    buyTv.setOnClickListener(null);
                    buyTv.setEnabled(false);
                }

                /*
                 *卖家不可自己购买我自己的商品
                 **/
                if (UserInfoUtil.getInstance().getAccountid().equals(goodsDetailVo.getSellerId())) {
                    buyTv.setOnClickListener(null);
                    buyTv.setText(R.string.cannot_buy_self_things);
                    buyTv.setEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryGoodsDetailVo> response, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(response.getResHeader(), MarketGoodsDetailActivity.this);
            }
        });
    }

    /**
     * Shows the agreement for type "002" goods in a bottom sheet that cannot be dismissed by
     * touching outside or pressing back.
     */
    private void showExcellentPlanAgreementDialog(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_register_confirm_view, null);
        RelativeLayout containerRl = (RelativeLayout) contentView.findViewById(R.id.containerRl);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        // The sheet is 80% of the screen height; for example, a 2000 px screen gives 1600 px.
        int dialogViewHeight = (int) ((float) screenHeight*0.8);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogViewHeight);
        containerRl.setLayoutParams(layoutParams);

        dialogUtil = new ActionSheetDialogUtil(this, contentView);
        dialogUtil.setCanceledOnTouchOutside(false);
        dialogUtil.setCancelable(false);
        ((TextView) contentView.findViewById(R.id. alert_title)).setText(R.string.excellent_context_txt);
        ((WebView) contentView.findViewById(R.id. webview)).loadUrl(Constant.APP_EXCELLENT_H5);

        contentView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the agreement closes the whole detail page, not just the dialog.
                finish();
            }
        });
        contentView.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.dismiss();
                // Accepting moves on to the identity check, which may lead to `JudgeOrder`.
                verifyUserIdentity();
            }
        });
        // 展示
        dialogUtil.show();
    }


    /**
     * 从本地获得用户信息并且校验用户身份
     */
    private void verifyUserIdentity() {
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        // With no cached user, or an authentication value other than those listed, the flow stops
        // silently.
        if(userBean != null){
            //验证是否实名
            if("1".equals(userBean.getAuthens()) || "4".equals(userBean.getAuthens())){
                //跳转补充实名信息
                AuthenticationAgreementActivity.startActivityForResult(this,  userBean.getuId(),
                        false,AUTHENTICATIONAGREEMENT_SUCC);
            }else if("3".equals(userBean.getAuthens())||"2".equals(userBean.getAuthens())){
                //审核中或者已通过去支付
                JudgeOrder();
            }
        }
    }

    /**
     * Requests pay info for this goods id with an empty second argument and opens the
     * optimal-goods pay page only when data comes back. The returned bean is checked for presence
     * and is not passed on.
     */
    private void JudgeOrder() {
        // The loader cannot be dismissed, so the user cannot start a second request while this one
        // is running.
        showDialogNotCanDismiss("");
        ContractGetPayInfoApi api= new ContractGetPayInfoApi(goodsId,"");
        HttpEngine.getInstance(). doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MarketOptimalGoodsPayBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MarketOptimalGoodsPayBean> response, String msg) {

                hideDialog();
                MarketOptimalGoodsPayBean marketOptimalGoodsPayBean=response.getData();
                if(marketOptimalGoodsPayBean!=null){
                    MarketOptimalGoodsPayActivity.launch(MarketGoodsDetailActivity.this,
                            goodsId,"",goodsDetailVo.getIfUpload());
                }

            }

            @Override
            public void onFailed(GalleryBaseModel<MarketOptimalGoodsPayBean> response, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(),MarketGoodsDetailActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }
        });
    }

    /**
     * Rebuilds the carousel items: the main video comes first (its cover URL plus video URL),
     * followed by the image list.
     */
    private void formatImagesBean() {
        //视频
        ArrayList<MarketGoodsDetailTopImgsItemModel> imgsItemModels= new ArrayList<>();
        MarketVideoBean mainVideoInfo=goodsDetailVo.getMainVideoInfo();
        if(mainVideoInfo!=null&&!TextUtils.isEmpty(mainVideoInfo.getVideoUrl())
                &&!TextUtils.isEmpty(mainVideoInfo.getVideoCoverUrl())){
            MarketGoodsDetailTopImgsItemModel imgsItemModel = new MarketGoodsDetailTopImgsItemModel();
            imgsItemModel.setUrl(mainVideoInfo.getVideoCoverUrl());
            imgsItemModel.setVideoUrl(mainVideoInfo.getVideoUrl());
            imgsItemModels.add(imgsItemModel);
            mainImgUrl = mainVideoInfo.getVideoCoverUrl();
        }

        List<String> mainImages = new ArrayList<>();
        // More than one SKU image replaces the main images; a SKU with a single image or none
        // falls back to the goods' main images. For example, a SKU with 3 images shows those 3,
        // while a SKU with 1 image shows the main images.
        if (mSkuImages.size() > 1) {
            mainImages.addAll(mSkuImages);
        } else {
            if (goodsDetailVo.getMainImage() != null && goodsDetailVo.getMainImage().size() > 0) {
                mainImages.addAll(goodsDetailVo.getMainImage());
            }
        }
        if (mainImages.size() > 0) {
            for (int i = 0; i < mainImages.size(); i++) {
                MarketGoodsDetailTopImgsItemModel imgsItemModel = new MarketGoodsDetailTopImgsItemModel();
                imgsItemModel.setUrl(mainImages.get(i));
                imgsItemModels.add(imgsItemModel);
            }
            // The first still image wins over the video cover as the main image URL used for
            // sharing and chat.
            mainImgUrl = mainImages.get(0);
        }
        // 设置数据
        mImgsBean.setList(imgsItemModels);
        // 是否刷新
        mImgsBean.setRefresh(true);
    }

    /**
     * Copies goods-level fields into the top row; the quantity is reset to 1 on every load.
     */
    private void formatTopBean() {
        marketGoodsDetailTopBean.setPrice(goodsDetailVo.getPrice());
        marketGoodsDetailTopBean.setViewType(1);
        marketGoodsDetailTopBean.setoAuthor(goodsDetailVo.getAuthor());
        marketGoodsDetailTopBean.setSeller(goodsDetailVo.getSeller());
        marketGoodsDetailTopBean.seteImgUrl(goodsDetailVo.getWorksImage());
        marketGoodsDetailTopBean.seteTags(getString(R.string.goods_detail_e_desc_string));
        marketGoodsDetailTopBean.setIfProduct(goodsDetailVo.getIfProduct());
        marketGoodsDetailTopBean.seteTitle(goodsDetailVo.getWorksTitle());
        marketGoodsDetailTopBean.setStorage(goodsDetailVo.getStock());
        marketGoodsDetailTopBean.setTitle(goodsDetailVo.getTitle());
        marketGoodsDetailTopBean.seteId(goodsDetailVo.getWorksId());
        marketGoodsDetailTopBean.setDiscountPrice(goodsDetailVo.getDiscountPrice());
        marketGoodsDetailTopBean.setChooseNum(1);

        // The label and the row's points flag follow `mPayWay` as corrected by the server flag in
        // `getDataFromServer`.
        boolean isPointsGoods = mPayWay == POINTS_GOODS;
        if(isPointsGoods) {
            buyTv.setText(R.string.points_buy_now);
        }
        marketGoodsDetailTopBean.setIsPointsGoods(isPointsGoods?1:0);
        marketGoodsDetailTopBean.setPointPrice(goodsDetailVo.getPointPrice());
        marketGoodsDetailTopBean.setPointPriceDiscount(goodsDetailVo.getPointPriceDiscount());

        //设置sku默认数据
        formatSku();
        // Joins the non-empty category, subcategory, size and years with " | ".
        StringBuffer sb=new StringBuffer();
        if(!TextUtils.isEmpty(goodsDetailVo.getGclass())) {
            sb.append(goodsDetailVo.getGclass());
            sb.append(" | ");
        }
        if(!TextUtils.isEmpty(goodsDetailVo.getGclassChild())) {
            sb.append(goodsDetailVo.getGclassChild());
            sb.append(" | ");
        }
        if(!TextUtils.isEmpty(goodsDetailVo.getSize())) {
            sb.append(goodsDetailVo.getSize());
            sb.append(" | ");
        }
        if(!TextUtils.isEmpty(goodsDetailVo.getYears())) {
            sb.append(goodsDetailVo.getYears());
        }
        String s = sb.toString();
        // Removes the trailing separator; for example, "A", "", "B", "" gives "A | B | ", which
        // becomes "A | B " (the trailing space stays).
        if (s.endsWith(" | ")) {
            s = s.substring(0, s.length() - 2);
        }
        String tags=s;
        marketGoodsDetailTopBean.setTags(tags);
    }

    /**
     * Acts only when the goods has a SKU with an id and a non-empty sub-list; otherwise the
     * goods-level price and stock set by `formatTopBean` stay.
     */
    private void formatSku() {
        if(goodsDetailVo.getGoodsSku()!=null && goodsDetailVo.getGoodsSku().getId()!=null
                && goodsDetailVo.getGoodsSku().getSkuSubList()!=null && goodsDetailVo.getGoodsSku().getSkuSubList().size()>0) {
            // A server-preselected sub-SKU supplies its price, stock and images through
            // `setTopSubSkuBean`; if no sub-item matches the id, the goods-level values remain.
            if(!TextUtils.isEmpty(goodsDetailVo.getSkuSubId())) {
                marketGoodsDetailTopBean.setSelectSkuId(goodsDetailVo.getSkuSubId());
                marketGoodsDetailTopBean.setSkuGoods(goodsDetailVo.getGoodsSku());
                marketGoodsDetailTopBean.setSkuTitle(goodsDetailVo.getGoodsSku().getTitle());

                for(IGalleryGoodsSkuSubVo item:goodsDetailVo.getGoodsSku().getSkuSubList()) {
                    if(item.getId().equals(marketGoodsDetailTopBean.getSelectSkuId())) {
                        setTopSubSkuBean(item);
                        break;
                    }
                }
            } else {
                // With SKUs but no preselection, the row shows zero stock and buying is disabled.
                marketGoodsDetailTopBean.setStorage("0");
                buyTv.setOnClickListener(null);
                buyTv.setEnabled(false);
            }
        }
    }

    /**
     * Description row (view type 2) whose text is the goods content; it is added only when that
     * content is non-empty.
     */
    private CommonInfoAlertBean getDescBean(){
        CommonInfoAlertBean commonInfoAlertBean=new CommonInfoAlertBean();
        commonInfoAlertBean.setName(goodsDetailVo.getContent());
        commonInfoAlertBean.setViewType(2);
        return commonInfoAlertBean;

    }

    private ArrayList<MarketGoodsDetailImgBean> getImgs(){
        ArrayList<MarketGoodsDetailImgBean> beans= new ArrayList<>();
        if(goodsDetailVo.getOtherImages()!=null&& goodsDetailVo.getOtherImages().size()>0){
            for(int i=0; i < goodsDetailVo.getOtherImages().size(); i++){
                MarketGoodsDetailImgBean marketGoodsDetailImgBean = new MarketGoodsDetailImgBean();
                marketGoodsDetailImgBean.setViewType(4);
                marketGoodsDetailImgBean.setUrl( goodsDetailVo.getOtherImages().get(i));
                // Stores each image's index in the detail image list; `detailImgClick` opens the
                // viewer over the same list in the same order.
                marketGoodsDetailImgBean.setOrginalPos(i);
                beans.add(marketGoodsDetailImgBean);
            }
        }

        return beans;
    }

    /**
     * Refund note row (view type 3); only "1" counts as refundable, and any other value, including
     * null, shows the no-refund text.
     */
    private CommonInfoAlertBean getRefuse(){
        CommonInfoAlertBean commonInfoAlertBean=new CommonInfoAlertBean();
        commonInfoAlertBean.setViewType(3);
        if("1".equals(goodsDetailVo.getAllowRefund())){
            commonInfoAlertBean.setName(getString(R.string.goods_refund_string));
        }else{
            commonInfoAlertBean.setName(getString(R.string.goods_not_refund_string));
        }
        return commonInfoAlertBean;
    }

    /**
     * Opens the page for ordinary purchase.
     */
    public static void launch(Context context, String goodId){
        launch(context, goodId, COMMON_GOODS);
    }

    /**
     * Writes the two extras that `initViews` reads back under the same keys.
     */
    public static void launch(Context context, String goodId, int payWay){
        Intent intent=new Intent();
        intent.setClass(context, MarketGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodId);
        intent.putExtra("mPayWay", payWay);
        context.startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(GoodDetailBusBean event) {
        if(event!=null){
            int i = Integer.parseInt(event.getBaseTag());
            int j = Integer.valueOf(goodsDetailVo.getStock())-i;
            if(j<=0){
                buyTv.setOnClickListener(null);
                buyTv.setEnabled(false);
                j=0;
            }
            marketGoodsDetailTopBean.setStorage(j+"");
            adapter.notifyDataSetChanged();

        }
    }
    //视频状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MarketVideoPlayEventBean event) {
        if(event!=null){
            // Events flagged as window events are ignored here.
            if(event.isWindowFlag()) return;
            if(event.isPlay()) {
                closeImg.setVisibility(View.VISIBLE);
            } else {
                // 恢复 播放/暂停 显示
                if(mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0)) instanceof MarketGoodsDetailTopImgsHolder) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0));
                    ((MarketGoodsDetailTopImgsHolder)holder).setPlayVideoImgVisiable(View.VISIBLE);
                }

                closeImg.setVisibility(View.GONE);
            }
        }
    }

    //图片查看器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailImgClick(MarketDetailImgClickEventBean event) {
        // Opens the image viewer over all detail images, starting at the position carried by the
        // event.
        if (event != null) {
            ArrayList<String> imgurls = new ArrayList<>();
            for (int i = 0; i < goodsDetailVo.getOtherImages().size(); i++) {
                imgurls.add(goodsDetailVo.getOtherImages().get(i));
            }
            DragPhotoViewActivity.launch(this, imgurls, event.getPos());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the authentication screen resumes the order; a cancelled
        // one leaves the user on this page.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case AUTHENTICATIONAGREEMENT_SUCC:
                    JudgeOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the close button that `onClick` uses to leave video mode.
     */
    public void setPlayTop(){
        closeImg.setVisibility(View.VISIBLE);

    }

    public void setNormalTop(){
        closeImg.setVisibility(View.GONE);
    }

    /**
     * Sets the carousel's play icon visibility, using the same first-visible-child check as the
     * video event handler.
     */
    public void setPlayImgVisiable(int visibility){
        // 恢复 播放/暂停 显示
        if(mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0)) instanceof MarketGoodsDetailTopImgsHolder) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0));
            ((MarketGoodsDetailTopImgsHolder)holder).setPlayVideoImgVisiable(visibility);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every attached detail-video holder so that playback does not continue while the
        // page is in the background.
        if(mRecyclerView!=null&&mRecyclerView.getChildCount()>0) {
            for(int i=0; i< mRecyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if(holder!=null&&holder instanceof MarketGoodsDetailVideoHolder){
                    ((MarketGoodsDetailVideoHolder)holder).pause( false );
                }
            }
        }
    }

    @Override
    public void onSelect(IGalleryGoodsSkuSubVo sku, int chooseNum, boolean buyNow) {
        setTopSubSkuBean(sku);
        marketGoodsDetailTopBean.setChooseNum(chooseNum);
        formatImagesBean();
        adapter.notifyDataSetChanged();
        if (buyNow)
            goMarketGoodPayActivity();
    }

    /**
     * SKU values override the goods-level ones only when present. For example, a SKU with an empty
     * price takes both price and discount from the goods, while a non-empty price brings the SKU's
     * own discount, even an empty one.
     */
    private void setTopSubSkuBean(IGalleryGoodsSkuSubVo sku) {
        marketGoodsDetailTopBean.setSelectSkuId(sku.getId());
        marketGoodsDetailTopBean.setSkuSubTitle(sku.getTitle());
        if(TextUtils.isEmpty(sku.getPrice())) {
            marketGoodsDetailTopBean.setPrice(goodsDetailVo.getPrice());
            marketGoodsDetailTopBean.setDiscountPrice(goodsDetailVo.getDiscountPrice());
        } else {
            marketGoodsDetailTopBean.setPrice(sku.getPrice());
            marketGoodsDetailTopBean.setDiscountPrice(sku.getDiscountPrice());
        }
        if(TextUtils.isEmpty(sku.getPointsPrice())) {
            marketGoodsDetailTopBean.setPointPrice(goodsDetailVo.getPointPrice());
            marketGoodsDetailTopBean.setPointPriceDiscount(goodsDetailVo.getPointPriceDiscount());
        } else {
            marketGoodsDetailTopBean.setPointPrice(sku.getPointsPrice());
            marketGoodsDetailTopBean.setPointPriceDiscount(sku.getPointsPriceDiscount());
        }
        if(TextUtils.isEmpty(sku.getStock())) {
            marketGoodsDetailTopBean.setStorage(goodsDetailVo.getStock());
        } else {
            marketGoodsDetailTopBean.setStorage(sku.getStock());
        }
        // Always clears the previous SKU's images, so a SKU without images makes the carousel fall
        // back to the main images.
        if (sku.getImages()!=null&&sku.getImages().size()>0) {
            mSkuImages.clear();
            mSkuImages.addAll(sku.getImages());
        } else {
            mSkuImages.clear();
        }
    }

    /**
     * Returns the carousel URLs in display order; when a main video exists, its cover is the first
     * entry.
     */
    public ArrayList<String> getTopImageUrls(){
        ArrayList<String> urls =new ArrayList<>();
        ArrayList<MarketGoodsDetailTopImgsItemModel> itemModels= mImgsBean.getList();
        if(itemModels!=null){
            for( MarketGoodsDetailTopImgsItemModel model: itemModels) {
                urls.add(model.getUrl() );
            }
        }
        return urls;
    }

    /**
     * Points goods check the wallet before the pay page opens; ordinary goods open it directly
     * with the selected SKU and quantity.
     */
    private void goMarketGoodPayActivity() {
        if (mPayWay == POINTS_GOODS) {
            //积分产品
            showDialog();
            MyWalletDateRequestApi api=new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
                @Override
                public void onSuccess(GalleryBaseModel<WalletInfo> response, String msg) {
                    hideDialog();
                    // When the wallet response carries no data, nothing opens and the spinner just
                    // closes.
                    if (response.getData()!=null){
                        String pointPrice = marketGoodsDetailTopBean.getPointPrice();
                        String pointPriceDiscount = marketGoodsDetailTopBean.getPointPriceDiscount();
                        // Uses the discounted point price when it is non-empty. For example, point
                        // price "200", no discount and quantity 3 need 600; a wallet holding 500
                        // points gets the not-enough dialog.
                        BigDecimal price = TextUtils.isEmpty(pointPriceDiscount) ? new BigDecimal(pointPrice) : new BigDecimal(pointPriceDiscount);
                        if (new BigDecimal(response.getData().getPoints()).compareTo(
                                price.multiply(new BigDecimal(marketGoodsDetailTopBean.getChooseNum()))) < 0) {
                            showPointsNotEnough();
                        } else {
                            MarketGoodPayActivity.launch(MarketGoodsDetailActivity.this, goodsId, "",
                                    goodsDetailVo.getIfUpload(), mPayWay, marketGoodsDetailTopBean.getSelectSkuId(),
                                    marketGoodsDetailTopBean.getChooseNum());
                        }
                    }
                }

                @Override
                public void onFailed(GalleryBaseModel<WalletInfo> response, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(response.getResHeader(),mActivity);
                }

                @Override
                public void onError(Throwable t) {
                    hideDialog();
                    handleException(t);
                }
            });
        } else {
            //普通产品
            MarketGoodPayActivity.launch(MarketGoodsDetailActivity.this, goodsId, "",
                    goodsDetailVo.getIfUpload(), mPayWay, marketGoodsDetailTopBean.getSelectSkuId(),
                    marketGoodsDetailTopBean.getChooseNum());
        }
    }

    /**
     * Offers two ways out when points fall short: pay for the same SKU and quantity as ordinary
     * goods, or go to the points centre.
     */
    private void showPointsNotEnough() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_points_not_enough, null);
        PubDialogUtil pubDialogUtil = new PubDialogUtil(this, 0.8f, false);
        contentView.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubDialogUtil.dismiss();
                // The close button switches to `COMMON_GOODS` payment rather than only closing the
                // dialog.
                MarketGoodPayActivity.launch(MarketGoodsDetailActivity.this, goodsId, "",
                        goodsDetailVo.getIfUpload(), COMMON_GOODS, marketGoodsDetailTopBean.getSelectSkuId(),
                        marketGoodsDetailTopBean.getChooseNum());
            }
        });
        contentView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubDialogUtil.dismiss();
                // Going to the points centre is stopped when `needLogin()` returns true.
                if (needLogin()) return;
                //确定按钮-跳转到我的积分页面
                PointsCenterActivity.launch(MarketGoodsDetailActivity.this);
            }
        });
        pubDialogUtil.showDialog(contentView);
    }


}
