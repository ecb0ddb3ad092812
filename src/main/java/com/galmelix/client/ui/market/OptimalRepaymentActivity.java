/*
 * Runs a repayment screen for an order. It reads a goods id and an order id from the launching
 * intent and fetches that order's payment info. It then shows the goods details and how many
 * periods are paid, and lets the user pick from a bottom-sheet picker how many of the remaining
 * periods to pay at once. The total shown is the per-period amount times the chosen count. Paying
 * sends the count and the chosen platform to the server. The reply either settles the payment
 * directly or returns data that starts the Alipay or WeChat SDK. Alipay reports back through a
 * listener and WeChat through an EventBus event, and on success either path sends a status report
 * using the order id from the pay reply.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.ContractGetPayInfoApi;
import com.galmelix.client.httpApi.pay.ContractGetpayResultApi;
import com.galmelix.client.httpApi.pay.ContractPayApi;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.market.bean.MarketOptimalGoodsPayBean;
import com.galmelix.client.ui.market.bean.PaymentPrivilegeClientResultBean;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.view.PickerScrollView;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <<尾款补缴页面>>
 */
public class OptimalRepaymentActivity extends IGalleryBaseActivity {

    /**
     * These two values are stored in fromSource: readIntentParams sets BUY_FIRST when the intent
     * has no order id and BUY_CONTINUE otherwise.
     */
    public static final String BUY_CONTINUE = "continue";
    public static final String BUY_FIRST = "first";

