/*
 * Shows one artwork's detail screen. It reads a product id from an "igallery" scheme URI or an
 * intent extra, fetches the work from the server, then fetches a guess-you-like list for the same
 * id, and hands both to the top info view. The fetched IGalleryWorkBean is shared state read by
 * the share button, the collect flow, the reject dialog, event handling and onActivityResult, so
 * those paths rely on a detail request having succeeded first. Collecting places an order and
 * either updates counters in place on immediate payment or opens the pay screen, whose result
 * comes back through onActivityResult. A delayed handler message closes the screen three seconds
 * after a deleted or restricted work is detected.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galmelix.client.R;

import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtWorksDetailRequestApi;
import com.galmelix.client.httpApi.art.art.GetGuessULikeProductsApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.listener.WorkDetailListener;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.IGalleryWorkDetailTopInfoView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品鉴赏页面详情
 */
public class IGalleryWorkDetailActivity extends IGalleryBaseActivity implements WorkDetailListener {
    public static final String JUMP_TYPE_USER_INFO_DETAIL = "1";//个人信息界面进入
    public static final String JUMP_TYPE_UN_IN = "2";
    public static final String JUMP_TYPE_SEARCH = "3";//搜索进入
    /**
     * Request codes checked in onActivityResult; REQUEST_PAY is also passed when addCollectOrder
     * opens the pay screen.
     */
    public static final int REQUEST_COMMENT = 0x5f;
    public static final int REQUEST_SHARE = 0x60;
    public static final int REQUEST_PAY = 0x61;
    public static final int REQUEST_EDIT_DONE = 0x63;
    private IGalleryWorkDetailTopInfoView igalleryWorkDetailTopinfoView;
    /**
     * Set from the deep link or extra in initContentView and replaced in onNewIntent; both the
     * detail and the guess-list requests read it at call time.
     */
    private String productId = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    // 标识：是否恢复到最顶层
    private boolean mIsRestoredToTop;
    public static final String RECEIVERFILTER = "WORKDETAILREFRESH";
    /**
     * Null until the first successful detail response, replaced by each later refresh, and edited
     * in place after a successful collect payment.
     */
    private IGalleryWorkBean mIGalleryWorkBean;
    private TextView pushWorksToIgalleryTv;
    private PubDialogUtil dialogCheckResult;
    private ScrollView scrollview;
    /**
     * Any message, whatever its what value, closes the screen; callers post what 1 with a 3000 ms
     * delay, and onDestroy drops pending messages so none arrives after destruction.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IGalleryWorkDetailActivity.this.finish();
        }
    };
    /**
     * Cached guess-list response, re-applied to the top view after it is redrawn for a collect, so
     * no second request is needed once it is loaded.
     */
    private WorkDetailGuessVo vo;
    public static final String PLATE_H = "1";//作品横板
    public static final String PLATE_V = "2";//作品竖板

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task forward, which then
     * gets onNewIntent instead of a fresh onCreate.
     */
    public static void launch(Context context, String id, String maker) {
        Intent intent = new Intent(context, IGalleryWorkDetailActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productName", maker);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Same as the Context overload, for callers that hold an Activity.
     */
    public static void launch(Activity context, String id, String maker) {
        Intent intent = new Intent(context, IGalleryWorkDetailActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("productName", maker);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Push button: stops if needLogin reports that login is required, then copies author, id,
        // title and image from the loaded work into the push bean for the QR dialog.
        if (v == pushWorksToIgalleryTv) {
            if (needLogin()) {
                return;
            }
            if (mIGalleryWorkBean != null) {
                IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
                bean.setWorksAuthor(mIGalleryWorkBean.getWorksArtist());
                bean.setWorksId(mIGalleryWorkBean.getWorksId());
                bean.setWorksTitle(mIGalleryWorkBean.getWorksName());
                bean.setWorksUrl(mIGalleryWorkBean.getWorksImage());
                showQrCodeDialog(mActivity, bean, true);
            } else {
                showToast(R.string.common_string_data_error);
            }
        } else if (btnRight == v) {
            if (mIGalleryWorkBean != null) {
                IGalleryShareBean igalleryShareBean = new IGalleryShareBean();
                igalleryShareBean.setId(mIGalleryWorkBean.getWorksId());
                igalleryShareBean.setWebUrl(mIGalleryWorkBean.getUrl());
                igalleryShareBean.setImageUrl(mIGalleryWorkBean.getWorksImage());
                igalleryShareBean.setType(1001);
                igalleryShareBean.setShareCallByType("1");
                igalleryShareBean.setUserName(mIGalleryWorkBean.getWorksName());
                igalleryShareBean.setTitle(mIGalleryWorkBean.getWorksName());
                igalleryShareBean.setFriendsCircleTitle(String.format(getString(R.string.share_product_tips),mIGalleryWorkBean.getWorksName()));
                igalleryShareBean.setContent(mIGalleryWorkBean.getWorksContent());
                igalleryShareBean.setCircleTitle(mIGalleryWorkBean.getWorksName());
                igalleryShareBean.setCircleDesc(mIGalleryWorkBean.getWorksAthena());
                // Ownership is decided by comparing the current account id with the work's artist
                // id.
                if (UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId())) {
                    //是自己的作品
                    if ("2".equals(mIGalleryWorkBean.getWorksSecrecy())) {
                        igalleryShareBean.setShowFirstLine(true);
                        igalleryShareBean.setShowCircle(true);
                        igalleryShareBean.setShowSecondLine(true);
                        igalleryShareBean.setShowAddAlbum(true);
                        igalleryShareBean.setShowFavorite(true);
                        igalleryShareBean.setShowDownload(true);
                        igalleryShareBean.setShowDelete(true);
                        igalleryShareBean.setPrivate(true);
                    } else {
                        // For the owner's non-private work, a work under review (examine "2") gets
                        // no editor entry, while a rejected ("4") or any other state does.
                        if ("2".equals(mIGalleryWorkBean.getExamine())) {
                            //待审核
                            igalleryShareBean.setShowFirstLine(true);
                            igalleryShareBean.setShowCircle(true);
                            igalleryShareBean.setShowSecondLine(true);
                            igalleryShareBean.setShowAddAlbum(true);
                            igalleryShareBean.setShowFavorite(true);
                        } else if ("4".equals(mIGalleryWorkBean.getExamine())) {
                            //审核不通过
                            igalleryShareBean.setShowFirstLine(true);
                            igalleryShareBean.setShowCircle(true);
                            igalleryShareBean.setShowSecondLine(true);
                            igalleryShareBean.setShowAddAlbum(true);
                            igalleryShareBean.setShowEditor(true);
                            igalleryShareBean.setShowFavorite(true);
                        } else {
                            //审核通过
                            igalleryShareBean.setShowFirstLine(true);
                            igalleryShareBean.setShowCircle(true);
                            igalleryShareBean.setShowSecondLine(true);
                            igalleryShareBean.setShowAddAlbum(true);
                            igalleryShareBean.setShowEditor(true);
                            igalleryShareBean.setShowFavorite(true);
                        }
                    }
                } else {
                    //是别人的
                    if ("1".equals(mIGalleryWorkBean.getIfCollected())) {
                        igalleryShareBean.setShowFirstLine(true);
                        igalleryShareBean.setShowCircle(true);
                        igalleryShareBean.setShowAddAlbum(true);
                        igalleryShareBean.setShowFavorite(true);
                    } else {
                        igalleryShareBean.setShowFirstLine(true);
                        igalleryShareBean.setShowCircle(true);
                        igalleryShareBean.setShowAddAlbum(true);
                        igalleryShareBean.setShowFavorite(true);
                    }
                }
                // For examine "1" or "3" with secrecy "1", first line and circle are set on top of
                // the flags chosen above.
                if("1".equals(mIGalleryWorkBean.getExamine()) || "3".equals(mIGalleryWorkBean.getExamine())){
                    if("1".equals(mIGalleryWorkBean.getWorksSecrecy())){
                        igalleryShareBean.setShowFirstLine(true);
                        igalleryShareBean.setShowCircle(true);
                    }
                }
                // onActivityResult handles REQUEST_SHARE with RESULT_SHARE_EDIT by opening an edit
                // screen.
                ThirdShareActivity.launch(mActivity, igalleryShareBean);
            } else {
                showToast(R.string.common_string_data_error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initContentView so the destroyed screen gets no more
        // comment-count events.
        EventBus.getDefault().unregister(this);
        // Cancels a pending delayed finish so it cannot fire on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Places a collect order for the given work id and the current account, with an empty third
     * argument, behind a dialog the user cannot dismiss.
     */
    private void addCollectOrder(String id) {
        showDialogNotCanDismiss("");
        GetWorksAddOrderRequestApi getUserWorksListRequestApi = new GetWorksAddOrderRequestApi(id,
                UserInfoUtil.getInstance().getAccountid(), "");
        HttpEngine.getInstance().doHttpRequest(getUserWorksListRequestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> modelBaseModel,
                                          String msg) {
                        hideDialog();
                        IGalleryCollectionOrderBean collectionOrderVo = modelBaseModel.getData();
                        // Method "paySuccess" means the order was paid at once, so state is
                        // updated locally instead of refetched; e.g. a collect count of 5 becomes
                        // 6 and the view is redrawn.
                        if ("paySuccess".equals(collectionOrderVo.getMethod())) {
                            // 支付成功
                            mIGalleryWorkBean.setIfCollected("1");
                            mIGalleryWorkBean.setIfWordPush("1");
                            mIGalleryWorkBean.setWorksCollectNumHas(mIGalleryWorkBean.getWorksCollectNumHas() + 1);
                            igalleryWorkDetailTopinfoView.setViewData(mActivity, mIGalleryWorkBean);
                            // Reuses the cached guess list if it has loaded, otherwise requests it
                            // again.
                            if (vo != null) {
                                igalleryWorkDetailTopinfoView.setGuessList(vo.getProductList());
                            }else{
                                getGuessList();
                            }
                        } else {
                            // The order needs the work id before being handed to the pay screen,
                            // which returns through REQUEST_PAY.
                            collectionOrderVo.setWorksId(id);
                            // ifCollected "2" opens the pay screen in "continue" mode; any other
                            // value opens it as a first collect.
                            if ("2".equals(mIGalleryWorkBean.getIfCollected())) {
                                //收藏过一次后的状态
                                IGalleryNewWorksCollectPayActivity.launch(mActivity, collectionOrderVo, "continue", true, REQUEST_PAY);
                            } else {
                                //首次收藏
                                IGalleryNewWorksCollectPayActivity.launch(mActivity, collectionOrderVo, "first", true, REQUEST_PAY);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> modelBaseModel,
                                         String msg) {
                        hideDialog();
                        // Passes the response header to the shared error handler, which reports
                        // the server's failure to the user.
                        HandleExceptionUtil.handleException(modelBaseModel.getResHeader(), mActivity);
                    }
                });
    }

    @Override
    protected void initContentView() {
        // Registered before the first load so comment-count events for this work are received.
        EventBus.getDefault().register(this);
        topTitleView.setVisibility(View.VISIBLE);
        // 初始化监听
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads the whole detail; the spinner is stopped in every detail
        // callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        // The share button stays hidden until getDataFromServer decides the work may be shared.
        btnRight.setVisibility(View.GONE);
        btnRight.setImageResource(R.mipmap.share_btn_press_bg);
        btnRight.setOnClickListener(this);

        Intent intent = getIntent();
        // A deep link with the "igallery" scheme carries the id as the "id" query parameter;
        // otherwise the id comes from the "productId" extra set by launch.
        if ("igallery".equals(intent.getScheme())) {
            productId = intent.getData().getQueryParameter("id");
            intent.getDataString();
        } else {
            productId = getIntent().getStringExtra("productId");
        }
        // The title starts as the extra passed by the caller and is replaced by the work's name
        // once loaded.
        tvTitle.setText(getIntent().getStringExtra("productName"));
        igalleryWorkDetailTopinfoView = (IGalleryWorkDetailTopInfoView) findView(R.id.igallery_work_detail_topinfo_view);
        igalleryWorkDetailTopinfoView.setListener(this);
        pushWorksToIgalleryTv = (TextView) findView(R.id.push_works_to_igallery_tv);
        pushWorksToIgalleryTv.setOnClickListener(this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        getDataFromServer();
        // The shared load layout's retry action reloads with a dialog shown.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                getDataFromServer();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_work_detail_layout;
    }

    /**
     * Loads the work detail for productId; on success it picks one of three outcomes: closing for
     * a deleted, uncollected work, a normal display, or the empty-data view.
     */
    private void getDataFromServer() {
        showDialog(getString(R.string.detail_loading));
        GetArtWorksDetailRequestApi getArtistDetailDataRequestApi = new GetArtWorksDetailRequestApi(productId, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getArtistDetailDataRequestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryWorkBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryWorkBean> modelBaseModel,
                                          String msg) {
                        hideDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        mIGalleryWorkBean = modelBaseModel.getData();
                        if (mIGalleryWorkBean != null) {
                            // A work marked deleted ("1") that the viewer has not collected ("0")
                            // shows the delete view, hides the push button and closes after three
                            // seconds; returning here skips the guess list.
                            if ("1".equals(mIGalleryWorkBean.getDeleted())) {
                                if ("0".equals(mIGalleryWorkBean.getIfCollectedWorks())) {
                                    ToastUtils.showToastLong(getStringById(R.string.product_reject_reason_tips));
                                    igalleryWorkDetailTopinfoView.setDeleteView();
                                    pushWorksToIgalleryTv.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(1, 3000);
                                    return;
                                }
                            }
                            // A deleted work the viewer has collected falls through to the normal
                            // display, but its share button is hidden below.
                            pushWorksToIgalleryTv.setVisibility(View.VISIBLE);
                            igalleryWorkDetailTopinfoView.setNormalView();
                            mPublicLayout.setContentVisible();
                            tvTitle.setText(mIGalleryWorkBean.getWorksName());
                            igalleryWorkDetailTopinfoView.setViewData(mActivity, mIGalleryWorkBean);
                            // Only acts on non-private works (secrecy "1"); may show a reject
                            // reason or schedule closing.
                            examinWorksToEdit(mIGalleryWorkBean);
                            boolean isLimit = false;
                            // isLimit hides sharing from non-owners: e.g. a private work ("2")
                            // viewed by another account gives true, and so does a public work
                            // rejected ("4") or under review ("2").
                            if ("2".equals(mIGalleryWorkBean.getWorksSecrecy())) {
                                //私密的作品，只有自己可以查看
                                isLimit = !UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId());
                            } else {
                                if ("4".equals(mIGalleryWorkBean.getExamine()) || "2".equals(mIGalleryWorkBean.getExamine())) {
                                    // 审核不通过或待审核的作品，非本人受限制
                                    isLimit = !UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId());
                                }
                            }
                            if ("1".equals(mIGalleryWorkBean.getDeleted()) || isLimit) {
                                btnRight.setVisibility(View.GONE);
                            } else {
                                btnRight.setVisibility(View.VISIBLE);
                            }
                            // The guess list is fetched only after a successful detail response;
                            // its callbacks also hide the loading dialog.
                            getGuessList();
                        } else {
                            // Null data shows the layout's empty state.
                            mPublicLayout.dataNull(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error shows the error state with retry; a server failure below
                        // only reports and leaves the content as it was.
                        swipeRefreshLayout.setRefreshing(false);
                        handleException(e);
                        mPublicLayout.dataError(false);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryWorkBean> modelBaseModel,
                                         String msg) {
                        hideDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        HandleExceptionUtil.handleException(modelBaseModel.getResHeader(), mActivity);
                    }
                });
    }

    /**
     * 展示拒绝的详情
     *
     * @param mActivity
     */
    private void showCheckResultDialog(Activity mActivity, IGalleryWorkBean mBean) {
        // The content view is inflated again on each call while the dialog object is created once
        // and kept in dialogCheckResult.
        View view = mActivity.getLayoutInflater().inflate(
                R.layout.igallery_works_check_failed_view, null);
        if (dialogCheckResult == null) {
            dialogCheckResult = new PubDialogUtil(mActivity, 0.7f, false);
        }
        TextView reasonTv = (TextView) view.findViewById(R.id.reason_edit_tv);
        // The rejection reason is shown after a label from resources.
        reasonTv.setText(getString(R.string.common_string_reason) + mBean.getReason());
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_edit_tv);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_edit_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCheckResult.dismiss();
            }
        });
        // Confirm closes the dialog and opens the upload screen filled from the same bean, so the
        // work can be edited and resubmitted.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCheckResult.dismiss();
                jumpEdit(mBean);
            }
        });
        dialogCheckResult.showDialog(view);
    }

    /**
     * 展示拒绝原因弹框
     */
    public void showRejectDialog() {
        // Uses the currently loaded work, so it should only be called after a detail response has
        // set mIGalleryWorkBean.
        showCheckResultDialog(mActivity, mIGalleryWorkBean);
    }

    /**
     * 跳转编辑页面
     *
     * @param bean
     */
    private void jumpEdit(IGalleryWorkBean bean) {
        // Copies the work into an upload bean for the upload screen; numeric fields become strings
        // by concatenation, e.g. a collect count of 6 becomes "6", and labels are passed as their
        // toString text.
        IGalleryWorkUploadBean uploadBean = new IGalleryWorkUploadBean();
        uploadBean.setId(bean.getWorksId());
        uploadBean.setTitle(bean.getWorksName());
        uploadBean.setContent(bean.getWorksContent());
        uploadBean.setAthena(bean.getWorksAthena());
        uploadBean.setYears(bean.getWorksYears());
        uploadBean.setPlates(bean.getWorksPlates());
        uploadBean.setCollection(bean.getWorksCollections());
        uploadBean.setCollPrice(bean.getWorksCollectPrice());
        uploadBean.setCollNums(bean.getWorksCollectNumHas() + "");
        uploadBean.setClassType(bean.getWorksType() + "");
        uploadBean.setClassTypeName(bean.getWorksTypeContent());
        uploadBean.setLabels(bean.getWorksLabels().toString());
        uploadBean.setTheme(bean.getWorksTheme());
        uploadBean.setImage(bean.getWorksImage());
        uploadBean.setThemeName(bean.getWorksThemeContent());
        UploadingNewWorksActivity.startActivity(this, uploadBean);
    }

    /**
     * Handles review states for non-private works only: a work under review closes the screen for
     * non-owners, and a rejected work shows its reason to the owner or closes the screen for
     * others; other states do nothing.
     */
    private void examinWorksToEdit(IGalleryWorkBean bean) {
        if (!"1".equals(bean.getWorksSecrecy())) {
            return;
        }
        if ("2".equals(bean.getExamine())) {//待审核
            if (!UserInfoUtil.getInstance().getAccountid().equals(bean.getWorksArtistId())) {
                showToast(R.string.product_reviewing_reason_tips);
                // Closes the screen three seconds after the toast, leaving time for it to be read.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        } else if ("4".equals(bean.getExamine())) {//审核不通过
            if (UserInfoUtil.getInstance().getAccountid().equals(bean.getWorksArtistId())) {
                //是自己，显示审核原因
                showCheckResultDialog(mActivity, bean);
            } else {
                showToast(R.string.product_reject_reason_tips);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit is done, from either edit screen, the detail is reloaded to show the saved
        // values.
        if (requestCode == REQUEST_EDIT_DONE && (resultCode == IGalleryWorksEditActivity.RESULT_EDIT_DONE || resultCode == UploadingNewWorksActivity.RESULT_EDIT_DONE)) {
            getDataFromServer();
        } else if (requestCode == REQUEST_PAY && resultCode == 197) {
            mIGalleryWorkBean.setIfCollected("1");
            mIGalleryWorkBean.setIfWordPush("1");
            mIGalleryWorkBean.setWorksCollectNumHas(mIGalleryWorkBean.getWorksCollectNumHas() + 1);
            igalleryWorkDetailTopinfoView.setViewData(mActivity, mIGalleryWorkBean);
            if (vo != null) {
                igalleryWorkDetailTopinfoView.setGuessList(vo.getProductList());
            }
        } else if (requestCode == REQUEST_SHARE && resultCode == ThirdShareActivity.RESULT_SHARE_EDIT) {
            // Approved works (examine "1") open the edit screen, rejected ones ("4") open the
            // upload screen, and other states ignore the edit request.
            if ("1".equals(mIGalleryWorkBean.getExamine())) {
                //只有审核通过的才能编辑
                IGalleryWorksEditActivity.launch(mActivity, mIGalleryWorkBean);
            } else if ("4".equals(mIGalleryWorkBean.getExamine())) {
                //审核不通过的
                jumpEdit(mIGalleryWorkBean);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called from the top info view's collect action; requires login before placing an order.
     */
    @Override
    public void collectClick(IGalleryWorkBean bean) {
        if (needLogin()) {
            return;
        }
        addCollectOrder(bean.getWorksId());
    }

    @Override
    public void commentReply(IGalleryWorkBean bean) {
    }

    /**
     * Requests recommendations for productId and caches the response in vo for reuse after
     * collecting.
     */
    private void getGuessList() {
        GetGuessULikeProductsApi getGuessULikeProductsApi = new GetGuessULikeProductsApi(productId);
        HttpEngine.getInstance().doHttpRequest(getGuessULikeProductsApi,
                new HttpRequestListener<GalleryBaseModel<WorkDetailGuessVo>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<WorkDetailGuessVo> modelBaseModel,
                                          String msg) {
                        // Every callback hides the dialog, because the detail request leaves it
                        // showing on the normal path.
                        hideDialog();
                        vo = modelBaseModel.getData();
                        if (vo != null) {
                            igalleryWorkDetailTopinfoView.setGuessList(vo.getProductList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<WorkDetailGuessVo> modelBaseModel,
                                         String msg) {
                        hideDialog();
                    }
                });
    }

    /**
     * Delivered on the main thread; updates the comment count only when the event's id matches the
     * loaded work, so events before loading or for other works are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommentNumsEventBusBean bean) {
        if (bean != null) {
            if (mIGalleryWorkBean != null && bean.getId().equals(mIGalleryWorkBean.getWorksId())) {
                igalleryWorkDetailTopinfoView.setComms(bean.getComms());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        // Records that this instance was brought forward by REORDER_TO_FRONT, which finish uses to
        // decide whether to move the task.
        if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            mIsRestoredToTop = true;
        }
        if (intent == null) {
            //错误数据
            finish();
        }
        // Applies a slide animation since reuse shows no new activity transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // A reused instance reads the id only from the extra, not from a deep link URI, then
        // scrolls to the top and reloads the new work.
        productId = intent.getStringExtra("productId");
        tvTitle.setText(intent.getStringExtra("productName"));
        scrollview.smoothScrollTo(0, 0);
        getDataFromServer();
    }

    @Override
    public void finish() {
        super.finish();
        // On KitKat and later, when this reordered screen is not the task root, moving its own
        // task to the front keeps that task in view after the screen closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager lActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            lActivityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }

}
