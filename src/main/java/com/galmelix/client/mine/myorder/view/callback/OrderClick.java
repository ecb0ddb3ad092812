/*
 * Handles the action buttons on an order detail screen: continuing payment, cancelling, applying
 * for or rejecting a refund, confirming receipt, shipping and agreeing to a refund. Each public
 * method reads ids and type flags from a MyOrderDetailUnPayXmlBean. It then either launches
 * another screen or sends a request through HttpEngine, and sends errors to HandleExceptionUtil.
 * After a successful cancel or receipt confirmation it posts an OrderListsBean carrying the order
 * id and a tag on the default EventBus, then finishes the host activity with RESULT_OK. Agreeing
 * to a refund posts an event and updates the bound beans but keeps the screen open.
 */
package com.galmelix.client.mine.myorder.view.callback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.order.SetcancelOrderRequestApi;
import com.galmelix.client.httpApi.order.SetcancelOrderTrueRequestApi;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.httpApi.pay.AgreeCancelMoneyRequestApi;
import com.galmelix.client.httpApi.pay.ContractCancelOrderApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailUnPayXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderRefundInfoXmlBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.market.MarketGoodPayActivity;
import com.galmelix.client.ui.market.MarketOptimalGoodsPayActivity;
import com.galmelix.client.ui.user.ApplyToCancleMoney;
import com.galmelix.client.ui.user.NoAgreeCancelActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OrderClick {
    /**
     * Host screen used for context, resources, the loading dialog, screen results and as the
     * caller of every launched screen; it is held for this object's whole life.
     */
    private BaseDataBindingActivity activity;
    /**
     * Refund-agreement prompt, created on the first showAgreeCanclemoney call with the 0.75f
     * argument and reused on later calls.
     */
    private PubDialogUtil dialog;
    /**
     * Alert for an authens value other than "2", created on first use in initAlertDialog and
     * reused after that.
     */
    private PubDialogUtil alertDialog;

    public OrderClick(BaseDataBindingActivity activity) {
        this.activity = activity;
    }


    /**
     * The checks run in this order: orderType "1" opens the optimal-goods pay screen whatever the
     * type. Otherwise type "1" first fetches the collection order through getCollectOrder, and any
     * other type opens the market pay screen. A null value never matches because equals is called
     * on the literal. Example: orderType "0" with type "1" goes to getCollectOrder.
     */
    public void continuePay(MyOrderDetailUnPayXmlBean unPayXmlBean) {
        if ("1".equals(unPayXmlBean.getOrderType())) {
            MarketOptimalGoodsPayActivity.launch(activity, unPayXmlBean.getpId(), unPayXmlBean.getoId());
        } else {
            if ("1".equals(unPayXmlBean.getType())) {
                getCollectOrder(unPayXmlBean);
            } else {
                MarketGoodPayActivity.launch(activity, unPayXmlBean.getpId(), unPayXmlBean.getoId());
            }
        }
    }

    ///cancelOrder
    public void cancelOrder(final MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // Picks one of three cancel requests. orderType "1" sends only the order id to the
        // contract cancel API. Otherwise type "1" uses SetcancelOrderRequestApi, and any other
        // type uses SetcancelOrderTrueRequestApi, both with the current account id. All three
        // success handlers do the same work.
        if ("1".equals(unPayXmlBean.getOrderType())) {
            ContractCancelOrderApi api = new ContractCancelOrderApi(unPayXmlBean.getoId());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                    // RESULT_OK is set before finish so the calling screen receives it. The posted
                    // bean carries only the order id and the "cancelOrderUser" tag.
                    activity.setResult(Activity.RESULT_OK);
                    OrderListsBean contractListsBean = new OrderListsBean();
                    contractListsBean.setoId(unPayXmlBean.getoId());
                    contractListsBean.setBaseTag("cancelOrderUser");
                    EventBus.getDefault().post(contractListsBean);
                    activity.finish();
                }

                @Override
                public void onError(Throwable throwable) {
                    HandleExceptionUtil.handleException(throwable, activity);
                }

                @Override
                public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                    HandleExceptionUtil.handleException(response.getResHeader(), activity);
                }
            });
        } else {
            // The explicit null check sends a missing type to the SetcancelOrderTrueRequestApi
            // branch instead of throwing.
            if (unPayXmlBean.getType() != null && unPayXmlBean.getType().equals("1")) {
                SetcancelOrderRequestApi setcancelOrderRequestApi = new SetcancelOrderRequestApi(unPayXmlBean.getoId(), UserInfoUtil.getInstance().getAccountid());
                HttpEngine.getInstance().doHttpRequest(setcancelOrderRequestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                        activity.setResult(Activity.RESULT_OK);
                        OrderListsBean myOrderListsBean = new OrderListsBean();
                        myOrderListsBean.setoId(unPayXmlBean.getoId());
                        myOrderListsBean.setBaseTag("cancelOrderUser");
                        EventBus.getDefault().post(myOrderListsBean);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HandleExceptionUtil.handleException(throwable, activity);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                        HandleExceptionUtil.handleException(response.getResHeader(), activity);
                    }
                });
            } else {
                SetcancelOrderTrueRequestApi setcancelOrderTrueRequestApi = new SetcancelOrderTrueRequestApi(unPayXmlBean.getoId(), UserInfoUtil.getInstance().getAccountid());
                HttpEngine.getInstance().doHttpRequest(setcancelOrderTrueRequestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                        activity.setResult(Activity.RESULT_OK);
                        OrderListsBean myOrderListsBean = new OrderListsBean();
                        myOrderListsBean.setoId(unPayXmlBean.getoId());
                        myOrderListsBean.setBaseTag("cancelOrderUser");
                        EventBus.getDefault().post(myOrderListsBean);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HandleExceptionUtil.handleException(throwable, activity);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                        HandleExceptionUtil.handleException(response.getResHeader(), activity);
                    }
                });
            }
        }
    }

    public void applyRefund(final MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // Request code 2 lets the host activity tell this result apart from the ship screen (1)
        // and the reject screen (3).
        ApplyToCancleMoney.startActivityForResult(activity, unPayXmlBean.getoId(), 2);
    }

    public void refundReject(final MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // Opens the refund rejection screen for a result with request code 3.
        NoAgreeCancelActivity.startActivityForResult(activity, unPayXmlBean.getoId(), 3);
    }

    private void getCollectOrder(final MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // The loading dialog cannot be dismissed by the user, so every callback below hides it
        // first.
        activity.showDialogNotCanDismiss("");
        // Asks for the collection order that matches this work (pId), the current account and this
        // order.
        GetWorksAddOrderRequestApi getWorksAddOrderRequestApi = new GetWorksAddOrderRequestApi(unPayXmlBean.getpId(), UserInfoUtil.getInstance().getAccountid(), unPayXmlBean.getoId());
        HttpEngine.getInstance().doHttpRequest(getWorksAddOrderRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> response, String message) {
                activity.hideDialog();
                IGalleryCollectionOrderBean orderBean = response.getData();
                // A method of "paySuccess" opens the success page with the collection-success
                // text. Any other value continues to the collection pay screen.
                if ("paySuccess".equals(orderBean.getMethod())) {
                    PaySuccActivity.startActivity(activity, activity.getResources().getString(R.string.Collection_of_success), "");
                } else {
                    // Copies the work and order ids from the detail bean onto the response bean,
                    // so the pay screen gets them together with the rest of the order data in
                    // "continue" mode.
                    orderBean.setWorksId(unPayXmlBean.getpId());
                    orderBean.setoId(unPayXmlBean.getoId());
                    IGalleryNewWorksCollectPayActivity.launch(activity, orderBean, "continue");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> response, String message) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), activity);
            }
        });
    }

    public void confirmExpress(final MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // Sends the ship-order request for this order with the fixed status argument "3".
        SetshipOrderRequestApi expressOrderApi = new SetshipOrderRequestApi(unPayXmlBean.getoId(), "3");
        HttpEngine.getInstance().doHttpRequest(expressOrderApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                // Unlike the cancel handlers, this posts the "receiveGoodsSucc" event before
                // setting RESULT_OK and finishing.
                OrderListsBean myOrderListsBean = new OrderListsBean();
                myOrderListsBean.setoId(unPayXmlBean.getoId());
                myOrderListsBean.setBaseTag("receiveGoodsSucc");
                EventBus.getDefault().post(myOrderListsBean);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                HandleExceptionUtil.handleException(response.getResHeader(), activity);
            }


        });
    }

    public void send(MyOrderDetailUnPayXmlBean unPayXmlBean) {
        // For orderType "1", shipping is allowed only after the buyer's member info passes the
        // check in lookMemberInfo. Other orders open the ship screen directly with request code 1.
        if ("1".equals(unPayXmlBean.getOrderType())) {
            lookMemberInfo(unPayXmlBean.getBuyerId(), unPayXmlBean.getoId());
        } else {
            SendGoodsActivity.startActivityForResult(activity, unPayXmlBean.getoId(), 1);
        }
    }

    //加载用户信息
    private void lookMemberInfo(String memberId, final String oId) {
        // Fetches the buyer's member info using the current account id while a non-dismissable
        // loading dialog is shown. Each callback hides the dialog.
        activity.showDialogNotCanDismiss("");
        GetArtistInfoRequestApi getArtistInfoRequestApi = new GetArtistInfoRequestApi(memberId, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getArtistInfoRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> response, String message) {
                activity.hideDialog();
                // The screen may have been closed while the request ran. In that case nothing is
                // launched or shown on it.
                if (activity.isFinishing()) {
                    return;
                }
                // Only an authens value of exactly "2" opens the ship screen. Any other value,
                // null included, shows the alert instead.
                if ("2".equals(response.getData().getMember().getAuthens())) {
                    SendGoodsActivity.startActivityForResult(activity, oId, 1);
                } else {
                    initAlertDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> response, String message) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), activity);
            }
        });

    }

    private void initAlertDialog() {
        // Hides the loading dialog again, so the alert never opens on top of it.
        activity.hideDialog();
        if (alertDialog == null) {
            alertDialog = new PubDialogUtil(activity);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new alert view is inflated on every call, while the PubDialogUtil around it is reused.
        View v = inflater.inflate(R.layout.contract_alert_dialog, null);
        TextView tvMessage = v.findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.send_user_authens_check_tips);
        // The dialog's own cancel and OK buttons are hidden, so the layout's confirmTv is the only
        // button and it just dismisses the alert.
        alertDialog.btnCacle.setVisibility(View.GONE);
        alertDialog.btnOk.setVisibility(View.GONE);
        v.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.showDialog(v, null, false, false, null);
    }

    public void showAgreeCanclemoney(final MyOrderDetailUnPayXmlBean unPayXmlBean, final MyOrderRefundInfoXmlBean xmlBean) {
        if (dialog == null) {
            dialog = new PubDialogUtil(activity, 0.75f);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_prompt, null);

        TextView tvDialogText = v.findViewById(R.id.tv_dialog_text);
        TextView tvDialogTitle = v.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setVisibility(View.VISIBLE);
        // The title joins two strings around the order price. For example, a price of "100" gives
        // cancel_agree_one_string + "100" + cancel_agree_two_string.
        tvDialogTitle.setText(activity.getString(R.string.cancel_agree_one_string) + unPayXmlBean.getPrice() + activity.getString(R.string.cancel_agree_two_string));
        tvDialogText.setText(R.string.cancel_agree_alert_string);

        // Only the confirm click is handled. It sends the agree-refund request for this order and
        // closes the prompt.
        dialog.showDialog(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AgreeCancelMoneyRequestApi agreeCancelMoneyRequestApi = new AgreeCancelMoneyRequestApi(unPayXmlBean.getoId());
                HttpEngine.getInstance().doHttpRequest(agreeCancelMoneyRequestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                        // The toast, view state changes and event below run only once the server
                        // has accepted the request.
                        ToastUtils.showToast(activity.getString(R.string.cancel_agree_string));
                        // These setters change the data-bound beans, so the screen switches from
                        // the seller's refund controls to the confirmed refund info without
                        // reloading.
                        unPayXmlBean.setShowSellerRefundHandleView(false);
                        xmlBean.setShowSellerInfo(true);
                        xmlBean.setRefundConfirmTips(activity.getString(R.string.cancle_money_agree));
                        // Stamps the confirm time from the device clock, using the default time
                        // zone and locale, in yyyy-MM-dd HH:mm:ss format.
                        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        xmlBean.setRefundConfirmTime(dateTime);

                        OrderListsBean contractListsBean = new OrderListsBean();
                        contractListsBean.setoId(unPayXmlBean.getoId());
                        // Other screens learn of the agreement through this "AgreecancelMoney"
                        // event, because this screen stays open.
                        contractListsBean.setBaseTag("AgreecancelMoney");
                        EventBus.getDefault().post(contractListsBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HandleExceptionUtil.handleException(throwable, activity);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                        HandleExceptionUtil.handleException(response.getResHeader(), activity);
                    }
                });

                // Dismissed inside the click handler, not in the callbacks, so the prompt closes
                // whatever the request's outcome.
                dialog.dismiss();
            }
        }, false, null);
    }
}