    public static void launch(
            Context context, String goodId, String orderId) {
        Intent intent = new Intent(context, OptimalRepaymentActivity.class);
        intent.putExtra("goodsId", goodId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-id launcher, but it also puts a "needUpload" extra into the intent.
     */
    public static void launch(
            Context context, String goodId, String orderId, String needUpload) {
        Intent intent = new Intent(context, OptimalRepaymentActivity.class);
        intent.putExtra("goodsId", goodId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("needUpload", needUpload);
        context.startActivity(intent);
    }

    private IWXAPI msgApi;
    private MarketOptimalGoodsPayBean optimalGoodsPayBean;
    private ImageView iv_goods_photo;
    private TextView tv_goods_name;
    private TextView tv_seller;
    private TextView tv_orderId;
    private TextView tv_money_sum;

    private LinearLayout ll_select_repay;
    private TextView tv_selected_repay;
    private TextView tv_repay_message;
    private TextView tv_repay_data;

    private RelativeLayout rl_pay_zfb;
    private RelativeLayout rl_pay_weChat;
    private CheckBox cb_zfb;
    private CheckBox cb_weChat;

    private Button btn_pay;
    private BottomSheetDialog bottomSheetDialog;
    private List<String> tempPeriodList;
    private List<String> periodList;
    /**
     * Number of periods to pay. It starts at 1, so paying without touching the picker pays one
     * period. Only the picker's confirm button changes it.
     */
    private int period = 1;
    /**
     * The picker label currently under the selector, such as the entry for 3 periods. It is only
     * applied to period when the confirm button is tapped.
     */
    private String tempPosit;
    private TextView tv_cancel;
    private View tv_confirm;

    private String goodsId;
    private String orderId;
    /**
     * Per-period amount, taken from the order's first payment and scaled to 2 decimals. It stays
     * null until parseData runs.
     */
    private BigDecimal payment;
    private final String TYPE_ZFB = "alipay";
    private final String TYPE_WX = "wxpay";
    /**
     * Defaults to Alipay to match the checkbox state set in initViews. pay() reads it to decide
     * which SDK to start.
     */
    private String payPlatCode = TYPE_ZFB;
    /**
     * Order id returned by the pay request. payStatusUpload sends it after an SDK reports success.
     */
    private String statusOrderId;
    private String fromSource;

    /**
     * initViews must run before readIntentParams, because readIntentParams changes the
     * clickability of the pay button and the picker row. The EventBus registration here is paired
     * with the unregister in onDestroy.
     */
    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.activity_optimal_repayment_txt);
        initPaySDK();
        EventBus.getDefault().register(this);
        initViews();
        readIntentParams();
    }

    private void initViews() {
        iv_goods_photo = findViewById(R.id.iv_goods_photo);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_seller = findViewById(R.id.tv_seller);
        tv_orderId = findViewById(R.id.tv_orderId);
        ll_select_repay = findViewById(R.id.ll_select_repay);
        tv_repay_message = findViewById(R.id.tv_repay_message);
        tv_repay_data = findViewById(R.id.tv_repay_data);
        tv_selected_repay = findViewById(R.id.tv_selected_repay);
        rl_pay_zfb = findViewById(R.id.rl_pay_zfb);
        rl_pay_weChat = findViewById(R.id.rl_pay_weChat);
        cb_zfb = findViewById(R.id.cb_zfb);
        cb_weChat = findViewById(R.id.cb_weChat);
        cb_zfb.setChecked(true);
        cb_weChat.setChecked(false);
        tv_money_sum = findViewById(R.id.tv_money_sum);

        btn_pay = findViewById(R.id.btn_pay);
    }

    /**
     * Builds the period picker with one entry per remaining period; each entry shows the
     * cumulative amount. For example, payment 100.00 with 3 remaining gives entries for 1, 2 and 3
     * periods at 100.00, 200.00 and 300.00. It is called only from parseData, after payment is
     * set.
     */
    private void createBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet_repay, null, false);
        PickerScrollView psv_select_period = view.findViewById(R.id.psv_select_period);
        psv_select_period.setBGColor(R.color.color_ffe2e2e2);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        int periodInt = 0;
        String repayPeriodRemainStr = optimalGoodsPayBean.getRemainPeriod();
        // Integer.parseInt throws NumberFormatException if remainPeriod is null or not numeric. A
        // value of zero or less skips the loop and leaves the lists empty.
        periodInt = Integer.parseInt(repayPeriodRemainStr);
        tempPeriodList = new ArrayList<>();
        periodList = new ArrayList<>();
        for (int i = 1; i <= periodInt; i++) {
            // The confirm handler recovers the period count by splitting the label on "期". The
            // number must therefore stay first and come before that character.
            String content = String.format("%s 期     %s     元", i + "", payment.multiply(new BigDecimal(i)));
            tempPeriodList.add(content);
            periodList.add(content);
        }
        // The first entry (one period) is shown as the default choice. With no remaining periods
        // the label and the pending selection are both empty.
        tv_selected_repay.setText(periodList.isEmpty() ? "" : periodList.get(0));
        tempPosit = periodList.isEmpty() ? "" : periodList.get(0);
        psv_select_period.setData(tempPeriodList);
        float temp = 0.5f;
        // The sheet's content height is half the screen height.
        int scrollViewHeight = (int) (ScreenUtil.getScreenHeight(this) * temp);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollViewHeight);
        bottomSheetDialog.setContentView(view, params);

        psv_select_period.setSelected(0);
        psv_select_period.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String s, int position) {
                // This only records the highlighted label; nothing changes on screen until the
                // confirm button is tapped.
                tempPosit = s;
            }

            @Override
            public void onClick(String s, int i) {

            }
        });
    }

    @Override
    protected void setContentListener() {
        ll_select_repay.setOnClickListener(this);
        rl_pay_zfb.setOnClickListener(this);
        rl_pay_weChat.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_optimal_repayment_layout;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_select_repay:
                // The dialog exists only after the order info has been fetched and parsed. Tapping
                // the row before that shows a toast instead.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                } else {
                    Toast.makeText(this, "无法获取订单号,请重试", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_pay_zfb:
                // The two payment rows keep their checkboxes mutually exclusive and set
                // payPlatCode to match.
                payPlatCode = TYPE_ZFB;
                cb_weChat.setChecked(false);
                cb_zfb.setChecked(true);
                break;
            case R.id.rl_pay_weChat:
                payPlatCode = TYPE_WX;
                cb_weChat.setChecked(true);
                cb_zfb.setChecked(false);
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.tv_cancel:
                bottomSheetDialog.cancel();
                break;
            case R.id.tv_confirm:
                bottomSheetDialog.cancel();
                // No remaining period gives an empty picker, so there is nothing to apply.
                if (TextUtils.isEmpty(tempPosit)) {
                    break;
                }
                // Splits the label on "期" and trims what comes before it. For example, the label
                // for 3 periods gives "3 " before "期", which trims to "3", so period becomes 3.
                String tempStr = tempPosit.split("期")[0].trim();
                period = Integer.parseInt(tempStr);
                // The total is recomputed from the per-period amount. For example, 100.00 times 3
                // gives 300.00, shown with a yen sign.
                BigDecimal tempBigDecimal = payment.multiply(new BigDecimal(period)).setScale(2, BigDecimal.ROUND_HALF_UP);
                String result = Html.fromHtml("&yen") + tempBigDecimal.toString();
                tv_money_sum.setText(result);
                if (period > 0) {
                    // Labels are numbered from 1, so the entry for period n sits at index n - 1.
                    tv_selected_repay.setText(periodList.get(period - 1));
                } else {
                    tv_selected_repay.setText("数据异常");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat API and drops the EventBus subscription, so payment events no longer
        // reach this finished screen.
        msgApi.detach();
        EventBus.getDefault().unregister(this);
    }

    private void initPaySDK() {
        // The WeChat API must be created and registered before wxPay sends any PayReq through the
        // SDK.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Without an order id the pay button and the picker row are made unclickable and nothing is
     * fetched. With one, the order info request starts and both controls stay clickable.
     */
    private void readIntentParams() {
        goodsId = getIntent().getStringExtra("goodsId");
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "无法获取订单号,请重试", Toast.LENGTH_LONG).show();
            btn_pay.setClickable(false);
            fromSource = BUY_FIRST;
            ll_select_repay.setClickable(false);
        } else {
            getOrderInfo();
            fromSource = BUY_CONTINUE;
            btn_pay.setClickable(true);
            ll_select_repay.setClickable(true);
        }

    }

    /**
     * On success with data, parseData fills the screen. Null data, a network error or a server
     * failure each close the activity, so the screen is never left open without order data.
     */
    private void getOrderInfo() {
        ContractGetPayInfoApi api = new ContractGetPayInfoApi(goodsId, orderId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MarketOptimalGoodsPayBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MarketOptimalGoodsPayBean> model, String msg) {
                hideDialog();
                optimalGoodsPayBean = model.getData();
                if (optimalGoodsPayBean != null) {
                    parseData();
                } else {
                    Toast.makeText(OptimalRepaymentActivity.this, "数据异常,请重试", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
                finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<MarketOptimalGoodsPayBean> model, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), OptimalRepaymentActivity.this);
                finish();
            }
        });

    }

    /**
     * Fills the goods details and sets payment, which createBottomSheetDialog and the confirm
     * handler both depend on.
     */
    private void parseData() {
        // 设置页面信息
        ImageLoaderV4.getInstance().displayImage(this, optimalGoodsPayBean.getImage(), iv_goods_photo, R.drawable.igallery_bg_default);
        tv_goods_name.setText(optimalGoodsPayBean.getTitle());
        String seller = getString(R.string.seller_string) + optimalGoodsPayBean.getSeller();
        tv_seller.setText(seller);
        String orders = getString(R.string.order_id_txt) + optimalGoodsPayBean.getOrders();
        tv_orderId.setText(orders);
        String firstPaymentStr = optimalGoodsPayBean.getFirstPayment();
        payment = new BigDecimal(firstPaymentStr);
        payment = payment.setScale(2, BigDecimal.ROUND_HALF_UP);
        String result = Html.fromHtml("&yen") + payment.toString();
        tv_money_sum.setText(result);
        String allPeriod = optimalGoodsPayBean.getAllPeriod();
        String repayPeriodRemainStr = optimalGoodsPayBean.getRemainPeriod();
        String repaymentTime = optimalGoodsPayBean.getRepaymentTime();

        // Periods already paid equal all periods minus remaining ones, and the next period is that
        // number plus one. For example, 12 periods with 5 remaining shows 7 paid and period 8 as
        // next.
        String numberDoned = (Integer.parseInt(allPeriod) - Integer.parseInt(repayPeriodRemainStr)) + "";
        String string = String.format(getString(R.string.optimal_repay_message), numberDoned, repayPeriodRemainStr);

        String numberNext = (Integer.parseInt(allPeriod) - Integer.parseInt(repayPeriodRemainStr) + 1) + "";

        tv_repay_message.setText(string);
        string = String.format(getString(R.string.optimal_repay_message2), numberNext, repaymentTime);
        tv_repay_data.setText(string);
        // The picker is built last because its labels are computed from payment.
        createBottomSheetDialog();
    }

    /**
     * Reports the platform's result to the server with "0", the order id from the pay reply and
     * the platform code. All three callbacks are empty, so the screen does not change after
     * reporting.
     */
    private void payStatusUpload(String payWay) {
        ContractGetpayResultApi api = new ContractGetpayResultApi("0", statusOrderId, payWay);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model, String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailed(BaseModel model, String msg) {
            }
        });
    }

    /**
     * 发起还款支付
     */
    private void pay() {
        // The button is disabled to block repeat taps while a request runs. The missing-user exit,
        // the no-pay-data branch, and error and failure callbacks all re-enable it.
        btn_pay.setClickable(false);
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean == null) {
            Toast.makeText(this, "登录失效,请重新登录", Toast.LENGTH_LONG).show();
            btn_pay.setClickable(true);
            return;
        }
        showDialogNotCanDismiss("");
        // The chosen period count goes to the server as a string, along with the current platform
        // code and the cached user's phone number.
        ContractPayApi payApi = new ContractPayApi(goodsId, orderId, "", payPlatCode, String.valueOf(period), "", "", userBean.getPhoneNo());
        HttpEngine.getInstance().doHttpRequest(payApi, new HttpRequestListener<GalleryBaseModel<PaymentPrivilegeClientResultBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PaymentPrivilegeClientResultBean> model, String msg) {
                hideDialog();
                PaymentPrivilegeClientResultBean resultBean = model.getData();
                statusOrderId = resultBean.getOrderId();
                // The method "paySuccess" means the server settled the payment itself, so no SDK
                // is started and the success page opens directly.
                if ("paySuccess".equals(resultBean.getMethod())) {
                    String str = getString(R.string.weixin_pay_succeed);
                    PaySuccActivity.startActivity(mActivity, str, "");
                    finish();
                } else {
                    IGalleryWxAliPayDataBean wxAliPayDataBean = resultBean.getResBean().getData();
                    if (wxAliPayDataBean != null) {
                        // The platform selected when the button was tapped decides which SDK
                        // receives the returned pay data.
                        if (TYPE_WX.equals(payPlatCode)) {
                            wxPay(wxAliPayDataBean);
                        } else if (TYPE_ZFB.equals(payPlatCode)) {
                            // The Alipay order data arrives URL-encoded and is decoded before it
                            // is passed on with the sign from the same reply.
                            String result = Uri.decode(wxAliPayDataBean.getPayFormOrData());
                            String sign = resultBean.getResBean().getSign();
                            aliPay(result, sign);
                        }
                    } else {
                        btn_pay.setClickable(true);
                        showToast(getString(R.string.weixin_pay_failed));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
                btn_pay.setClickable(true);
            }

            @Override
            public void onFailed(GalleryBaseModel<PaymentPrivilegeClientResultBean> model, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), OptimalRepaymentActivity.this);
                btn_pay.setClickable(true);
            }
        });
    }

    /**
     * Turns the server data into a WeChat PayReq and hands it to the SDK. The result arrives later
     * through worksDetailsEventProcess. Any exception while building or sending re-enables the
     * button and shows the failure toast.
     */
    private void wxPay(IGalleryWxAliPayDataBean wxAliPayDataBean) {
        try {
            PayReq request = WxPayUtil.getPayReq(wxAliPayDataBean);
            WxPayUtil payUtil = new WxPayUtil(mActivity, wxPayResult);
            payUtil.payNewWx(request);
        } catch (Exception e) {
            e.printStackTrace();
            btn_pay.setClickable(true);
            showToast(getString(R.string.weixin_pay_failed));
        }
    }

    /**
     * On Alipay success the status report is sent. Giving up shows a cancel toast and closes the
     * screen, and an error closes it without a toast.
     */
    private void aliPay(String payData, String sign) {
        PaySuccessListener successListener = new PaySuccessListener() {

            @Override
            public void payStart() {

            }

            @Override
            public void paySuccess() {
                payStatusUpload(TYPE_ZFB);
            }

            @Override
            public void payGiveUp() {
                ToastUtils.showToast(R.string.weixin_pay_cancel);
                finish();
            }

            @Override
            public void payError(Object error) {
                finish();
            }
        };
        AlipayUtil alipayUtil = new AlipayUtil(mActivity, successListener);
        alipayUtil.payAliPay(payData, sign);
    }

    /**
     * WeChat callback from WxPayUtil. It only re-enables the pay button; the toasts and the status
     * report come from the EventBus handler below.
     */
    private WxPayUtil.WXPayResult wxPayResult = new WxPayUtil.WXPayResult() {
        @Override
        public void payStart() {

        }

        @Override
        public void paySuccess(boolean isSuccess) {
            btn_pay.setClickable(true);
        }
    };


    /**
     * Receives the WeChat payment result on the main thread and always re-enables the pay button
     * first. Code 0 shows a success toast and reports status, -1 shows a failure toast, and -2
     * shows a cancel toast and closes the screen. Any other code does nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(final WeixinPaySuccessBean event) {
        btn_pay.setClickable(true);
        if (event != null) {
            switch (event.getErrCode()) {
                case 0:
                    showToast(R.string.weixin_pay_succeed);
                    payStatusUpload(TYPE_WX);
                    break;
                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;
                case -2:
                    showToast(R.string.weixin_pay_cancel);
                    finish();
                    break;
            }
        }
    }
}
