/*
 * Shows the payment page for one or more works. loadData fetches the price breakdown for the type
 * and ids extras, and initPayList turns it into adapter rows: tips, works, payment method and
 * refund note. The adapter reports the user's point and method choices through onCall. The pay
 * button then submits an order built from values that only initPayList fills in, so payment
 * depends on loadData having succeeded. Depending on the order response, the page shows an
 * unpaid-order sheet, finishes at once as paid, shows a failure message, or hands the data to the
 * Alipay or WeChat helper, whose success path posts events, reports status and opens the success
 * page.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.drawinglist.adapter.MultiWorksPayAdapter;
import com.galmelix.client.drawinglist.callback.ActivityCallBack;
import com.galmelix.client.drawinglist.model.MultiWorksPayBean;
import com.galmelix.client.drawinglist.model.PayWorksItemBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.DrawChoosePicsPayApi;
import com.galmelix.client.httpApi.pay.GetDrawChoosePicsPayInfoApi;
import com.galmelix.client.httpApi.third.PayStatusApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderListActivity;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//多作品支付页面
public class MultiWorksPayActivity extends IGalleryBaseActivity implements ActivityCallBack {

    public static final String TYPE_DRAW = "1";//画单
    public static final String TYPE_PIC = "2";//选图价格

    /**
     * Adapter rows in display order: tips, zero or more work rows, payment method, refund tips.
     * Only initPayList fills this list.
     */
    private List<PayWorksItemBean> contentList;
    private Button payBtn;
    private String orderId;
    private String type = "-1";//详情页支付类型，画单1;2选图
    private String thingId = "";//支付id
    /**
     * Overwritten by onCall. An empty string means no cash method is chosen, which payProcess
     * accepts only when points are used and there are enough of them.
     */
    private String payType = "alipay";//支付方式
    private boolean isUsePoint = false;
    /**
     * Second flag from onCall; it only matters when payType is empty.
     */
    private boolean isEnough = true;
    private String priceActual;//总价
    /**
     * These fields and priceActual are set only by initPayList from the pay-info response, then
     * sent unchanged in the order request.
     */
    private String pushType, pIds, drawListId;//1、画单2、选图

    private MultiWorksPayAdapter mWorksPayAdapter;
    private RecyclerView mRecyclerView;

    //来源为详情页
    public static final String SOURCE_DETAIL = "ArtProductDetailFragment";
    /**
     * When this equals SOURCE_DETAIL, success posts a work event; any other value, including null
     * from startPayWithResult, sets an activity result in payStatusBack instead.
     */
    private String source;//来源

    /**
     * Sets no source extra, so a successful payment returns RESULT_PAY_CODE to the caller's
     * onActivityResult under request code code.
     */
    public static void startPayWithResult(Activity mActivity, String type, String pId, int code) {
        Intent intent = new Intent(mActivity, MultiWorksPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ids", pId);
        mActivity.startActivityForResult(intent, code);
    }

    /**
     * The source string picks the success path: SOURCE_DETAIL posts an EventBus work event instead
     * of setting a result.
     */
    public static void startPay(Context context, String type, String pId, String source) {
        Intent intent = new Intent(context, MultiWorksPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ids", pId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_multi_works_pay;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(getString(R.string.activity_work_igallery_limit_favourite_txt));
        contentList = new ArrayList<>();
        // initView must run first, because loadData reads type and thingId from the extras, and
        // initPayList needs the adapter that initView creates.
        initView();
        loadData();
    }

    private IWXAPI msgApi;//wx api
    private void initView() {
        type = getIntent().getStringExtra("type");
        thingId = getIntent().getStringExtra("ids");
        source = getIntent().getStringExtra("source");

        // Paired with the unregister in onDestroy; the WeChat payment result comes back as a
        // WeixinPaySuccessBean delivered to worksDetailsEventProcess.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        payBtn = findViewById(R.id.btn_pay_ok);
        mRecyclerView = findViewById(R.id.recycler_pay);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mWorksPayAdapter = new MultiWorksPayAdapter(this, this);
        mRecyclerView.setAdapter(mWorksPayAdapter);

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payProcess();
            }
        });
    }

    private void payProcess() {
        //没有选择支付方式时，只有积分足够才能支付
        if (TextUtils.isEmpty(payType)) {
            if (isUsePoint && !isEnough) {
                showToast(getString(R.string.yibi_not_enough));
                return;
            }
            if (!isUsePoint) {
                showToast(getString(R.string.no_pay_type));
                return;
            }
        }

        // The points choice is sent as "1" or "0"; pIds is the comma-joined id string built in
        // initPayList.
        DrawChoosePicsPayApi api = new DrawChoosePicsPayApi(pIds, priceActual, payType, isUsePoint ? "1" : "0", pushType, drawListId);
        // A non-cancellable dialog blocks repeat taps; each of the three callbacks hides it first.
        showDialogNotCanDismiss("");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPaymentOrderBean> result, String message) {
                hideDialog();
                // An existing unpaid order blocks a new one: the sheet, titled with the header
                // message, offers a jump to the order list, and this page stays open.
                if ("1".equals(result.getData().getIsHaveUnpayOrder())) {
                    //存在未支付的订单
                    new ActionSheetDialog(MultiWorksPayActivity.this).builder()
                            .setTitle(result.getResHeader().getMessage()).setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.now_to_my_order), ActionSheetDialog.SheetItemColor.Blue, "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    MyOrderListActivity.launch(MultiWorksPayActivity.this);
                                }
                            }).show();
                    return;
                }

                IGalleryPaymentOrderBean orderBean = result.getData();
                orderId = orderBean.getOrderId();
                // The server already counts the order as paid, so no third-party step runs; the
                // caller gets state "true" with RESULT_PAY_CODE, and payStatusBack is not called
                // on this path.
                if ("paySuccess".equals(orderBean.getMethod())) {
                    sendEvent();
                    PaySuccActivity.startActivity(mActivity, getString(R.string.weixin_pay_succeed), "");
                    Intent intent = getIntent();
                    intent.putExtra("state", "true");
                    setResult(RESULT_PAY_CODE, intent);
                    finish();
                    return;
                }

                // A failure without a message returns silently, leaving the page open for another
                // attempt.
                if("fail".equals(orderBean.getCode())){
                    if(orderBean.getMessage()!=null){
                        showDialog(orderBean.getMessage());
                    }
                    return;
                }

                IGalleryWxAliPayDataBean payDataBean = orderBean.getResBean().getData();
                if (payDataBean != null) {
                    // Any payType other than "wxpay" takes the Alipay branch, which gets the
                    // URL-decoded order string and the sign from the result bean.
                    if ("wxpay".equals(payType)) {
                        wxPay(payDataBean);
                    } else {
                        aliPay(Uri.decode(payDataBean.getPayFormOrData()), orderBean.getResBean().getSign());
                    }
                } else {
                    showToast(getString(R.string.weixin_pay_failed));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPaymentOrderBean> result, String message) {
                hideDialog();
                // Server-side failures are handled from the response header rather than from the
                // message argument.
                HandleExceptionUtil.handleException(result.getResHeader(), MultiWorksPayActivity.this);
            }
        });
    }

    /**
     * Only pages opened with SOURCE_DETAIL get the event: an IGalleryWorkBean tagged "push"
     * carrying the ids extra, posted to every EventBus subscriber of that type.
     */
    private void sendEvent() {
        if(!SOURCE_DETAIL.equals(source)){
            return;
        }

        IGalleryWorkBean workBean = new IGalleryWorkBean();
        workBean.setBaseTag("push");
        workBean.setWorksId(thingId);
        // 发送广播
        EventBus.getDefault().post(workBean);
    }


    /**
     * On success: post the event, report status and set the result, open the success page, finish.
     * An error finishes with no message; giving up only shows a toast, so the user can pay again.
     */
    private void aliPay(String orderInfo, String sign) {
        AlipayUtil util = new AlipayUtil(mActivity, new PaySuccessListener() {
            @Override
            public void paySuccess() {
                sendEvent();
                payStatusBack("alipay");
                PaySuccActivity.startActivity(mActivity, getString(R.string.weixin_pay_succeed), "");
                finish();
            }

            @Override
            public void payError(Object error) {
                finish();
            }

            @Override
            public void payGiveUp() {
                showToast(R.string.weixin_pay_cancel);
            }

            @Override
            public void payStart() {
            }
        });
        util.payAliPay(orderInfo, sign);
    }

    /**
     * Callback for WxPayUtil. payStart hides the progress dialog; a true result shows success and
     * closes the page, and a false one only shows a toast.
     */
    private WxPayUtil.WXPayResult wxPayResult = new WxPayUtil.WXPayResult() {
        @Override
        public void payStart() {
            hideDialog();
        }

        @Override
        public void paySuccess(boolean isSuccess) {
            if (isSuccess) {
                showToast(R.string.weixin_pay_succeed);
                PaySuccActivity.startActivity(MultiWorksPayActivity.this.mActivity, "", "");
                MultiWorksPayActivity.this.finish();
            } else {
                showToast(R.string.weixin_pay_failed);
            }
        }
    };

    /**
     * Building the request from the server data and sending it both run inside the try, so any
     * exception becomes a payment-failed toast rather than a crash.
     */
    private void wxPay(IGalleryWxAliPayDataBean payDataBean) {
        try {
            Logger.YMM().e("wxPay: 直接支付--" + payDataBean.toString());
            PayReq request = WxPayUtil.getPayReq(payDataBean);
            WxPayUtil wxPayUtil = new WxPayUtil(mActivity, wxPayResult);
            wxPayUtil.payNewWx(request);
        }catch (Exception e){
            e.printStackTrace();
            showToast(getString(R.string.weixin_pay_failed));
        }
    }

    /**
     * Null data leaves the list empty. A transport error also hides the pay button, so no order
     * can be sent with unset price fields; a server failure leaves the button visible.
     */
    private void loadData() {
        GetDrawChoosePicsPayInfoApi api = new GetDrawChoosePicsPayInfoApi(type, thingId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MultiWorksPayBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MultiWorksPayBean> result, String message) {
                MultiWorksPayBean resultData = result.getData();
                if (resultData != null) {
                    initPayList(resultData);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                payBtn.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiWorksPayBean> result, String message) {
                HandleExceptionUtil.handleException(result.getResHeader(), MultiWorksPayActivity.this);
            }
        });
    }

    /**
     * Appends rows after any already in contentList and marks only the last work row as the end.
     * pIds is built by joining ids with commas and dropping the last one: ids 11, 12, 13 give
     * "11,12,13," and then "11,12,13". An empty product list leaves pIds unset and adds no work
     * rows.
     */
    private void initPayList(MultiWorksPayBean bean) {
        //提示
        PayWorksItemBean payTipsItemBean = new PayWorksItemBean();
        payTipsItemBean.setType(AdapterDataTypeValues.TYPE_PAY_TIPS_BLOCK);
        contentList.add(payTipsItemBean);

        //作品列表数据
        List<PayWorksItemBean> contents = bean.getProductList();
        StringBuilder ids = new StringBuilder();
        if (!CommonUtils.isEmpty(contents)) {
            int contentSize = contents.size();
            for (int i=0; i<contentSize;i++) {
                contents.get(i).setType(AdapterDataTypeValues.TYPE_PAY_WORKS_BLOCK);
                ids.append(contents.get(i).getId()).append(",");
                if (contentSize >= 1 && i == contentSize - 1) {
                    contents.get(i).setEnd(true);
                } else {
                    contents.get(i).setEnd(false);
                }
            }

            // Safe to trim one character here, because the list is non-empty, so at least one
            // comma was appended.
            pIds = ids.toString().substring(0, ids.toString().length() - 1);
            contentList.addAll(contents);
        }

        //支付方式
        PayWorksItemBean payMethodBean = new PayWorksItemBean();
        payMethodBean.setType(AdapterDataTypeValues.TYPE_PAY_METHOD_BLOCK);
        // The same price goes both into the order request and onto the payment-method row.
        priceActual = bean.getPriceActual();//总价
        pushType = bean.getType();//1、画单2、选图
        drawListId = bean.getDrawlistId();

        payMethodBean.setTotalMoney(bean.getPriceActual());
        payMethodBean.setTotalPoint(bean.getArtPoint());
        contentList.add(payMethodBean);

        //商品退款提示
        PayWorksItemBean refundTipsBean = new PayWorksItemBean();
        refundTipsBean.setType(AdapterDataTypeValues.TYPE_PRODUCT_REFUND_TIPS);
        refundTipsBean.setTitle(getString(R.string.product_refund_tips));
        contentList.add(refundTipsBean);

        // The cast holds because initContentView created contentList as an ArrayList.
        mWorksPayAdapter.setItemList((ArrayList<PayWorksItemBean>) contentList);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onCall(boolean isUsePoint, boolean point, boolean isAlipay, boolean isWxpay) {
        this.isUsePoint = isUsePoint;
        isEnough = point;
        if (isAlipay || isWxpay) {
            if (isAlipay) {
                payType = "alipay";
            }

            if (isWxpay) {
                payType = "wxpay";
            }
        } else {
            payType = "";
        }
    }

    /**
     * Runs on the main thread. Error code 0 follows the same success steps as Alipay, -1 means
     * failed, 2 means cancelled, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean result) {
        if (result != null) {
            int errCode = result.getErrCode();
            switch (errCode) {
                case 0:
                    sendEvent();
                    showToast(R.string.weixin_pay_succeed);
                    payStatusBack("wxpay");
                    PaySuccActivity.startActivity(mActivity, "", "");
                    finish();
                    break;
                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;
                case 2:
                    showToast(R.string.weixin_pay_cancel);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat API instance created in initView; unregistering stops further
        // payment events reaching a destroyed activity.
        msgApi.detach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Result code given to setResult on both success paths that report to the caller.
     */
    public static final int RESULT_PAY_CODE = 297;

    /**
     * For sources other than the detail page, puts a work bean tagged "collect_done" on the
     * result. It then reports orderId, which payProcess stored before the third-party payment,
     * together with the method to the server. The response is ignored, and only transport errors
     * are handled.
     */
    private void payStatusBack(String payType) {
        if (!SOURCE_DETAIL.equals(source)) {
            //非详情页来源时回传结果
            IGalleryWorkBean workBean = new IGalleryWorkBean();
            workBean.setBaseTag("collect_done");//表示作品集藏完成
            Intent intent = getIntent();
            intent.putExtra("work", workBean);
            setResult(RESULT_PAY_CODE, intent);
        }

        PayStatusApi api = new PayStatusApi(UserInfoUtil.getInstance().getAccountid(), "", orderId, payType);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel result, String message) {
            }

            @Override
            public void onFailed(GalleryBaseModel result, String message) {
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }
        });
    }
}
