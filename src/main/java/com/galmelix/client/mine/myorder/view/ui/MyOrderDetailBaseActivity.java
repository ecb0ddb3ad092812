/*
 * Shows one order's details by fetching them from the server on each resume and placing one of
 * three detail fragments in the container, chosen by order type and by whether the user is the
 * buyer or the seller. The fragment's buttons call back through the FragmentClick methods, and
 * most of them read the fetched MyOrderListBean, so they only work after a fetch has succeeded.
 * Results of cancelling, shipping, receiving and refunding are broadcast on EventBus as an
 * OrderListsBean carrying the order id and a tag string, and usually end the screen. The screen
 * also listens for an OrderBusBean "continue" event to refetch. Sub-screens opened for a result
 * report back through onActivityResult using request codes 1 to 3.
 */
package com.galmelix.client.mine.myorder.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.OrderBusBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.databinding.ActivityOrderDetailBinding;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.order.SetcancelOrderRequestApi;
import com.galmelix.client.httpApi.order.SetcancelOrderTrueRequestApi;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.httpApi.pay.ContractCancelOrderApi;
import com.galmelix.client.httpApi.pay.ContractRefundDepositApi;
import com.galmelix.client.httpApi.pay.GetMyOrderDetailRequestApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.view.callback.FragmentClick;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.ui.market.MarketGoodPayActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.market.MarketOptimalGoodsPayActivity;
import com.galmelix.client.ui.market.OptimalRepaymentActivity;
import com.galmelix.client.ui.user.ApplyToCancleMoney;
import com.galmelix.client.ui.user.NoAgreeCancelActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderDetailBaseActivity extends BaseDataBindingActivity implements View.OnClickListener, FragmentClick {
    /**
     * Null until bindLayout runs; initView and the fragment transactions in getOrderInfo
     * dereference it.
     */
    private ActivityOrderDetailBinding binding;
    /**
     * Taken from the "id" extra and used only to request the order detail.
     */
    private String orderId;
    /**
     * Defaults to true when the extra is absent. For non-contract orders it picks the buyer or
     * seller fragment, and in chat and jumpUserPage it picks which party is the counterpart.
     */
    private boolean isBuy;
    /**
     * Request code for SendGoodsActivity, matched in onActivityResult.
     */
    private final int SELL_ORDER_LAUNCH_SUCC_OK = 1;
    /**
     * Latest order detail from the server, replaced on each successful fetch. It is null before
     * the first success, and only cancelOrder guards against that.
     */
    private MyOrderListBean mOrderInfoBean;
    /**
     * Request code for ApplyToCancleMoney; its RESULT_OK broadcasts "cancelMoney" and closes the
     * screen.
     */
    private static final int CANCLE_ORDER_SUCC_CODE = 2;
    /**
     * Request code for NoAgreeCancelActivity; its RESULT_OK passes RESULT_OK on to this screen's
     * caller before closing.
     */
    public static final int NOAGREE_ORDER_SUCC_CODE = 3;
    private FragmentManager fragmentManager;
    /**
     * Created lazily on the first notify prompt and reused afterwards.
     */
    private PubDialogUtil dialog;
    /**
     * Created lazily by initAlertDialog and reused for both authentication tips.
     */
    private PubDialogUtil alertDialog;
    /**
     * Passed only to the two buyer-side fragments; the seller fragment never receives it.
     */
    private boolean hideAddress;

    @Override
    public void bindLayout() {
        // Inflates the order detail layout and keeps the binding, whose header and fmContainer the
        // rest of the class uses.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
    }

    @Override
    public void initView() {
        // Only the title is set on the header; HeaderClickHandle receives this activity.
        MvvmHeaderXmlBean mvvmHeaderXmlBean = new MvvmHeaderXmlBean();
        mvvmHeaderXmlBean.setTitle(getString(R.string.label_order_detail));
        binding.header.setHeader(mvvmHeaderXmlBean);
        binding.header.setClickHandle(new HeaderClickHandle(this));
    }

    @Override
    public void initData() {
        // Both launchers put "id" and "isBuy", but only the four-argument startActivity puts
        // "hideAddress", so the other launchers leave it false.
        orderId = getIntent().getStringExtra("id");
        isBuy = getIntent().getBooleanExtra("isBuy", true);
        hideAddress = getIntent().getBooleanExtra("hideAddress", false);
        // Registration is what lets addGalleryProcess receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled here, and it closes the screen.
        if (v == binding.header.actionBarLeftBtn) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the dialog and the fragment swap that follow can touch views
     * directly. Events whose tag is not "continue", and null events, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(OrderBusBean event) {
        if (event == null) {
            return;
        }
        if ("continue".equals(event.getBaseTag())) {
            showDialog(getString(R.string.Order_refreshing_txt));
            getOrderInfo();
        }
    }

    /**
     * Fetches the detail for orderId, stores it in mOrderInfoBean and replaces the container's
     * fragment. For example, orderType "1" gets the contract fragment whatever isBuy is, while any
     * other orderType gets the buyer normal fragment when isBuy is true and the seller normal
     * fragment otherwise.
     */
    private void getOrderInfo() {
        showDialog();
        GetMyOrderDetailRequestApi api = new GetMyOrderDetailRequestApi(orderId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MyOrderListBean> result, String msg) {
                hideDialog();
                mOrderInfoBean = result.getData();
                if ("1".equals(mOrderInfoBean.getOrder().getOrderType())) {
                    MyOrderDetailBuyerContractFragment pickMyFavoriteFragment = MyOrderDetailBuyerContractFragment.newInstance(mOrderInfoBean, isBuy, hideAddress);
                    // Replace keeps a single fragment in the container across refetches.
                    // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                    // if the response arrives after the activity's state was saved.
                    fragmentManager.beginTransaction().replace(binding.fmContainer.getId(), pickMyFavoriteFragment).commitAllowingStateLoss();
                } else {
                    if (isBuy) {
                        MyOrderDetailBuyerNormalFragment pickMyFavoriteFragment = MyOrderDetailBuyerNormalFragment.newInstance(mOrderInfoBean, isBuy, hideAddress);
                        fragmentManager.beginTransaction().replace(binding.fmContainer.getId(), pickMyFavoriteFragment).commitAllowingStateLoss();
                    } else {
                        MyOrderDetailSellerNormalFragment pickMyFavoriteFragment = MyOrderDetailSellerNormalFragment.newInstance(mOrderInfoBean);
                        fragmentManager.beginTransaction().replace(binding.fmContainer.getId(), pickMyFavoriteFragment).commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Each failure path hides the loading dialog first, then lets HandleExceptionUtil
                // report the exception or the server's error header.
                hideDialog();
                HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyOrderListBean> header, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; cancelled sub-screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELL_ORDER_LAUNCH_SUCC_OK:
                    // After shipping, the screen stays open and only broadcasts "sendGoodsSucc";
                    // the onResume that follows refetches and redraws the new state.
                    OrderListsBean orderListsBean = new OrderListsBean();
                    orderListsBean.setoId(mOrderInfoBean.getOrder().getoId());
                    orderListsBean.setBaseTag("sendGoodsSucc");
                    EventBus.getDefault().post(orderListsBean);
                    break;
                case CANCLE_ORDER_SUCC_CODE:
                    OrderListsBean orderListsBean1 = new OrderListsBean();
                    orderListsBean1.setoId(mOrderInfoBean.getOrder().getoId());
                    orderListsBean1.setBaseTag("cancelMoney");
                    EventBus.getDefault().post(orderListsBean1);
                    finish();
                    break;
                case NOAGREE_ORDER_SUCC_CODE:
                    // setResult runs before finish so the caller that opened this screen for a
                    // result sees RESULT_OK.
                    setResult(RESULT_OK);
                    OrderListsBean orderListsBean3 = new OrderListsBean();
                    orderListsBean3.setoId(mOrderInfoBean.getOrder().getoId());
                    orderListsBean3.setBaseTag("noAgreecancelMoney");
                    EventBus.getDefault().post(orderListsBean3);
                    finish();
                    break;
            }
        }
    }


    /**
     * Sends the given state for the current order. On success it always broadcasts
     * "receiveGoodsSucc" whatever state was sent, returns RESULT_OK and closes the screen; the
     * only caller passes "3".
     */
    private void setOrderstate(final String states) {
        SetshipOrderRequestApi request = new SetshipOrderRequestApi(mOrderInfoBean.getOrder().getoId(), states);
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> data, String msg) {
                OrderListsBean orderListsBean = new OrderListsBean();
                orderListsBean.setoId(mOrderInfoBean.getOrder().getoId());
                orderListsBean.setBaseTag("receiveGoodsSucc");
                EventBus.getDefault().post(orderListsBean);
                setResult(Activity.RESULT_OK);
                finish();
            }


            @Override
            public void onError(Throwable ex) {
                HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> header, String msg) {
                HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
            }
        });
    }

    @Override
    public void jumpDetail(String workId, boolean isBaoshi) {
        // workId is not used; the destination depends on the order's type. Type "1" opens the
        // artwork detail, "999999" opens the picture story, and any other type opens the goods
        // detail in mode 2 when isBaoshi is true, or mode 1 otherwise.
        if ("1".equals(mOrderInfoBean.getOrder().getType())) {
            ArtBaseDetailActivity.launchSingleProduct(this, mOrderInfoBean.getOrder().getpId());
        } else if ("999999".equals(mOrderInfoBean.getOrder().getType())) {
            PicStoryDetailsActivity.launch(this, mOrderInfoBean.getOrder().getpId());
        } else if (isBaoshi) {
            MarketGoodsDetailActivity.launch(MyOrderDetailBaseActivity.this, mOrderInfoBean.getOrder().getpId(), 2);
        } else {
            MarketGoodsDetailActivity.launch(MyOrderDetailBaseActivity.this, mOrderInfoBean.getOrder().getpId(), 1);
        }
    }

    @Override
    public void expressDoneConfirm() {
        setOrderstate("3");
    }

    @Override
    public void chat(String workId, String workCoverUrl) {

        // Both arguments are ignored. A buyer chats with the seller and a seller with the buyer,
        // using the id and nickname stored on the order.
        if (isBuy) {
            ChatActivity.startActivity(this, mOrderInfoBean.getOrder().getSellerId(), mOrderInfoBean.getOrder().getSellerNike());
        } else {
            ChatActivity.startActivity(this, mOrderInfoBean.getOrder().getBuyerId(), mOrderInfoBean.getOrder().getBuyerNike());
        }
    }

    @Override
    public void continuePay(String price) {
        // price is ignored. Contract orders (orderType "1") with contractStatus "0" go straight to
        // the contract pay screen, while other contract statuses first need the buyer's
        // authentication check. Non-contract orders go to getCollectOrder when type is "1", and to
        // the goods pay screen otherwise.
        if ("1".equals(mOrderInfoBean.getOrder().getOrderType())) {
            if ("0".equals(mOrderInfoBean.getOrder().getContractStatus())) {
                MarketOptimalGoodsPayActivity.launch(this, mOrderInfoBean.getOrder().getpId(), mOrderInfoBean.getOrder().getoId());
            } else {
                lookMemberInfo(2);
            }
        } else {
            if ("1".equals(mOrderInfoBean.getOrder().getType())) {
                getCollectOrder();
            } else {
                MarketGoodPayActivity.launch(this, mOrderInfoBean.getOrder().getpId(), mOrderInfoBean.getOrder().getoId());
            }
        }
    }

    @Override
    public void cancelOrder() {
        // Returns without feedback when no detail has loaded yet.
        if (mOrderInfoBean == null) {
            return;
        }
        // Three endpoints are used: the contract cancel for orderType "1", SetcancelOrder for
        // other orders of type "1", and SetcancelOrderTrue for the rest. All three handle success
        // identically: RESULT_OK, a "cancelOrderUser" broadcast, then finish.
        if ("1".equals(mOrderInfoBean.getOrder().getOrderType())) {
            ContractCancelOrderApi api = new ContractCancelOrderApi(mOrderInfoBean.getOrder().getoId());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MyorderListBean> data, String msg) {
                    setResult(Activity.RESULT_OK);
                    OrderListsBean orderListsBean = new OrderListsBean();
                    orderListsBean.setoId(mOrderInfoBean.getOrder().getoId());
                    orderListsBean.setBaseTag("cancelOrderUser");
                    EventBus.getDefault().post(orderListsBean);
                    finish();
                }


                @Override
                public void onError(Throwable ex) {
                    HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
                }

                @Override
                public void onFailed(GalleryBaseModel<MyorderListBean> header, String msg) {
                    HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
                }
            });
        } else {
            // The explicit null check stands in for the null-safe "1".equals form used elsewhere;
            // a null type falls through to SetcancelOrderTrue.
            if (mOrderInfoBean.getOrder().getType() != null && mOrderInfoBean.getOrder().getType().equals("1")) {
                SetcancelOrderRequestApi request = new SetcancelOrderRequestApi(mOrderInfoBean.getOrder().getoId(), UserInfoUtil.getInstance().getAccountid());
                HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> data, String msg) {
                        setResult(Activity.RESULT_OK);
                        OrderListsBean orderListsBean = new OrderListsBean();
                        orderListsBean.setoId(mOrderInfoBean.getOrder().getoId());
                        orderListsBean.setBaseTag("cancelOrderUser");
                        EventBus.getDefault().post(orderListsBean);
                        finish();
                    }


                    @Override
                    public void onError(Throwable ex) {
                        HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> header, String msg) {
                        HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
                    }
                });
            } else {
                SetcancelOrderTrueRequestApi request = new SetcancelOrderTrueRequestApi(mOrderInfoBean.getOrder().getoId(), UserInfoUtil.getInstance().getAccountid());
                HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> data, String msg) {
                        setResult(Activity.RESULT_OK);
                        OrderListsBean orderListsBean = new OrderListsBean();
                        orderListsBean.setoId(mOrderInfoBean.getOrder().getoId());
                        orderListsBean.setBaseTag("cancelOrderUser");
                        EventBus.getDefault().post(orderListsBean);
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> header, String msg) {
                        HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void applyRefund() {
        // The result returns through onActivityResult under CANCLE_ORDER_SUCC_CODE.
        ApplyToCancleMoney.startActivityForResult(this, mOrderInfoBean.getOrder().getoId(), CANCLE_ORDER_SUCC_CODE);
    }

    @Override
    public void notifySend() {
        // No request is sent here. The loading dialog shows for 200 ms, then the handler replaces
        // it with the notify prompt; the message code 1 is not checked by the handler.
        showDialog();
        handler.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    public void send() {
        // Contract orders can ship only after lookMemberInfo(1) confirms the buyer's
        // authentication, while normal orders open the shipping screen directly.
        if ("1".equals(mOrderInfoBean.getOrder().getOrderType())) {
            lookMemberInfo(1);
        } else {
            SendGoodsActivity.startActivityForResult(this, mOrderInfoBean.getOrder().getoId(), SELL_ORDER_LAUNCH_SUCC_OK);
        }
    }

    @Override
    public void contactService() {
        String phone = "4000000000";
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                "tel:" + phone));
        // ACTION_CALL needs CALL_PHONE. Without it, the permission is requested under code 17 and
        // the call is placed later by onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 17);
            return;
        }
        startActivity(intent);
    }

    @Override
    public void applyRefundDeposit() {
        // On success the server's message is shown and the order is refetched so the fragment
        // reflects the new state; the screen stays open.
        showDialog();
        ContractRefundDepositApi contractRefundDepositApi = new ContractRefundDepositApi(mOrderInfoBean.getOrder().getoId());
        HttpEngine.getInstance().doHttpRequest(contractRefundDepositApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> result, String msg) {
                hideDialog();
                showToast(result.getResHeader().getMessage());
                getOrderInfo();
            }

            @Override
            public void onError(Throwable ex) {
                hideDialog();
                HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> header, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
            }
        });
    }

    @Override
    public void refundReject() {
        // The result returns through onActivityResult under NOAGREE_ORDER_SUCC_CODE.
        NoAgreeCancelActivity.startActivityForResult(this, mOrderInfoBean.getOrder().getoId(), NOAGREE_ORDER_SUCC_CODE);
    }


    /**
     * 获取订单信息
     */
    private void getCollectOrder() {
        // The loading dialog cannot be dismissed while the collection order is requested. When the
        // returned method is "paySuccess" the success page opens; otherwise the bean gets this
        // order's pId and oId and the pay screen opens with the "continue" tag.
        showDialogNotCanDismiss("");
        GetWorksAddOrderRequestApi api = new GetWorksAddOrderRequestApi(mOrderInfoBean.getOrder().getpId(), UserInfoUtil.getInstance().getAccountid(), mOrderInfoBean.getOrder().getoId());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> result, String msg) {

                hideDialog();
                IGalleryCollectionOrderBean iGalleryCollectionOrderBean = result.getData();
                String ruleData = iGalleryCollectionOrderBean.getMethod();
                if ("paySuccess".equals(ruleData)) {
                    PaySuccActivity.startActivity(MyOrderDetailBaseActivity.this, MyOrderDetailBaseActivity.this.getResources().getString(R.string.Collection_of_success), "");
                } else {
                    iGalleryCollectionOrderBean.setWorksId(mOrderInfoBean.getOrder().getpId());
                    iGalleryCollectionOrderBean.setoId(mOrderInfoBean.getOrder().getoId());
                    IGalleryNewWorksCollectPayActivity.launch(MyOrderDetailBaseActivity.this, iGalleryCollectionOrderBean, "continue");
                }
            }

            @Override
            public void onError(Throwable ex) {
                hideDialog();
                HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> header, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
            }
        });
    }


    /**
     * Does not put "hideAddress", so the detail opened this way shows the address.
     */
    public static void startActivityForResult(Activity activity, String orderId, boolean isBuy, int requestCode) {
        Intent intent = new Intent(activity, MyOrderDetailBaseActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("isBuy", isBuy);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, boolean isBuy, String orderId) {
        Intent intent = new Intent(context, MyOrderDetailBaseActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", orderId);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, boolean isBuy, String orderId, boolean hideAddress) {
        Intent intent = new Intent(context, MyOrderDetailBaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", orderId);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("hideAddress", hideAddress);
        context.startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 17, used by contactService, is handled. The permission is checked again before
        // startActivity, and a denial or an empty result shows a toast.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String phone = "4000000000";
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                        "tel:" + phone));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                showToast(getString(R.string.phone_call_reject));
            }
        }
    }


    /**
     * Created with the no-argument constructor while the activity is constructed, so messages run
     * on that thread's looper. Every message, whatever its code, shows the notify prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNotifyDialog();
        }
    };

    private void showNotifyDialog() {
        // Hides the loading dialog from notifySend before showing the prompt. A fresh view is
        // inflated each time, and the cancel and bottom OK buttons are hidden, so only the
        // listener passed here dismisses it.
        hideDialog();
        if (dialog == null) {
            dialog = new PubDialogUtil(this);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView tv_dialog_text = (TextView) view.findViewById(R.id.tv_dialog_text);
        tv_dialog_text.setText(R.string.send_notify_tips);
        dialog.btnCacle.setVisibility(View.GONE);
        dialog.btnOkBottom.setVisibility(View.GONE);
        dialog.showDialog(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dialog.dismiss();
            }
        },false,null);
    }

    @Override
    protected void onResume() {
        // Refetching on every resume covers the first load and the return from any screen this one
        // launched, so the fragment is replaced each time.
        super.onResume();
        getOrderInfo();
    }

    /**
     * Looks up the order's buyer, even when called for the seller's shipping step. Authens "2"
     * lets the action go ahead: type 1 opens the shipping screen and any other type opens the
     * repayment screen. Other values show the matching tip in initAlertDialog.
     */
    private void lookMemberInfo(int type) {
        showDialogNotCanDismiss("");
        GetArtistInfoRequestApi request = new GetArtistInfoRequestApi(mOrderInfoBean.getOrder().getBuyerId(), UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> result, String msg) {
                // Callbacks that arrive while the activity is finishing stop before touching
                // dialogs or starting screens; the check repeats after hideDialog.
                if (isFinishing()) return;
                hideDialog();
                if (isFinishing()) return;
                UserNewInfo dataBean = result.getData();
                UserBean mMember = dataBean.getMember();
                if (type == 1) {
                    if ("2".equals(mMember.getAuthens())) {
                        SendGoodsActivity.startActivityForResult(MyOrderDetailBaseActivity.this, mOrderInfoBean.getOrder().getoId(), SELL_ORDER_LAUNCH_SUCC_OK);
                    } else {
                        initAlertDialog(type);
                    }
                } else {
                    if ("2".equals(mMember.getAuthens())) {
                        OptimalRepaymentActivity.launch(MyOrderDetailBaseActivity.this, mOrderInfoBean.getOrder().getpId(), mOrderInfoBean.getOrder().getoId());
                    } else {
                        initAlertDialog(type);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isFinishing()) return;
                hideDialog();
                HandleExceptionUtil.handleException(ex, MyOrderDetailBaseActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> header, String msg) {
                if (isFinishing()) return;
                hideDialog();
                HandleExceptionUtil.handleException(header.getResHeader(), MyOrderDetailBaseActivity.this);
            }
        });
    }

    private void initAlertDialog(int type) {
        hideDialog();
        if (alertDialog == null) {
            alertDialog = new PubDialogUtil(this);
        }
        View view = getLayoutInflater().inflate(R.layout.contract_alert_dialog, null);
        TextView tip = view.findViewById(R.id.tv_sign_tips);
        // Type 1 shows the shipping tip and any other type shows the repayment tip.
        if (type == 1) {
            tip.setText(R.string.send_user_authens_check_tips);
        } else {
            tip.setText(R.string.contract_repay_check_alert_tips);
        }
        // Both built-in buttons are hidden, so the layout's confirmTv is the only way to close
        // this dialog.
        alertDialog.btnCacle.setVisibility(View.GONE);
        alertDialog.btnOk.setVisibility(View.GONE);
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.showDialog(view, null, false, false, null);
    }

    @Override
    public void jumpUserPage() {
        // Opens the counterpart's profile: the seller for a buyer, the buyer for a seller. The -1
        // and "" arguments are passed as they are.
        if (isBuy) {
            UserDetailInfoActivity.launch(this, mOrderInfoBean.getOrder().getSellerId(), -1, "");
        } else {
            UserDetailInfoActivity.launch(this, mOrderInfoBean.getOrder().getBuyerId(), -1, "");
        }
    }
}
