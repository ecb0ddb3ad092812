/*
 * Shows one sale order to the seller. The order id from the launching intent drives a detail
 * request, and the order and refund records it returns are bound into the views and then drive a
 * countdown. setTimer writes an immediate countdown text during binding. myTimer runs a
 * java.util.Timer thread that computes a deadline once and passes the remaining days, hours,
 * minutes and seconds to a main-thread Handler through shared fields. The seller can open
 * shipping, agree to a refund through a confirm dialog and server call, or refuse it in another
 * screen; each completed action posts an OrderListsBean event tagged with the order id and closes
 * this screen.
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
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.AgreeCancelMoneyRequestApi;
import com.galmelix.client.httpApi.pay.GetMyOrderDetailRequestApi;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SellOrderInfoActivity extends IGalleryBaseActivity {
    /**
     * orderID comes from the "id" extra and keys the detail, agree and send-goods requests;
     * orderType is only filled when the activity is opened through startActivityForResult.
     */
    private String orderID, orderType;
    private TextView tvWorkType, tvWorkPrice, tvWorkName, tvSellName, tvWorkNum1,
            tvMoney, tvSendType, tvSendNum, tvCollectName, tvCollectAddress,
            tv_money_num, tv_order_beizhu, cancel_orderReason, cancel_ordertime;
    private CommunityArtAndImagesView userAddtionImgView;
    private LinearLayout userCommonImgLL;
    private Button btnSubmit;
    private View beizhu_ly;
    private TextView cancel_ordernum, cancel_orderPrice, cancel_order_pingzheng_tv,
            cancel_ordernumReason1, cancel_ordertime_apply1, cancel_orderstate_do,
            cancel_orderState, cancel_ordertime_apply, tvCollectPhone, cancel_order_no_agree_reason_tips_tv;
    private CommunityArtAndImagesView cancel_order_imageView;
    private CommunityArtAndImagesView cancle_order_images_view_no_agree;
    private View cancel_ordernum1;
    private View cancel_bottom_layout;
    private PubDialogUtil dialog;
    private View commotLayout;
    private View cancelLayout;
    private RelativeLayout layoutAddress, layoutWorks, layout_pay_type;
    private ImageView ivMessage;
    private LinearLayout layoutType, layoutSendType;
    private ImageView workImage;
    private TextView tvSendState;
    private RelativeLayout bottomRl;
    private Button btn_no_agree, btn_agree;
    private TextView noAgreeReasonTv;
    //倒计时
    private TextView tv_timer;
    private TextView tv_artcoin_num;
    /**
     * Null when the order has no refund request, and null before the detail request succeeds; the
     * agree dialog and the status-7 timer branches read it without a null check.
     */
    private OrderRefundBean mOrderRefundBean;
    private String buyersId;
    private String buyersNike;
    /**
     * Parsed from the order's type string in bindData; 1 opens the art detail screen from the
     * works row, any other value opens the market goods screen, and it stays 0 until data loads.
     */
    private int orderClass;
    /**
     * Set only by a successful detail request; the click handlers, onActivityResult, the handler
     * and the timer thread all read it, so those paths assume loading finished first.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * Request code shared by the submit button and the send-state label; it differs from
     * NOAGREE_ORDER_SUCC_CODE so onActivityResult can tell the two returns apart.
     */
    private final int SELL_ORDER_LAUNCH_SUCC_OK = 1;
    public static final int NOAGREE_ORDER_SUCC_CODE = 2;
    private ImageView img_state;
    /**
     * Written by the timer thread and by setTimer, read by the handler on the main thread;
     * days/hour/minutes serve the day-based windows, minutes/seconds the payment window.
     */
    private long days, hour, minutes, seconds;
    private String mPId;

    /**
     * Used by callers that want a result back; the refuse path later sets RESULT_OK so such a
     * caller learns the order changed.
     */
    public static void startActivityForResult(Activity activity, String oId, String orderType, int REQUEST_CODE) {
        Intent intent = new Intent(activity, SellOrderInfoActivity.class);
        intent.putExtra("id", oId);
        intent.putExtra("orderType", orderType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen; no orderType extra is
     * passed here, so orderType stays null.
     */
    public static void startActivity(Context context, String oid) {
        Intent intent = new Intent(context, SellOrderInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", oid);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sell_order_info;
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {
    }

    // 倒计时
    private Timer timer;
    //支付时限
    private long createOrderDate = 0;
    private final int MsgTime = 0;
    private final int MsgTimeStop = 1;
    /**
     * Start of the current window in epoch seconds, as computed by setTimer from the refund
     * request time, send time or creation time.
     */
    private long phpTime;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs where views may be touched even though the timer thread sends the
     * messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgTime:
                    // The values can be stale or negative from setTimer's arithmetic, so they are
                    // floored at zero before being shown.
                    if (days < 0) days = 0;
                    if (hour < 0) hour = 0;
                    if (minutes < 0) minutes = 0;
                    if (seconds < 0) seconds = 0;
                    // Statuses 2 and 7 have multi-day windows and show days, hours and minutes;
                    // every other status shows minutes and seconds of the payment window.
                    if (!"2".equals(mOrderInfoBean.getStatus()) && !"7".equals(mOrderInfoBean.getStatus())) {
                        tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + minutes + getResources().getString(R.string.to_pay_of_min_txt) + seconds + getResources().getString(R.string.to_pay_of_sec_txt));
                    } else {
                        tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                    }
                    break;
                // Sent when the deadline passes; nothing is redrawn, so the last shown countdown
                // text stays on screen.
                case MsgTimeStop:
                    break;
            }
        }
    };

    /**
     * Looks up every view once; the fields are reused by bindData, the timer handler and the agree
     * callback.
     */
    protected void initViews() {
        tvTitle.setText(R.string.label_order_detail);
        layoutSendType = (LinearLayout) findViewById(R.id.layout_send_type_sell);
        layoutAddress = (RelativeLayout) findViewById(R.id.layout_address_collect_sell);
        layoutWorks = (RelativeLayout) findViewById(R.id.layout_works_sell);
        layoutType = (LinearLayout) findViewById(R.id.layout_type);
        btnSubmit = (Button) findViewById(R.id.btn_sned_start);
        tvWorkType = (TextView) findViewById(R.id.tv_work_type);
        tvWorkPrice = (TextView) findViewById(R.id.tv_work_money_1);
        tvWorkName = (TextView) findViewById(R.id.tv_work_name);
        workImage = (ImageView) findViewById(R.id.iv_work_photo);
        tvSendState = (TextView) findViewById(R.id.tv_sell_send_state);
        tvSendType = (TextView) findViewById(R.id.tv_sell_send_type);
        tvSendNum = (TextView) findViewById(R.id.tv_sell_send_num);
        tvCollectName = (TextView) findViewById(R.id.tv_sell_collect_name);
        tvCollectAddress = (TextView) findViewById(R.id.tv_sell_collect_address);
        tvCollectPhone = (TextView) findViewById(R.id.tv_sell_collect_phone);
        tvSellName = (TextView) findViewById(R.id.tv_sell_name);
        ivMessage = (ImageView) findViewById(R.id.iv_sell_message);
        tvWorkNum1 = (TextView) findViewById(R.id.tv_work_number_1);
        tvMoney = (TextView) findViewById(R.id.tv_sell_work_money);
        img_state = (ImageView) findViewById(R.id.img_order_state);
        tv_timer = (TextView) findViewById(R.id.tv_time_order);
        tv_artcoin_num = (TextView) findViewById(R.id.tv_artcoin_num);
        tv_money_num = (TextView) findViewById(R.id.tv_money_num);
        tv_order_beizhu = (TextView) findViewById(R.id.tv_order_beizhu);
        beizhu_ly = findViewById(R.id.tv_beizhu_lyt);
        commotLayout = findViewById(R.id.comment_layout);
        cancelLayout = findViewById(R.id.cancel_order_layout);
        cancel_ordernum = (TextView) findViewById(R.id.cancle_sell_order_num);
        cancel_ordertime_apply = (TextView) findViewById(R.id.cancle_sell_order_time);
        cancel_ordertime = (TextView) findViewById(R.id.cancel_order_time);
        cancel_orderState = (TextView) findViewById(R.id.cancle_sell_order_state);
        cancel_orderReason = (TextView) findViewById(R.id.cancle_sell_order_reason);
        cancel_orderPrice = (TextView) findViewById(R.id.cancle_sell_order_price);
        cancel_ordernumReason1 = (TextView) findViewById(R.id.cancle_sell_order_reasons);
        cancel_order_imageView = (CommunityArtAndImagesView) findViewById(R.id.cancle_order_images_view);
        cancel_ordernum1 = findViewById(R.id.cancle_sell_order_agree_layout);
        cancel_ordertime_apply1 = (TextView) findViewById(R.id.cancel_sell_order_do_time);
        cancel_orderstate_do = (TextView) findViewById(R.id.cancle_sell_order_do_state);
        cancel_order_pingzheng_tv = (TextView) findViewById(R.id.cancel_order_no_agree_pingzheng_tv);
        cancle_order_images_view_no_agree = (CommunityArtAndImagesView) findViewById(R.id.cancle_order_images_view_no_agree);
        cancel_bottom_layout = findViewById(R.id.cancel_select_layout);
        btn_no_agree = (Button) findViewById(R.id.btn_cancel_order_money_no_agree);
        btn_agree = (Button) findViewById(R.id.btn_cancel_order_money_agree);
        noAgreeReasonTv = (TextView) findViewById(R.id.cancel_order_no_agree_reason_tv);
        cancel_order_no_agree_reason_tips_tv = (TextView) findViewById(R.id.cancel_order_no_agree_reason_tips_tv);
        bottomRl = (RelativeLayout) findViewById(R.id.bottomRl);
        //隐藏支付View
        layout_pay_type = (RelativeLayout) findViewById(R.id.layout_pay_type);
        // The payment-type row is always hidden on this seller screen, whatever the order status.
        layout_pay_type.setVisibility(View.GONE);

        userCommonImgLL = (LinearLayout) findViewById(R.id.userCommonImgLL);
        userAddtionImgView = (CommunityArtAndImagesView) findViewById(R.id.userCommonImgView);
    }

    protected void initData() {
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.startActivity(mActivity, buyersId, buyersNike);
            }
        });
        orderType = getIntent().getStringExtra("orderType");
        // Read before payRead so the detail request and the send-goods launches have the id.
        orderID = getIntent().getStringExtra("id");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendGoodsActivity.startActivityForResult(mActivity, orderID, SELL_ORDER_LAUNCH_SUCC_OK);
            }
        });
        //请求
        payRead();

        // The label doubles as a shortcut to shipping, but only while it reads the
        // awaiting-delivery text that bindData sets for status 1.
        tvSendState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.wait_for_delivery_txt).equals(tvSendState.getText().toString())) {
                    SendGoodsActivity.startActivityForResult(mActivity, orderID, SELL_ORDER_LAUNCH_SUCC_OK);
                }
            }
        });
        layoutWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards clicks before the detail has loaded, since the product id comes from the
                // loaded order.
                if (mOrderInfoBean == null) return;
                if (orderClass == 1) {
                    ArtBaseDetailActivity.launchSingleProduct(mActivity, mOrderInfoBean.getpId());
                } else {
                    MarketGoodsDetailActivity.launch(mActivity, mOrderInfoBean.getpId());
                }

            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreeCanclemoney();
            }
        });
        btn_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal happens in NoAgreeCancelActivity; a RESULT_OK return is handled under
                // NOAGREE_ORDER_SUCC_CODE in onActivityResult.
                NoAgreeCancelActivity.startActivityForResult(mActivity, mOrderInfoBean.getoId(), NOAGREE_ORDER_SUCC_CODE);
            }
        });
    }

    /**
     * 确认取消订单提示窗
     */
    private void showAgreeCanclemoney() {
        // The dialog wrapper is created once and reused across clicks, while a fresh content view
        // is inflated on every call.
        if (dialog == null) {
            dialog = new PubDialogUtil(mActivity, 0.75f);
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView tvDialogText = (TextView) contentView.findViewById(R.id.tv_dialog_text);
        TextView tvDialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setVisibility(View.VISIBLE);
        // The title embeds the refund price between two string resources, so mOrderRefundBean must
        // already be loaded.
        tvDialogTitle.setText(getString(R.string.cancel_agree_one_string) + mOrderRefundBean.getPrice() + getString(R.string.cancel_agree_two_string));
        tvDialogText.setText(R.string.cancel_agree_alert_string);

        // The confirm click sends the agree request; only once the server has accepted it does
        // the screen update, post the event and close the activity.
        dialog.showDialog(contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree request is keyed on the intent's orderID, not on the loaded order's
                // oId.
                AgreeCancelMoneyRequestApi api = new AgreeCancelMoneyRequestApi(orderID);
                HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> data, String msg) {
                        showToast(getString(R.string.cancel_agree_string));
                        //刷新数据
                        cancel_bottom_layout.setVisibility(View.GONE);
                        cancel_ordernum1.setVisibility(View.VISIBLE);
                        cancel_orderstate_do.setText(R.string.cancle_money_agree);
                        // The decision time shown is the device's local clock in yyyy-MM-dd
                        // HH:mm:ss, not a server value.
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        cancel_ordertime_apply1.setText(date);
                        OrderListsBean orderListsBean = new OrderListsBean();
                        orderListsBean.setoId(mOrderInfoBean.getoId());
                        // The tag tells event subscribers which change happened; the other tags
                        // used here are "sendGoodsSucc" and "noAgreecancelMoney".
                        orderListsBean.setBaseTag("AgreecancelMoney");
                        EventBus.getDefault().post(orderListsBean);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> data, String msg) {
                        // A server-side failure is passed to the shared header handler with the
                        // response header.
                        HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
                    }
                });
                // The dialog closes as soon as the request is dispatched, without waiting for its
                // response.
                dialog.dismiss();
            }
        }, false, null);
    }

    /**
     * Shows the progress dialog, fetches the order detail, then binds it and starts the countdown.
     */
    private void payRead() {
        showDialog();
        GetMyOrderDetailRequestApi api = new GetMyOrderDetailRequestApi(orderID);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyOrderListBean> data, String msg) {
                hideDialog();
                // The response carries the order and an optional refund record; both are kept in
                // fields because later clicks and the timer read them.
                mOrderInfoBean = data.getData().getOrder();
                mOrderRefundBean = data.getData().getOrderRefund();
                // Binding runs before myTimer, so setTimer's immediate text appears before the
                // timer's first tick and myTimer finds mOrderInfoBean set.
                bindData(mOrderInfoBean, mOrderRefundBean);
                //倒计时
                myTimer(mOrderInfoBean.getType());
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyOrderListBean> data, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);

            }
        });
    }

    /**
     * Fills every section from the order and refund beans. A null field leaves the view's layout
     * default, and the status switch near the end overrides visibilities set earlier.
     */
    private void bindData(OrderInfoBean data, OrderRefundBean orderRefundBean) {
        // The whole refund section exists only when a refund record came back, and the order's
        // attached images are shown only inside it.
        if (orderRefundBean != null) {
            cancelLayout.setVisibility(View.VISIBLE);
            if (orderRefundBean.getRequestTime() != null) {
                cancel_ordertime.setText(orderRefundBean.getRequestTime());
            }
            if (orderRefundBean.getGenre() != null) {
                // Genre "1" and "2" pick one of two refund-kind labels; any other or null genre
                // clears the text.
                if ("1".equals(orderRefundBean.getGenre())) {
                    cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_only);
                } else if ("2".equals(orderRefundBean.getGenre())) {
                    cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_goods);
                } else {
                    cancel_orderState.setText("");
                }
            } else {
                cancel_orderState.setText("");
            }
            if (orderRefundBean.getContent() != null) {
                // Reason codes 1 to 4 map to four preset reasons; any other code leaves the text
                // unchanged.
                int type = orderRefundBean.getContent();
                if (type == 1) {
                    cancel_orderReason.setText(R.string.select_cancle_order_reason1);
                } else if (type == 2) {
                    cancel_orderReason.setText(R.string.select_cancle_order_reason2);
                } else if (type == 3) {
                    cancel_orderReason.setText(R.string.select_cancle_order_reason3);
                } else if (type == 4) {
                    cancel_orderReason.setText(R.string.select_cancle_order_reason4);
                }
            }
            if (data.getImages() != null && data.getImages().size() > 0) {
                userCommonImgLL.setVisibility(View.VISIBLE);
                userAddtionImgView.setViewsData(SellOrderInfoActivity.this, data.getImages(), data.getImages(),
                        null, null, false);
            } else {
                userCommonImgLL.setVisibility(View.GONE);
            }
            if (orderRefundBean.getPrice() != null) {
                cancel_orderPrice.setText(getStringById(R.string.monetary_unit_icon) + orderRefundBean.getPrice());
            }
            // An empty free-text reason hides the whole reasons row rather than showing a blank.
            if (!TextUtils.isEmpty(orderRefundBean.getReason())) {
                cancel_ordernumReason1.setText(orderRefundBean.getReason());
            } else {
                findViewById(R.id.cancle_sell_order_reasons_ll).setVisibility(View.GONE);
            }
            // With no proof images, both the image grid and its caption are hidden.
            if (orderRefundBean.getProof() != null && orderRefundBean.getProof().size() > 0) {
                cancel_order_imageView.setVisibility(View.VISIBLE);
                cancel_order_imageView.setViewsData(mActivity, orderRefundBean.getProof(), orderRefundBean.getProof(), null, null, true);
            } else {
                findViewById(R.id.cancle_order_images_view_tips).setVisibility(View.GONE);
                cancel_order_imageView.setVisibility(View.GONE);
            }
            // Refund state "1" shows the agreed result, "2" the refused result, and any other
            // non-null value hides the decision row; a null state leaves the row as laid out.
            if (orderRefundBean.getRefundState() != null) {
                cancel_ordernum1.setVisibility(View.VISIBLE);
                if (orderRefundBean.getRefundState().equals("1")) {
                    //已同意
                    cancel_ordertime_apply1.setText(orderRefundBean.getRefundTime());
                    cancel_orderstate_do.setText(R.string.cancle_money_agree);

                    cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
                } else if (orderRefundBean.getRefundState().equals("2")) {
                    //已拒绝
                    cancel_ordertime_apply1.setText(orderRefundBean.getRefundTime());
                    cancel_orderstate_do.setText(R.string.cancel_money_message_noagree);
                    cancel_order_pingzheng_tv.setVisibility(View.VISIBLE);
                    cancel_bottom_layout.setVisibility(View.GONE);
                    //拒绝取消不一定是需要卖家提供凭证，所以这个是否显示需要做出处理
                    if (TextUtils.isEmpty(orderRefundBean.getRefundReason())) {
                        cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
                        noAgreeReasonTv.setVisibility(View.GONE);
                    } else {
                        cancel_order_no_agree_reason_tips_tv.setVisibility(View.VISIBLE);
                        noAgreeReasonTv.setVisibility(View.VISIBLE);
                        noAgreeReasonTv.setText(orderRefundBean.getRefundReason());
                    }
                    // With no refusal proofs, the proof caption hides while the image grid keeps
                    // its layout visibility.
                    if (orderRefundBean.getRefundProofs() != null && orderRefundBean.getRefundProofs().size() > 0) {
                        cancle_order_images_view_no_agree.setVisibility(View.VISIBLE);
                        cancle_order_images_view_no_agree.setViewsData(mActivity, orderRefundBean.getRefundProofs(), orderRefundBean.getRefundProofs(), null, null, true);
                    } else {
                        cancel_order_pingzheng_tv.setVisibility(View.GONE);
                    }
                } else {
                    cancel_ordernum1.setVisibility(View.GONE);
                    cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
                }
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        // These null checks keep earlier values and layout text when the server omits a field.
        if (data.getpId() != null) {
            mPId = data.getpId();
        }
        if (data.getOrderContent() != null) {
            beizhu_ly.setVisibility(View.VISIBLE);
            tv_order_beizhu.setText(data.getOrderContent());
        }
        if (data.getBuyerId() != null) {
            buyersId = data.getBuyerId();
        }
        if (data.getType() != null) {
            // Integer.parseInt throws NumberFormatException for non-numeric text, so type must be
            // a plain integer string.
            orderClass = Integer.parseInt(data.getType());
        }
        if (data.getTypeTitle() != null) {
            tvWorkType.setText(data.getTypeTitle());
        }
        if (data.getTitle() != null) {
            tvWorkName.setText(data.getTitle());
        }
        if (data.getImage() != null) {
            CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(data.getImage()).display(workImage);
        }

        if (data.getBuyerNike() != null) {
            tvSellName.setText(data.getBuyerNike());
            buyersNike = data.getBuyerNike();
        }
        if (data.getPrice() != null) {
            tvWorkPrice.setText(data.getPrice());
        }
        if (data.getTotal() != null) {
            tvMoney.setText(data.getTotal());
        }
        // The displayed number is the purchase order number, shown only when the order id is
        // present.
        if (data.getoId() != null) {
            cancel_ordernum.setText(data.getPurOrder());
        }
        if (data.getShipping() != null) {
            tvSendType.setText(data.getShipping());
        }
        // An express number shows the shipping block, but statuses 0, 1 and 6 below hide it again
        // because the switch runs later.
        if (data.getExpressOrder() != null) {
            tvSendNum.setText(data.getExpressOrder());
            layoutSendType.setVisibility(View.VISIBLE);

        } else {
            layoutSendType.setVisibility(View.GONE);
        }
        // The address block shows only for a non-empty consignee name; the name, phone and address
        // texts are filled at the end.
        if (TextUtils.isEmpty(data.getConsignee())) {
            layoutAddress.setVisibility(View.GONE);
        } else {
            layoutAddress.setVisibility(View.VISIBLE);
        }
        if (data.getNum() != null) {
            tvWorkNum1.setText(data.getNum());
        }
        // The status must be a numeric string. Each case sets the state icon, label, submit button
        // and timer visibility, and statuses 0, 2 and 7 also write an initial countdown.
        if (data.getStatus() != null) {
            switch (Integer.parseInt(data.getStatus())) {
                case 0:
                    //待付款
                    img_state.setImageResource(R.mipmap.wait_pay);
                    tvSendState.setText(R.string.wait_for_pay_txt_buy);
                    btnSubmit.setVisibility(View.GONE);
                    layoutSendType.setVisibility(View.GONE);
                    // Status 0 gets an 1800-second payment window measured from the creation time.
                    setTimer(data, 1800);
                    tv_timer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    layoutSendType.setVisibility(View.GONE);
                    //待发货
                    img_state.setImageResource(R.mipmap.wait_send_goods);
                    tvSendState.setText(R.string.wait_for_delivery_txt);
                    tv_timer.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //已发货
                    img_state.setImageResource(R.mipmap.already_send_goods);
                    tvSendState.setText(R.string.delivered_txt);
                    btnSubmit.setVisibility(View.GONE);
                    tv_timer.setVisibility(View.VISIBLE);
                    // Status 2 gets a 1,296,000-second window, 15 days, measured from the send
                    // time.
                    setTimer(data, 24 * 60 * 60 * 15);
                    break;
                case 3:
                    //已成功
                    img_state.setImageResource(R.mipmap.order_sucss);
                    tvSendState.setText(R.string.order_finish_txt);
                    tv_timer.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    break;
                case 4:
                    //退款中
                    img_state.setImageResource(R.mipmap.cancel_pay_ing);
                    tvSendState.setText(R.string.wait_for_reimburse_txt);
                    tv_timer.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    break;
                case 5:
                    //已退款
                    img_state.setImageResource(R.mipmap.order_refunded_icon);
                    tvSendState.setText(R.string.reimburse_finish_txt);
                    tv_timer.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    break;
                case 6:
                    layoutSendType.setVisibility(View.GONE);
                    img_state.setImageResource(R.mipmap.cancel_order);
                    tvSendState.setText(R.string.canceled_txt);
                    tv_timer.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    break;
                // Status 7 shows the comment, refund and agree/refuse sections and the submit
                // button, even if the refund branch above hid the bottom buttons.
                case 7:
                    img_state.setImageResource(R.mipmap.cancel_pay_wating);
                    tvSendState.setText(R.string.canceled_order_state);
                    commotLayout.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.VISIBLE);
                    tv_timer.setVisibility(View.VISIBLE);
                    cancel_bottom_layout.setVisibility(View.VISIBLE);
                    //默认有三天的可用时间
                    setTimer(data, 24 * 60 * 60 * 3);
                    break;
            }
        }
        if (data.getCreateTime() != null) {
            // getCreateTime is read as epoch seconds elsewhere in this class; here it is formatted
            // for the order-time row.
            String date = TimeUtil.getSimpleTimeSecond(data.getCreateTime());
            cancel_ordertime_apply.setText(date);
        }
        if (data.getConsignee() != null) {
            tvCollectName.setText(data.getConsignee());
        }
        if (data.getPhone() != null) {
            tvCollectPhone.setText(data.getPhone());
        }
        if (data.getAddress() != null) {
            tvCollectAddress.setText(data.getAddress());
        }
    }

    /**
     * Handles returns from shipping and refusal; both post an OrderListsBean event for the loaded
     * order and close this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing here.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Shipping success does not call setResult, so a caller waiting on a result gets its
            // default code.
            case SELL_ORDER_LAUNCH_SUCC_OK: {
                //出售订单更新数据
                OrderListsBean orderListsBean = new OrderListsBean();
                orderListsBean.setoId(mOrderInfoBean.getoId());
                orderListsBean.setBaseTag("sendGoodsSucc");
                EventBus.getDefault().post(orderListsBean);
                finish();
            }
            break;
            case NOAGREE_ORDER_SUCC_CODE:
                //相当于取消订单的是一个成功状态
                setResult(RESULT_OK);
                OrderListsBean orderListsBean = new OrderListsBean();
                orderListsBean.setoId(mOrderInfoBean.getoId());
                orderListsBean.setBaseTag("noAgreecancelMoney");
                EventBus.getDefault().post(orderListsBean);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is copied to a local before cancelling, because the timer thread can also null
        // it when the deadline passes.
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
        // Drops queued countdown messages so none updates the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 生成倒计时
     *
     * @param type 订单类型
     */
    private void myTimer(String type) {
        // Starts at most one timer; it ticks every 1000 ms with no initial delay, and a missing
        // order leaves no timer running.
        if (timer == null) {
            if (mOrderInfoBean == null)
                return;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The deadline is computed once: status 7 uses the refund request time plus 3
                    // days, status 2 the send time plus 15 days, and any other status the creation
                    // time plus 30 minutes.
                    if (createOrderDate == 0) {
                        if ("7".equals(mOrderInfoBean.getStatus())) {
                            createOrderDate = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(), "yyyy-MM-dd HH:mm:ss");
                            createOrderDate += 3 * 24 * 60 * 60 * 1000;
                        } else if ("2".equals(mOrderInfoBean.getStatus())) {
                            //这里需要用到mOrderInfoBean
                            createOrderDate = DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                            // The int product 1,296,000,000 stays below Integer.MAX_VALUE and is
                            // added to a long; the 3-day product is 259,200,000.
                            createOrderDate += 24 * 60 * 60 * 15 * 1000;
                        } else
                            //创建订单时间 + 30分钟 = 支付时限
                            createOrderDate = Long.parseLong(mOrderInfoBean.getCreateTime() + "000") + 30 * 60 * 1000;
                    }
                    if (createOrderDate != 0) {
                        long serverMillis = System.currentTimeMillis();
                        // Time is measured against the device clock, so a skewed clock shifts the
                        // countdown.
                        if (createOrderDate > serverMillis) {
                            long time = createOrderDate - serverMillis;
                            if (mOrderInfoBean.getStatus().equals("2") || "7".equals(mOrderInfoBean.getStatus())) {
                                // For example, 90,061,000 ms left gives 1 day, 1 hour and 1
                                // minute; seconds are not computed in this branch.
                                days = time / (1000 * 60 * 60 * 24);
                                hour = (time - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                minutes = (time - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (60 * 1000);
                                handler.sendEmptyMessage(MsgTime);
                            } else {
                                // For example, 125,000 ms left gives 2 minutes and 5 seconds.
                                minutes = time / (1000 * 60);
                                seconds = (time % (1000 * 60)) / 1000;
                                handler.sendEmptyMessage(MsgTime);
                            }
                        } else {
                            // After the deadline the timer cancels itself and clears the field, so
                            // later ticks never run.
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
     * 设置支付时间
     */
    private void setTimer(OrderInfoBean data, int second) {
        // Writes the countdown once, synchronously, while binding. second is the window length in
        // seconds, and its value (1800, 3 days or 15 days) picks the text format.
        long nowTime = System.currentTimeMillis();// 现在的时间
        if ("7".equals(data.getStatus())) {
            phpTime = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(), "yyyy-MM-dd HH:mm:ss") / 1000;
        } else if ("2".equals(data.getStatus())) {
            phpTime = DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(), "yyyy-MM-dd HH:mm:ss") / 1000;
        } else
            //服务器创建订单的时间（单位是秒）
            phpTime = Integer.parseInt(data.getCreateTime());

        // time is the number of seconds elapsed since the window opened.
        long time = nowTime / 1000 - phpTime;
        // Once the window has passed, nothing is written and the timer view keeps its layout text.
        if (time <= second) {
            //待付款
            if (second == 1800) {
                // For example, 1000 seconds elapsed leaves 800, shown as 13 minutes and 20
                // seconds.
                long remain = second - time;
                long min = remain / 60;
                long sec = remain % 60;
                if (min < 0) min = 0;
                if (sec < 0) sec = 0;
                tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + min + getResources().getString(R.string.to_pay_of_min_txt) + sec + getResources().getString(R.string.to_pay_of_sec_txt));
            } else if (second == 24 * 60 * 60 * 3) {
                // For example, 90,000 seconds elapsed of 259,200 leaves 169,200: 1 day, 23 hours
                // and 0 minutes.
                days = (second - time) / (60 * 60 * 24);
                hour = (second - time - days * (60 * 60 * 24)) / (60 * 60);
                minutes = (second - time - days * (60 * 60 * 24) - hour * (60 * 60)) / 60;
                if (days < 0) days = 0;
                if (hour < 0) hour = 0;
                if (minutes < 0) minutes = 0;
                if (days == 0) {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                } else {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                }
            } else if (second == 24 * 60 * 60 * 15) {
                //已发货的时间
                days = (second - time) / (60 * 60 * 24);
                hour = (second - time - days * (60 * 60 * 24)) / (60 * 60);
                minutes = (second - time - days * (60 * 60 * 24) - hour * (60 * 60)) / 60;
                if (days < 0) days = 0;
                if (hour < 0) hour = 0;
                if (minutes < 0) minutes = 0;
                if (days == 0) {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                } else {
                    tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                }
            }
        }
    }
}
