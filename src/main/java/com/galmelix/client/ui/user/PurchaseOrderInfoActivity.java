/*
 * Shows one purchase order, loaded by id, and lets the buyer act on it: pay, cancel, confirm
 * receipt, ask for a refund, contact the seller or open the product. Startup runs initViews first,
 * which finds every view and then requests the order detail, and then initData, which wires the
 * buttons. The response is stored in mOrderInfoBean and mOrderRefundBean, drawn by bindData, and
 * then drives a one-second countdown. The countdown runs on a Timer thread and writes the shared
 * days, hour, minutes and seconds fields, which a main-thread handler turns into text. Each
 * finished action posts an OrderListsBean on EventBus with a tag naming the change and closes the
 * screen, and an OrderBusBean tagged "continue" reloads the order.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.OrderBusBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.order.SetcancelOrderRequestApi;
import com.galmelix.client.httpApi.order.SetcancelOrderTrueRequestApi;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.httpApi.pay.GetMyOrderDetailRequestApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.ui.market.MarketGoodPayActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderInfoActivity extends IGalleryBaseActivity {

    /**
     * Request code for a payment screen; when that screen returns RESULT_OK, this screen also
     * reports RESULT_OK and closes.
     */
    private static final int PAY_ORDER_SUCC_CODE = 1;
    /**
     * Request code given to the refund-application screen; a RESULT_OK from it makes
     * onActivityResult post a "cancelMoney" event for this order.
     */
    private static final int CANCLE_ORDER_SUCC_CODE = 2;
    /**
     * Rows whose visibility depends on the order type, status and express number: product,
     * delivery, payment breakdown and receiver address.
     */
    private RelativeLayout layoutWorks, layoutSendType, layout_pay_type, layoutAddress;
    private TextView tv_artcoin_num, tv_money_num;
    /**
     * Action buttons. bindData shows or hides them per status, and the countdown handler hides pay
     * and cancel once the deadline passes.
     */
    private Button btnPay, btnOk, btn_cancel;
    private TextView tvWorkNum_1, tvWorkMoney_1, tvWorkType, tvWorkName, tvAuthorName, tvOrderNumber;
    private TextView tvOrderTime, tvSendGoodsState, tvSendType, tvSendOrderNumber, tvCollectName;
    private TextView tvCollectAddress, tvCollectPhone, tvMoney,tv_order_beizhu,markEmptyTv;
    private ImageView ivMessage, ivWorkPhoto, img_order_stat;
    /**
     * Image URL, title and seller nickname copied from the most recently bound order.
     */
    private String imageAddress, imageName, imageAuthor, AuthorImage;
    /**
     * Raw order type string from the server. "1" selects the collection payment path in the pay
     * button and the finished display for status 1.
     */
    private String orderTypes;
    private TextView tv_timer;
    /**
     * Countdown parts. setTimer writes them once, the Timer thread in myTimer writes them every
     * second, and the handler reads them to build the countdown text.
     */
    private long days, hour, minutes, seconds;
    private View beizhu_ly;
    /**
     * Background timer that ticks once a second. While it is non-null, myTimer never schedules a
     * second one.
     */
    private Timer timer;
    /**
     * Countdown deadline in epoch milliseconds. 0 means it is not yet computed, and the timer task
     * retries each tick until it can derive it.
     */
    private long createOrderDate = 0;
    /**
     * Order and refund record from the last detail response. The listeners, setTimer, the timer
     * task and onActivityResult read them, so none of those can act before the first successful
     * load.
     */
    private OrderInfoBean mOrderInfoBean;
    private OrderRefundBean mOrderRefundBean;
    private String orderId;
    /**
     * Product id of the last bound order, kept only when the server sent a non-empty one.
     */
    private String mPId;
    /**
     * Order type parsed as an int. 1 opens the art detail screen from the product row; any other
     * value opens the market goods screen.
     */
    private int orderClass;
    /**
     * Order status parsed as an int; the status switch in bindData branches on it.
     */
    private int orderType;
    private LinearLayout cancelLl;
    private TextView cancel_ordertime, cancel_orderState;
    private TextView cancel_orderReason, cancel_orderPrice;
    private CommunityArtAndImagesView cancel_order_imageView;
    private LinearLayout userCommonImgLL;
    private CommunityArtAndImagesView userAddtionImgView;
    private TextView cancle_order_images_tv;
    private TextView cancel_money_reasonimg_txt;
    private TextView cancel_ordernumReason1;
    private Button applyToCancleMoney;
    private View noagree_layout;
    private TextView noagree_reason, noagree_tips;
    private TextView noagree_reason_tex;
    /**
     * Views for the refund result block. bindData fills them only when the refund state is "1" or
     * "2".
     */
    private CommunityArtAndImagesView noagree_img;

    /**
     * Opens the screen from an activity so the caller receives the RESULT_OK set after paying,
     * cancelling or confirming receipt. The order id travels under the "id" extra, which initViews
     * reads.
     */
    public static void startActivityForResult(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, PurchaseOrderInfoActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen from any Context. FLAG_ACTIVITY_NEW_TASK is added because Android requires
     * it when an activity is started from a context that is not itself an activity.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, PurchaseOrderInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_info;
    }

    /**
     * Views must be looked up before initData attaches listeners to them, so swapping these two
     * calls would leave the listeners set on null view fields.
     */
    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    protected void setActionBarDetail() {
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Also registers this screen on EventBus so addGalleryProcess can reload the order; onDestroy
     * holds the matching unregister.
     */
    protected void initViews() {
        tvTitle.setText(R.string.label_order_detail);
        EventBus.getDefault().register(this);
        layoutWorks = (RelativeLayout) findViewById(R.id.layout_works);
        layoutSendType = (RelativeLayout) findViewById(R.id.layout_send_type);
        layout_pay_type = (RelativeLayout) findViewById(R.id.layout_pay_type);
        tv_artcoin_num = (TextView) findViewById(R.id.tv_artcoin_num);
        tv_money_num = (TextView) findViewById(R.id.tv_money_num);
        layoutAddress = (RelativeLayout) findViewById(R.id.layout_address_collect);
        btnPay = (Button) findViewById(R.id.btn_collect_pay_money);
        btnOk = (Button) findViewById(R.id.btn_collect_goods_ok);
        btn_cancel = (Button) findViewById(R.id.btn_collect_cancel);
        tvWorkNum_1 = (TextView) findViewById(R.id.tv_work_number_1);  //购买数量
        tvWorkMoney_1 = (TextView) findViewById(R.id.tv_work_money_1);  //购买价格
        tvWorkType = (TextView) findViewById(R.id.tv_work_type);    //作品类型
        tvWorkName = (TextView) findViewById(R.id.tv_work_name);    //作品名称
        ivWorkPhoto = (ImageView) findViewById(R.id.iv_work_photo);     //作品图片
        tvAuthorName = (TextView) findViewById(R.id.tv_order_name);     //作者姓名
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);  //订单编号
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);      //订单时间
        tvSendGoodsState = (TextView) findViewById(R.id.tv_send_state); //订单状态
        tvSendType = (TextView) findViewById(R.id.tv_send_type);        //物流公司
        tvSendOrderNumber = (TextView) findViewById(R.id.tv_send_number);   //物流编号
        tvCollectName = (TextView) findViewById(R.id.tv_collectname);    //收货人
        tvCollectAddress = (TextView) findViewById(R.id.tv_collect_address); //收货地址
        tvCollectPhone = (TextView) findViewById(R.id.tv_collect_phone);     //联系电话
        ivMessage = (ImageView) findViewById(R.id.iv_message);      //立即联系
        tvMoney = (TextView) findViewById(R.id.tv_work_money);      //扣除金额
        img_order_stat = (ImageView) findViewById(R.id.img_order_state);        //订单状态
        beizhu_ly = findViewById(R.id.tv_beizhu_lyt); //订单备注内容
        markEmptyTv = (TextView) findViewById(R.id.markEmptyTv); //订单备注内容
        tv_timer = (TextView) findViewById(R.id.tv_time_order); //订单提示时间
        tv_order_beizhu = (TextView) findViewById(R.id.tv_order_beizhu); //订单备注内容
        applyToCancleMoney = (Button) findViewById(R.id.btn_applyto_cancle_money); //申请退款
        noagree_layout = findViewById(R.id.noagree_layout);
        noagree_reason = (TextView) findViewById(R.id.cancel_money_reason);
        noagree_reason_tex = (TextView) findViewById(R.id.cancel_money_reason_txt);
        noagree_tips = (TextView) findViewById(R.id.cancel_money_state);
        noagree_img = (CommunityArtAndImagesView) findViewById(R.id.applycancle_order_images_no_agree);
        // The order id from the launch intent. Every request made by this screen uses it.
        orderId = getIntent().getStringExtra("id");
        cancelLl = (LinearLayout) findViewById(R.id.cancelLl);
        cancel_ordertime = (TextView) findViewById(R.id.cancel_order_time);
        cancel_orderState = (TextView) findViewById(R.id.cancle_sell_order_state);
        cancel_orderReason = (TextView) findViewById(R.id.cancle_sell_order_reason);
        cancel_orderPrice = (TextView) findViewById(R.id.cancle_sell_order_price);
        cancel_ordernumReason1 = (TextView) findViewById(R.id.cancle_sell_order_reasons);
        cancel_order_imageView = (CommunityArtAndImagesView) findViewById(R.id.cancle_order_images_view);
        cancle_order_images_tv = (TextView) findViewById(R.id.cancle_order_images_tv);
        cancel_money_reasonimg_txt = (TextView) findViewById(R.id.cancel_money_reasonimg_txt);
        userCommonImgLL = (LinearLayout) findViewById(R.id.userCommonImgLL);
        userAddtionImgView = (CommunityArtAndImagesView) findViewById(R.id.userCommonImgView);
        // Called last so that every view field is assigned before a response reaches bindData.
        getOrderInfo();
    }

    /**
     * Starts or resumes payment for a collection order. The server either reports the order as
     * already paid, which leads straight to the success screen, or returns an order bean. That
     * bean is stamped with the work id and this order's oId and handed to the collection pay
     * screen in "continue" mode.
     */
    private void getCollectOrder(final String worksId) {
        // A dialog that cannot be dismissed keeps the user from pressing pay again while the
        // request runs.
        showDialogNotCanDismiss("");
        GetWorksAddOrderRequestApi api = new GetWorksAddOrderRequestApi(worksId, UserInfoUtil.getInstance().getAccountid(), orderId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> entity, String requestId) {
                hideDialog();
                IGalleryCollectionOrderBean iGalleryCollectionOrderBean = entity.getData();
                // Only the exact method string "paySuccess" skips the pay screen. Any other value,
                // including null, goes to the pay screen.
                if ("paySuccess".equals(iGalleryCollectionOrderBean.getMethod())) {
                    PaySuccActivity.startActivity(mActivity, getResources().getString(R.string.Collection_of_success), ""); // 支付成功
                } else {
                    iGalleryCollectionOrderBean.setWorksId(worksId);
                    // The oId comes from the loaded order, so the pay screen receives the id of
                    // the order shown here.
                    iGalleryCollectionOrderBean.setoId(mOrderInfoBean.getoId());
                    IGalleryNewWorksCollectPayActivity.launch(mActivity, iGalleryCollectionOrderBean, "continue");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network errors go to the base activity's exception handler. Server-side failures
                // below instead pass the response header to the shared utility after closing the
                // dialog.
                handleException(t);
            }


            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> entity, String requestId) {
                hideDialog();
                HandleExceptionUtil.handleException(entity.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Every listener returns early while mOrderInfoBean is still null, so taps made before the
     * detail has loaded do nothing.
     */
    protected void initData() {
        layoutWorks.setOnClickListener(new View.OnClickListener() {  //商品详情
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                // Type 1 products open the art detail screen and everything else opens the market
                // goods screen; both receive the product id.
                if (orderClass == 1) {
                    ArtBaseDetailActivity.launchSingleProduct(mActivity, mOrderInfoBean.getpId());
                } else {
                    MarketGoodsDetailActivity.launch(mActivity, mOrderInfoBean.getpId());
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {    //确认收货
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                // "3" is the status that bindData draws as a finished order.
                setOrderstate("3");
            }
        });

        ivMessage.setOnClickListener(new View.OnClickListener() {    //联系卖家
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                // Opens a chat with the seller by id and nickname. Type 4 orders hide this button
                // in bindData.
                ChatActivity.startActivity(mActivity, mOrderInfoBean.getSellerId(), mOrderInfoBean.getSellerNike());
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {    //付款
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                String money = tvWorkMoney_1.getText().toString();
                String name = tvWorkName.getText().toString();
                String workType = tvWorkType.getText().toString();
                String number = tvOrderNumber.getText().toString();
                String author = tvAuthorName.getText().toString();
                if (mOrderInfoBean == null)
                    return;
                // Collection orders (type "1") go through getCollectOrder, with the product id
                // used as the work id, and hide the delivery and address rows. All other types
                // open the market pay screen with the product and order ids.
                if ("1".equals(orderTypes)) {
                    getCollectOrder(mOrderInfoBean.getpId());
                    layoutSendType.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.GONE);
                } else {
                    MarketGoodPayActivity.launch(mActivity, mOrderInfoBean.getpId(), mOrderInfoBean.getoId());
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {   //取消订单
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                // The early return above and the same check inside cancelOrder both stop a cancel
                // before the order type is known.
                cancelOrder();
            }
        });

        applyToCancleMoney.setOnClickListener(new View.OnClickListener() {   //申请退款
            @Override
            public void onClick(View v) {
                if (mOrderInfoBean == null)
                    return;
                // Launched for a result so that a successful application reaches onActivityResult
                // under CANCLE_ORDER_SUCC_CODE.
                ApplyToCancleMoney.startActivityForResult(mActivity, mOrderInfoBean.getoId(), CANCLE_ORDER_SUCC_CODE);
            }
        });

    }

    // 确认或者其他操作
    private void setOrderstate(final String state) {
        // Sends the new status for this order. On success, other screens learn of it through a
        // "receiveGoodsSucc" event, and the caller gets RESULT_OK before the screen finishes. On
        // failure the screen stays open and the response header goes to the shared error handler.
        SetshipOrderRequestApi api = new SetshipOrderRequestApi(orderId, state);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                OrderListsBean orderListsBean = new OrderListsBean();  // 构造传递的数据
                orderListsBean.setoId(orderId);
                orderListsBean.setBaseTag("receiveGoodsSucc");
                EventBus.getDefault().post(orderListsBean);
                // setResult must run before finish for the launching activity to receive
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                HandleExceptionUtil.handleException(entity.getResHeader(), mActivity);
            }
        });
    }

    // 取消订单
    private void cancelOrder() {
        // Order type "1" uses one cancel request, and every other type, including a null type,
        // uses the other. Both success paths report RESULT_OK, post a "cancelOrderUser" event for
        // this order id and close the screen.
        if (mOrderInfoBean == null) return;

        if (mOrderInfoBean.getType() != null && mOrderInfoBean.getType().equals("1")) {
            SetcancelOrderRequestApi api = new SetcancelOrderRequestApi(orderId, UserInfoUtil.getInstance().getAccountid());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                    setResult(RESULT_OK);

                    OrderListsBean orderListsBean = new OrderListsBean();  // 构造传递的数据
                    orderListsBean.setoId(orderId);
                    orderListsBean.setBaseTag("cancelOrderUser");
                    EventBus.getDefault().post(orderListsBean);
                    finish();
                }

                @Override
                public void onError(Throwable t) {
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                    HandleExceptionUtil.handleException(entity.getResHeader(), mActivity);
                }
            });
        } else {
            // Non-collection orders, and orders with no type, are cancelled through this request
            // with the same order and account ids.
            SetcancelOrderTrueRequestApi api = new SetcancelOrderTrueRequestApi(orderId, UserInfoUtil.getInstance().getAccountid());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                    setResult(RESULT_OK);

                    OrderListsBean orderListsBean = new OrderListsBean();  // 构造传递的数据
                    orderListsBean.setoId(orderId);
                    orderListsBean.setBaseTag("cancelOrderUser");
                    EventBus.getDefault().post(orderListsBean);
                    finish();
                }

                @Override
                public void onError(Throwable t) {
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<MyorderListBean> entity, String requestId) {
                    HandleExceptionUtil.handleException(entity.getResHeader(), PurchaseOrderInfoActivity.this);
                }
            });
        }

    }

    /**
     * Loads the order detail and its refund record, draws them, then starts the countdown. myTimer
     * runs after bindData because it reads mOrderInfoBean and returns without scheduling while
     * that field is null. addGalleryProcess also calls this method to refresh.
     */
    private void getOrderInfo() {
        showDialog();
        GetMyOrderDetailRequestApi api = new GetMyOrderDetailRequestApi(orderId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyOrderListBean> entity, String requestId) {
                hideDialog();
                // The response data must be non-null on success. The order and refund bean replace
                // any previously loaded ones before anything is drawn.
                mOrderInfoBean = entity.getData().getOrder();
                mOrderRefundBean = entity.getData().getOrderRefund();
                bindData(mOrderInfoBean, mOrderRefundBean);
                myTimer();
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyOrderListBean> entity, String requestId){
                hideDialog();
                HandleExceptionUtil.handleException(entity.getResHeader(), mActivity);
            }
        });


    }

    /**
     * Draws the order and its optional refund record. It runs on every load and reload, so most
     * checks set visibility on both branches. A null refund bean hides the refund section, while a
     * refund bean with a null state leaves that section as it was.
     */
    private void bindData(OrderInfoBean datas, OrderRefundBean refundBean) {

        // Refund state "2" shows the rejection block with the reason and, if any, the proof
        // images. State "1" shows the same block with only the agreed tip. Other states leave it
        // untouched.
        if (refundBean != null)
            if (refundBean.getRefundState() != null)
                if (refundBean.getRefundState().equals("2")) {
                    noagree_layout.setVisibility(View.VISIBLE);
                    noagree_reason.setText(refundBean.getRefundReason());
                    noagree_reason_tex.setVisibility(View.VISIBLE);
                    noagree_tips.setText(R.string.cancle_money_noagree);
                    if (refundBean.getRefundProofs() != null && refundBean.getRefundProofs().size() > 0) {
                        cancel_money_reasonimg_txt.setVisibility(View.VISIBLE);
                        noagree_img.setVisibility(View.VISIBLE);
                        noagree_img.setViewsData(mActivity, refundBean.getRefundProofs(), refundBean.getRefundProofs(), null, null, true);
                    } else {
                        cancel_money_reasonimg_txt.setVisibility(View.GONE);
                        noagree_img.setVisibility(View.GONE);
                    }
                } else if (refundBean.getRefundState().equals("1")) {
                    noagree_layout.setVisibility(View.VISIBLE);
                    noagree_tips.setText(R.string.cancle_money_agree);
                }


        if (refundBean != null) {
            if (refundBean.getRefundState() != null) {
                // The refund details block is shown only when orderRefunds holds text. The fields
                // below are filled only when present, so missing values keep whatever text the
                // view already had.
                if (TextUtils.isEmpty(refundBean.getOrderRefunds())) {//orderRefunds为空 不显示
                    cancelLl.setVisibility(View.GONE);
                } else {
                    cancelLl.setVisibility(View.VISIBLE); //orderRefunds不为空 显示
                    if (refundBean.getRequestTime() != null) {
                        cancel_ordertime.setText(refundBean.getRequestTime());  //申请时间
                    }
                    if (refundBean.getGenre() != null) { //退款类型  1=仅退款, 2=退货退款
                        if ("1".equals(refundBean.getGenre())) {
                            cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_only);
                        } else if ("2".equals(refundBean.getGenre())) {
                            cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_goods);
                        } else {
                            cancel_orderState.setText("");
                        }
                    } else {
                        cancel_orderState.setText("");
                    }
                    if (refundBean.getContent() != null) {
                        // Content codes 1 to 4 map to the four preset reasons. Any other code
                        // leaves the reason text unchanged.
                        int content = refundBean.getContent();
                        if (content == 1) {
                            cancel_orderReason.setText(R.string.select_cancle_order_reason1);
                        } else if (content == 2) {
                            cancel_orderReason.setText(R.string.select_cancle_order_reason2);
                        } else if (content == 3) {
                            cancel_orderReason.setText(R.string.select_cancle_order_reason3);
                        } else if (content == 4) {
                            cancel_orderReason.setText(R.string.select_cancle_order_reason4);
                        }
                    }
                    if (refundBean.getPrice() != null) {                          //申请金额
                        // The refund amount is shown after the currency sign string; for example,
                        // a price of "12.5" is appended as is.
                        cancel_orderPrice.setText(getStringById(R.string.monetary_unit_icon) + refundBean.getPrice());
                    }
                    if (refundBean.getReason() != null) {  //申请理由
                        cancel_ordernumReason1.setText(refundBean.getReason());
                    }
                    // Proof images and their caption appear together only when the list is
                    // non-empty; otherwise both are hidden.
                    if (refundBean.getProof() != null && refundBean.getProof().size() > 0) {   //申请照片
                        cancle_order_images_tv.setVisibility(View.VISIBLE);
                        cancel_order_imageView.setVisibility(View.VISIBLE);
                        cancel_order_imageView.setViewsData(mActivity, refundBean.getProof(), refundBean.getProof(), null, null, true);
                    } else {
                        cancle_order_images_tv.setVisibility(View.GONE);
                        cancel_order_imageView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            cancelLl.setVisibility(View.GONE);
        }

        // The order's own images are shown only when the list is non-empty; an empty or null list
        // hides the whole row.
        if (datas.getImages() != null && datas.getImages().size() > 0) {
            userCommonImgLL.setVisibility(View.VISIBLE);
            userAddtionImgView.setViewsData(this, datas.getImages(), datas.getImages(), null, null, false);
        } else {
            userCommonImgLL.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(datas.getpId())) {
            mPId = datas.getpId();
        }
        // The remark row is always visible. An empty remark shows the placeholder text instead of
        // the remark field.
        if (TextUtils.isEmpty(datas.getOrderContent())) {
            //没有备注内容
            beizhu_ly.setVisibility(View.VISIBLE);
            markEmptyTv.setVisibility(View.VISIBLE);
            markEmptyTv.setText(getStringById(R.string.marks_tips));
            tv_order_beizhu.setVisibility(View.GONE);

        } else {
            beizhu_ly.setVisibility(View.VISIBLE);
            markEmptyTv.setVisibility(View.GONE);
            tv_order_beizhu.setVisibility(View.VISIBLE);
            tv_order_beizhu.setText(datas.getOrderContent());
        }
        // The price must be a numeric string, because parseDouble throws on null or non-numeric
        // text and stops the rest of the drawing. A price of exactly 0 hides the payment
        // breakdown. Otherwise the row shows art points with the point suffix and the
        // actually-paid amount after the currency sign.
        if (Double.parseDouble(datas.getPrice()) != 0) {
            layout_pay_type.setVisibility(View.VISIBLE);
            String artPoints = datas.getArtPoints() + getStringById(R.string.point_string);
            tv_artcoin_num.setText(artPoints);
            String money = getStringById(R.string.monetary_unit_icon) + datas.getActuallyPay().toString();
            tv_money_num.setText(money);
        } else {
            layout_pay_type.setVisibility(View.GONE);   //0元不显示
        }
        if (!TextUtils.isEmpty(datas.getPurOrder())) {   //订单编号
            tvOrderNumber.setText(datas.getPurOrder());
        }
        if (!TextUtils.isEmpty(datas.getCreateTime())) {
            // The creation time is passed to TimeUtil for display; setTimer and myTimer read the
            // same field as an epoch-seconds string.
            String time = TimeUtil.getSimpleTimeMini(datas.getCreateTime());
            tvOrderTime.setText(time);
        }
        if (!TextUtils.isEmpty(datas.getSellerNike())) {
            imageAuthor = datas.getSellerNike();
            tvAuthorName.setText(datas.getSellerNike());
        }
        if (datas.getImage() != null) {
            AuthorImage = datas.getImage();
        }
        // The product image URL is stored and loaded into the photo view, with a default
        // background shown until it arrives.
        if (datas.getImage() != null) {
            imageAddress = datas.getImage();
            CommonImageLoader.getLoader(this).placeholder(R.drawable.igallery_bg_default).load(datas.getImage()).display(ivWorkPhoto);
        }
        if (datas.getTitle() != null) {
            imageName = datas.getTitle();
            tvWorkName.setText(datas.getTitle());
        }
        if (datas.getPhone() != null) {
            tvCollectPhone.setText(datas.getPhone());
        }
        if (datas.getConsignee() != null) {
            tvCollectName.setText(datas.getConsignee());
        }
        if (datas.getAddress() != null) {
            tvCollectAddress.setText(datas.getAddress());
        }
        if (datas.getExpressOrder() != null) {
            tvSendOrderNumber.setText(datas.getExpressOrder()); //物流单号
        }
        if (datas.getShipping() != null) {   //物流公司
            tvSendType.setText(datas.getShipping());
        }
        if (datas.getPrice() != null) {
            tvWorkMoney_1.setText(datas.getPrice());   //购买价格
        }
        if (datas.getTotal() != null) {   //实际付了多少钱
            tvMoney.setText(datas.getTotal());
        }
        if (datas.getNum() != null) {    //购买了多少件
            tvWorkNum_1.setText(datas.getNum());
        }
        // A present type must be numeric, since parseInt throws otherwise. Type 1 hides the
        // delivery and address rows, type 4 hides the contact button, and other types change
        // nothing here.
        if (datas.getType() != null) {    //订单的分类
            orderTypes = datas.getType();
            orderClass = Integer.parseInt(datas.getType());
            switch (orderClass) {
                case 1:
                    layoutSendType.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.GONE);
                    break;
                case 4:
                    ivMessage.setVisibility(View.GONE);                           //不显示卖主信息
                    break;
            }
        }
        // This check runs after the type switch, so the delivery row's final visibility depends
        // only on whether an express number exists, even for type 1.
        if (TextUtils.isEmpty(datas.getExpressOrder())) {                      //没有物流单号 不显示物流
            layoutSendType.setVisibility(View.GONE);
        } else {
            layoutSendType.setVisibility(View.VISIBLE);
        }
        if (datas.getTypeTitle() != null) {    //订单的类型
            tvWorkType.setText(datas.getTypeTitle());
        }
        // A present status must be numeric. Codes: 0 awaiting payment with a 1800 s (30 minute)
        // window, 1 paid, 2 shipped with a 1296000 s (15 day) window, 3 finished, 4 and 5 refund
        // in progress and refunded, 6 cancelled, 7 refund requested with a 259200 s (3 day)
        // window. Any other value leaves the status views as they are.
        if (datas.getStatus() != null) {   //订单的状态
            orderType = Integer.parseInt(datas.getStatus());
            switch (orderType) {
                case 0: //待付款
                    tvSendGoodsState.setText(R.string.wait_for_pay_txt);
                    img_order_stat.setImageResource(R.mipmap.wait_pay);
                    tvSendGoodsState.setTextColor(getResources().getColor(R.color.white));
                    btnPay.setVisibility(View.VISIBLE);  //付款 取消按钮
                    btn_cancel.setVisibility(View.VISIBLE);
                    btnOk.setVisibility(View.GONE);
                    tv_timer.setVisibility(View.VISIBLE);
                    // setTimer draws the first countdown text at once; myTimer then refreshes it
                    // every second.
                    setTimer(datas, 1800);
                    break;
                case 1: // 待发货 已付款
                    tv_timer.setVisibility(View.GONE);
                    // For collection orders (type "1"), a paid order is already complete. It is
                    // shown as finished with no action buttons, and a "collect_done_repay" event
                    // tells other screens.
                    if ("1".equals(orderTypes)) {
                        tvSendGoodsState.setText(R.string.order_finish_txt);
                        img_order_stat.setImageResource(R.mipmap.order_sucss);
                        OrderListsBean orderListsBean = new OrderListsBean();
                        orderListsBean.setoId(datas.getoId());
                        orderListsBean.setBaseTag("collect_done_repay");
                        EventBus.getDefault().post(orderListsBean);
                        btnPay.setVisibility(View.GONE);
                        btnOk.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.GONE);
                    } else {
                        img_order_stat.setImageResource(R.mipmap.wait_send_goods);
                        tvSendGoodsState.setText(R.string.wait_for_delivery_txt);  //待发货
                        btnPay.setVisibility(View.GONE);
                        btnOk.setVisibility(View.GONE);
                        // The refund button appears only when allowRefund is exactly "1", and in
                        // this status it also gets the blue stroke style.
                        if ("1".equals(datas.getAllowRefund())) {
                            applyToCancleMoney.setVisibility(View.VISIBLE);
                            applyToCancleMoney.setTextColor(getResources().getColor(R.color.text_white_blue_selector));
                            applyToCancleMoney.setBackgroundResource(R.drawable.btn_bg_stroke_blue_solid_blue);
                        } else {
                            applyToCancleMoney.setVisibility(View.GONE);
                        }
                        btn_cancel.setVisibility(View.GONE);
                    }
                    break;
                case 2:  //待收货
                    tv_timer.setVisibility(View.VISIBLE);
                    // For shipped orders the 15-day window is measured from the send time, which
                    // must therefore parse as a date string.
                    setTimer(datas, 1296000);
                    img_order_stat.setImageResource(R.mipmap.already_send_goods);
                    tvSendGoodsState.setText(R.string.delivered_txt);  //已发货
                    btnPay.setVisibility(View.GONE);
                    // Only shipped orders show the confirm-receipt button, which sends status "3".
                    btnOk.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.GONE);
                    if ("1".equals(datas.getAllowRefund())) {
                        applyToCancleMoney.setVisibility(View.VISIBLE);
                    } else {
                        applyToCancleMoney.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    tv_timer.setVisibility(View.GONE);
                    img_order_stat.setImageResource(R.mipmap.order_sucss);
                    tvSendGoodsState.setText(R.string.order_finish_txt);  //订单完成
                    btnPay.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    // 已经收货
                    OrderListsBean orderListsBean = new OrderListsBean();
                    orderListsBean.setoId(datas.getoId());
                    orderListsBean.setBaseTag("collect_done_repay");
                    EventBus.getDefault().post(orderListsBean);
                    break;
                case 4:
                    tv_timer.setVisibility(View.GONE);
                    img_order_stat.setImageResource(R.mipmap.cancel_pay_ing);
                    tvSendGoodsState.setText(R.string.wait_for_reimburse_txt);
                    btnPay.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    break;
                case 5:
                    tv_timer.setVisibility(View.GONE);
                    img_order_stat.setImageResource(R.mipmap.order_refunded_icon);
                    tvSendGoodsState.setText(R.string.reimburse_finish_txt);
                    btnPay.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    break;
                case 6:
                    img_order_stat.setImageResource(R.mipmap.cancel_order);
                    tvSendGoodsState.setText(R.string.canceled_txt);
                    btnPay.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    tv_timer.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    break;
                case 7:
                    // Status 7 measures its window from the refund request time, so
                    // mOrderRefundBean must be non-null for this status. The refund button is
                    // hidden while the request is pending.
                    setTimer(datas, 259200);
                    tv_timer.setVisibility(View.VISIBLE);
                    img_order_stat.setImageResource(R.mipmap.cancel_pay_wating);
                    tvSendGoodsState.setText(R.string.apply_cancle_money_to_agree);
                    btnPay.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    applyToCancleMoney.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Start of the current countdown window in epoch seconds, set by setTimer.
     */
    private long phpTime;

    /**
     * Computes the remaining time once from the server timestamps so the countdown text is filled
     * before the Timer's first tick. The window starts at the refund request time for status "7",
     * the send time for status "2" and otherwise the creation time, which is an epoch-seconds
     * string.
     */
    private void setTimer(OrderInfoBean datas, int orderTime) {
        // 更新倒计时
        long currentTime = System.currentTimeMillis();

        if ("7".equals(datas.getStatus())) {
            // Date strings are parsed with the "yyyy-MM-dd HH:mm:ss" pattern into milliseconds and
            // divided by 1000, so all three branches yield seconds.
            phpTime = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(), "yyyy-MM-dd HH:mm:ss") / 1000;

        } else if ("2".equals(datas.getStatus())) {
            phpTime = DateUtil.dateStrTomillisecond(datas.getSendTime(), "yyyy-MM-dd HH:mm:ss") / 1000;
        } else {
            phpTime = Integer.parseInt(datas.getCreateTime());
        }
        // Holds the seconds elapsed since the window start, compared against orderTime below.
        long surplusTimeMillis = (currentTime / 1000) - phpTime;

        Logger.YMM().e("surplusTime ", surplusTimeMillis + "");

        if (surplusTimeMillis > orderTime) {
            tvSendGoodsState.setText(R.string.wait_for_pay_txt);
            btnPay.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            // Only the three window lengths used by bindData are formatted; any other orderTime
            // writes no text. For 1800 with 125 s elapsed, 1675 s remain, shown as 27 minutes and
            // 55 seconds.
            if (orderTime == 1800) {
                long minutes = (orderTime - surplusTimeMillis) / 60;
                long seconds = (orderTime - surplusTimeMillis) % 60;
                // Clamped to 0 so a window that is just past its end never shows a minus sign.
                if (minutes < 0) {
                    minutes = 0;
                }
                if (seconds < 0) {
                    seconds = 0;
                }
                tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + minutes + getResources().getString(R.string.to_pay_of_min_txt) + seconds + getResources().getString(R.string.to_pay_of_sec_txt));
            } else if (orderTime == 259200) {
                // Remaining seconds are split into days, hours and minutes, and the leftover
                // seconds are dropped. For 259200 with 10000 s elapsed, 249200 s remain: 2 days
                // (172800), then 21 hours (75600), then 13 minutes from the last 800 s.
                days = (orderTime - surplusTimeMillis) / (24 * 60 * 60);
                hour = (orderTime - surplusTimeMillis - days * (24 * 60 * 60)) / (60 * 60);
                minutes = (orderTime - surplusTimeMillis - days * (24 * 60 * 60) - hour * (60 * 60)) / 60;
                if (days < 0) {
                    days = 0;
                }
                if (hour < 0) {
                    hour = 0;
                }
                if (minutes < 0) {
                    minutes = 0;
                }
                tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
            } else if (orderTime == 1296000) {
                // The same split for the 15-day window. With 100000 s elapsed, 1196000 s remain,
                // which gives 13 days, 20 hours and 13 minutes.
                days = (orderTime - surplusTimeMillis) / (24 * 60 * 60);
                hour = (orderTime - surplusTimeMillis - days * (24 * 60 * 60)) / (60 * 60);
                minutes = (orderTime - surplusTimeMillis - days * (24 * 60 * 60) - hour * (60 * 60)) / 60;
                if (days < 0) {
                    days = 0;
                }
                if (hour < 0) {
                    hour = 0;
                }
                if (minutes < 0) {
                    minutes = 0;
                }
                tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; a cancelled payment or refund screen leaves this screen as
        // it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_ORDER_SUCC_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case CANCLE_ORDER_SUCC_CODE:
                    OrderListsBean orderListsBean = new OrderListsBean();
                    // mOrderInfoBean is set here, because the refund button that starts this
                    // request returns early without it. Unlike the other success paths, this one
                    // finishes without setting a result.
                    orderListsBean.setoId(mOrderInfoBean.getoId());
                    orderListsBean.setBaseTag("cancelMoney");
                    EventBus.getDefault().post(orderListsBean);
                    finish();
                    break;
            }
        }
    }

    /**
     * Starts the one-second countdown at most once per timer lifetime. It returns if nothing is
     * loaded or a timer already exists, so a reload keeps the running timer and its already
     * computed deadline.
     */
    private void myTimer() {
        if (timer == null) {
            if (mOrderInfoBean == null) {
                return;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                        // The deadline is computed on the first tick that has the needed
                        // timestamp. An empty timestamp makes the tick return, and the next tick
                        // tries again.
                        if (createOrderDate == 0) {
                            if("7".equals(mOrderInfoBean.getStatus())){
                                if(TextUtils.isEmpty(mOrderRefundBean.getRequestTime()))
                                    return;
                                createOrderDate = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(), "yyyy-MM-dd HH:mm:ss");
                                // 259200000 ms is 3 days, matching the 259200-second window in
                                // setTimer.
                                createOrderDate = createOrderDate + 259200000L;
                            }
                            else if("2".equals(mOrderInfoBean.getStatus())){
                                if(TextUtils.isEmpty(mOrderInfoBean.getSendTime()))
                                    return;
                                createOrderDate =DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                                // 1296000000 ms is 15 days, matching the shipped-order window in
                                // setTimer.
                                createOrderDate = createOrderDate+1296000000L;
                            }else{
                                if (TextUtils.isEmpty(mOrderInfoBean.getCreateTime()))
                                    return;
                                // Appending "000" turns an epoch-seconds string into milliseconds
                                // (for example "1000" becomes 1000000), and 1800000 ms adds the
                                // 30-minute payment window.
                                createOrderDate = Long.parseLong(mOrderInfoBean.getCreateTime() + "000");
                                createOrderDate = createOrderDate + 1800000L;
                            }

                        }
                    if (createOrderDate != 0) {
                        long times = System.currentTimeMillis();
                        if (createOrderDate > times) {
                            long laveTime = createOrderDate - times;
                            // Statuses 2 and 7 show days, hours and minutes; every other status
                            // shows minutes and seconds. With 90061000 ms left, the first form
                            // gives 1 day, 1 hour and 1 minute, and 1675000 ms in the second form
                            // gives 27 minutes and 55 seconds.
                            if (mOrderInfoBean.getStatus().equals("2")||"7".equals(mOrderInfoBean.getStatus())) {
                                days = (laveTime) / (24 * 60 * 60 * 1000);
                                hour = (laveTime - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                                minutes = (laveTime - days * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                            } else {
                                minutes = (laveTime) / (60 * 1000);
                                seconds = (laveTime % (60 * 1000)) / 1000;
                            }
                            // Views may only be changed on the main thread, so the tick hands the
                            // work to the handler instead of updating tv_timer directly.
                            handler.sendEmptyMessage(MsgTime);
                        } else {
                            // Once the deadline passes, the handler is told to hide pay and cancel
                            // and the timer stops itself. Resetting the field lets a later myTimer
                            // call schedule a new timer.
                            if (timer != null) {
                                handler.sendEmptyMessage(MsgTimeStop);
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Message codes sent from the timer thread to the handler: one for a countdown refresh, one
     * for expiry.
     */
    private final int MsgTime = 0;
    private final int MsgTimeStop = 1;

    /**
     * Created while the activity is constructed on the main thread, so without a Looper argument
     * it runs handleMessage there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MsgTime) {
                // Each part is clamped to 0 before formatting, and the format follows the same
                // status split as the timer task.
                if (days < 0) {
                    days = 0;
                }
                if (hour < 0) {
                    hour = 0;
                }
                if (minutes < 0) {
                    minutes = 0;
                }
                if (seconds < 0) {
                    seconds = 0;
                }
                if ("2".equals(mOrderInfoBean.getStatus()) || "7".equals(mOrderInfoBean.getStatus())) {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                } else {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + minutes + getResources().getString(R.string.to_pay_of_min_txt) + seconds + getResources().getString(R.string.to_pay_of_sec_txt));
                }
            } else if (msg.what == MsgTimeStop) {
                // On expiry only pay and cancel are hidden; the status label and the last
                // countdown text stay as they were.
                btnPay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued handler messages so no tick touches the views of a
        // destroyed activity, then unregisters from EventBus to match initViews.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(null);
    }

    /**
     * Delivered on the main thread. Only the "continue" tag reloads, by showing a refreshing
     * dialog and running getOrderInfo again; the same tag is passed to the collection pay screen
     * in getCollectOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(OrderBusBean mBusBean) {
        if (mBusBean == null)
            return;
        if ("continue".equals(mBusBean.getBaseTag())) {
            showDialog(R.string.Order_refreshing_txt);
            getOrderInfo();
        }
    }
}
