/*
 * Runs the payment screen for a preferred-goods purchase, from loading the order to handing off to
 * the WeChat or Alipay SDK. It reads goodsId and orderId from the launching intent and fetches the
 * order with ContractGetPayInfoApi, then parseData fills the goods, price and address views. The
 * user picks an address and a payment channel, and pay() submits ContractPayApi. The server's
 * reply sends control to a success page or to one of the two SDKs. A WeChat result or an Alipay
 * success is reported with ContractGetpayResultApi before the order detail screen opens. orderId
 * is shared state: empty means a first purchase, and after a successful submit it holds the
 * server's order id. The pay button's clickable flag guards against paying twice. EventBus
 * delivers address choices and WeChat results; it is registered in init() and unregistered in
 * onDestroy().
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ChooseAddressEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.bean.newbean.MyAddressBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.ContractGetPayInfoApi;
import com.galmelix.client.httpApi.pay.ContractGetpayResultApi;
import com.galmelix.client.httpApi.pay.ContractPayApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.market.bean.MarketOptimalGoodsPayBean;
import com.galmelix.client.ui.market.bean.PaymentPrivilegeClientResultBean;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.MoneyUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优选商品支付界面
 */
public class MarketOptimalGoodsPayActivity extends IGalleryBaseActivity {


    private Button btn_pay;
    private RelativeLayout rl_addressInfo, rl_address, rl_pay_zfb, rl_pay_weChat;
    private TextView tv_userName, tv_userPhone, tv_address, tv_addAddress,
            tv_goods_name, tv_author, tv_goods_explain, tv_goods_num, tv_goods_money, tv_money_sum, tv_rmb;
    private IWXAPI msgApi;
    private PubDialogUtil dialog;
    private CheckBox cb_zfb, cb_weChat;
    private ImageView iv_selectAddress, iv_goods_photo, iv_optimal_line;
    private EditText et_markMessage;
    private MarketOptimalGoodsPayBean optimalGoodsPayBean;
    /**
     * Id of the address shown on screen, from the loaded order or the last picked address;
     * getAddress compares deletion events against it.
     */
    private String selectedAddressId;


    /**
     * Values stored in fromSource: first when no orderId was passed in, continue when an existing
     * order is being paid.
     */
    public static final String BUY_FIRST = "first";
    public static final String BUY_CONTINUE = "continue";
    private final String TYPE_ZFB = "alipay";
    private final String TYPE_WX = "wxpay";


    /**
     * Channel sent to ContractPayApi. It starts as Alipay to match the checkbox state set in
     * initViews, and the two pay rows in onClick switch it.
     */
    private String payPlatCode = TYPE_ZFB;
    private String fromSource, goodsId;

    /**
     * True only when the screen was launched without an orderId. It is not reset after pay()
     * receives an order id.
     */
    private boolean firstPay;
    /**
     * Null or empty for a first purchase; set from the pay response so the status upload and
     * order-detail navigation refer to the created order.
     */
    private String orderId;
    private String needUpload;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_optimal_goods_pay_layout;
    }

    public static void launch(Context context, String goodsId, String orderId) {
        Intent intent = new Intent(context, MarketOptimalGoodsPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launch, plus a needUpload extra that getParams_2 reads.
     */
    public static void launch(Context context, String goodsId, String orderId, String needUpload) {
        Intent intent = new Intent(context, MarketOptimalGoodsPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("needUpload", needUpload);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with init(): releases the WeChat API created in initPaySDK and stops EventBus
        // delivery to this destroyed activity.
        msgApi.detach();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initContentView() {

        init();
    }

    private void init() {

        // Order matters: intent params must be read before getOrderInfo sends goodsId and orderId.
        // Views must be bound before the async response reaches parseData.
        tvTitle.setText(R.string.activity_optimal_goods_sell_txt);

        //获取微信支付sdk实例
        initPaySDK();
        //注册EventBus
        EventBus.getDefault().register(this);

        getParams_2();
        //初始化控件
        initViews();

        //获取订单信息
        getOrderInfo();
    }


    private void initViews() {
        iv_optimal_line = findViewById(R.id.iv_optimal_line);
        rl_address = findViewById(R.id.rl_address);
        rl_addressInfo = findViewById(R.id.rl_addressInfo);
        tv_userName = findViewById(R.id.tv_userName);
        tv_userPhone = findViewById(R.id.tv_userPhone);
        tv_address = findViewById(R.id.tv_address);
        tv_addAddress = findViewById(R.id.tv_addAddress);
        iv_goods_photo = findViewById(R.id.iv_goods_photo);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tv_author = findViewById(R.id.tv_author);
        tv_goods_explain = findViewById(R.id.tv_goods_explain);
        tv_goods_money = findViewById(R.id.tv_goods_money);
        tv_rmb = findViewById(R.id.tv_rmb);
        iv_selectAddress = findViewById(R.id.iv_selectAddress);
        cb_zfb = findViewById(R.id.cb_zfb);
        cb_weChat = findViewById(R.id.cb_weChat);
        cb_zfb.setChecked(true);
        cb_weChat.setChecked(false);
        rl_pay_zfb = findViewById(R.id.rl_pay_zfb);
        rl_pay_weChat = findViewById(R.id.rl_pay_weChat);
        et_markMessage = findViewById(R.id.et_markMessage);
        tv_money_sum = findViewById(R.id.tv_money_sum);
        btn_pay = findViewById(R.id.btn_pay);
    }


    private void getParams_2() {
        goodsId = getIntent().getStringExtra("goodsId");
        orderId = getIntent().getStringExtra("orderId");
        needUpload = getIntent().getStringExtra("needUpload");
        // An empty or missing orderId means no order exists yet, so this is a first purchase; any
        // other value continues paying an existing order.
        if (TextUtils.isEmpty(orderId)) {
            firstPay = true;
            fromSource = BUY_FIRST;
        } else {
            fromSource = BUY_CONTINUE;
        }
    }

    private void initPaySDK() {
        // Creates the WeChat API handle used for payment; onDestroy detaches it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.rl_address: {
                // Once an order exists, either passed in or created by pay(), its address can no
                // longer be changed here.
                if (!TextUtils.isEmpty(orderId))
                    return;
                // Passes the currently loaded address id so the picker can preselect it, or an
                // empty string before the order data has loaded. The choice comes back through the
                // getAddress EventBus handler.
                TakeGoodsAddressActivity.startActivity(this, 1, optimalGoodsPayBean != null ? optimalGoodsPayBean.getAddressId() : "");
                break;
            }
            case R.id.rl_pay_weChat:
                payPlatCode = TYPE_WX;
                cb_zfb.setChecked(false);
                cb_weChat.setChecked(true);
                break;
            case R.id.rl_pay_zfb:
                payPlatCode = TYPE_ZFB;
                cb_zfb.setChecked(true);
                cb_weChat.setChecked(false);
                break;
            default:
                break;
        }
    }


    private void parseData() {
        ImageLoaderV4
                .getInstance()
                .displayImage(this, optimalGoodsPayBean.getImage(), iv_goods_photo, R.drawable.igallery_bg_default);
        tv_goods_name.setText(optimalGoodsPayBean.getTitle());
        tv_author.setText(optimalGoodsPayBean.getSeller());
        String totalPayable;
        String moneyFinal;
        String deposit;
        String firstPayment;
        // Amounts are parsed as floats and summed before formatting. For example, deposit "50" and
        // first payment "150" give getPriceFormat(200f) as the total, with each part formatted
        // separately for the explanation text.
        try {
            deposit = MoneyUtil.getPriceFormat(Float.parseFloat(String.valueOf(optimalGoodsPayBean.getDeposit())));
            firstPayment = MoneyUtil.getPriceFormat(Float.parseFloat(String.valueOf(optimalGoodsPayBean.getFirstPayment())));
            moneyFinal =
                    MoneyUtil.getPriceFormat(Float.parseFloat(String.valueOf(optimalGoodsPayBean.getDeposit())) +
                            Float.parseFloat(String.valueOf(optimalGoodsPayBean.getFirstPayment())));
        } catch (Exception e) {
            // When float parsing throws, this path builds plain integer strings with no price
            // formatting, summing the two parts as ints.
            deposit = "" + Integer.parseInt(optimalGoodsPayBean.getDeposit());
            firstPayment = "" + Integer.parseInt(optimalGoodsPayBean.getFirstPayment());
            moneyFinal = String.valueOf(Integer.parseInt(optimalGoodsPayBean.getDeposit()) +
                    Integer.parseInt(optimalGoodsPayBean.getFirstPayment()));
        }
        // The explanation string is filled with deposit then first payment; the amount fields show
        // the HTML yen entity and the combined total.
        totalPayable = String.format(getStringById(R.string.market_optimal_pay_message), deposit, firstPayment);
        tv_goods_explain.setText(totalPayable);
        tv_rmb.setText(Html.fromHtml("&yen"));
        tv_goods_money.setText(moneyFinal);
        String sum = Html.fromHtml("&yen") + moneyFinal;
        tv_money_sum.setText(sum);

        // Records the order's address as the selection so a later deletion event for that address
        // can clear it.
        selectedAddressId = optimalGoodsPayBean.getAddressId();
        setAddress();


        if (firstPay)
            initFirst();
        else {
            // Hides the address-selection arrow because onClick ignores address taps once an
            // orderId exists.
            iv_selectAddress.setVisibility(View.INVISIBLE);
            initContinue();
        }
    }

    private void setAddress() {
        // An empty consignee means the order has no usable address. The add-address prompt is
        // shown instead, and pay() refuses to submit while that prompt is visible.
        if (TextUtils.isEmpty(optimalGoodsPayBean.getConsignee())) {
            iv_optimal_line.setVisibility(View.INVISIBLE);
            rl_addressInfo.setVisibility(View.GONE);
            tv_addAddress.setVisibility(View.VISIBLE);
        } else {
            iv_optimal_line.setVisibility(View.VISIBLE);
            rl_addressInfo.setVisibility(View.VISIBLE);
            tv_addAddress.setVisibility(View.GONE);

            tv_userName.setText(optimalGoodsPayBean.getConsignee());
            tv_userPhone.setText(optimalGoodsPayBean.getPhone());
            tv_address.setText(optimalGoodsPayBean.getDetail());
        }
    }


    private void initFirst() {
        // Both initFirst and initContinue reset the checkboxes to the Alipay option.
        cb_zfb.setChecked(true);
        cb_weChat.setChecked(false);
    }

    private void initContinue() {
        cb_zfb.setChecked(true);
        cb_weChat.setChecked(false);
    }

    @Override
    protected void setContentListener() {
        // Relies on initViews having already bound these views.
        rl_address.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        rl_pay_zfb.setOnClickListener(this);
        rl_pay_weChat.setOnClickListener(this);
    }


    /**
     * 下单、支付
     */
    private void pay() {
        // Disabled before validation and the network call to block a double submit. Each early
        // return and each failure path re-enables it. On success it stays disabled until an SDK
        // callback, the WeChat event or onResume restores it.
        btn_pay.setClickable(false);
        String name, address, phone, remark;
        // Both checks must pass: all three address fields non-blank, and the add-address prompt
        // hidden. A deleted selected address clears the fields and shows the prompt.
        if (TextUtils.isEmpty(tv_address.getText().toString().trim())
                || TextUtils.isEmpty(tv_userName.getText().toString().trim())
                || TextUtils.isEmpty(tv_userPhone.getText().toString().trim())) {
            showToast(getString(R.string.no_address_tips));
            btn_pay.setClickable(true);
            return;
        }
        if (tv_addAddress.getVisibility() == View.VISIBLE) {
            showToast(getString(R.string.no_address_tips));
            btn_pay.setClickable(true);
            return;
        }
        name = tv_userName.getText().toString().trim();

        address = tv_address.getText().toString().trim();

        phone = tv_userPhone.getText().toString().trim();

        remark = et_markMessage.getText().toString().trim();

        showDialogNotCanDismiss("");
        // orderId is null or empty on a first purchase, in which case the server creates the order
        // and returns its id.
        ContractPayApi api = new ContractPayApi(goodsId, orderId, remark, payPlatCode, "0", address, name, phone);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<PaymentPrivilegeClientResultBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PaymentPrivilegeClientResultBean> baseModel, String msg) {
                hideDialog();
                PaymentPrivilegeClientResultBean bean = baseModel.getData();
                // Keeps the server's order id so status upload, cancellation and order-detail
                // navigation refer to the created order. onClick also stops allowing address
                // changes from now on.
                orderId = bean.getOrderId();
                rl_addressInfo.setOnClickListener(null);
                // A "paySuccess" method means no third-party payment is needed, so the screen goes
                // straight to the success page.
                if ("paySuccess".equals(bean.getMethod())) {
                    PaySuccActivity.startActivity(mActivity, getString(R.string.weixin_pay_succeed), "");
                    finish();
                } else {
                    IGalleryWxAliPayDataBean iGalleryWxAliPayDataBean = bean.getResBean().getData();
                    if (iGalleryWxAliPayDataBean != null) {
                        // The SDK is chosen from payPlatCode as it was when pay() was called. For
                        // Alipay, the URL-encoded order string is decoded and passed along with
                        // the server's signature.
                        if (TYPE_WX.equals(payPlatCode)) {
                            wxPay(iGalleryWxAliPayDataBean);
                        } else if (TYPE_ZFB.equals(payPlatCode)) {
                            aliPay(Uri.decode(iGalleryWxAliPayDataBean.getPayFormOrData()), bean.getResBean().getSign());
                        }
                    } else {
                        // No payment payload came back, so the user may retry.
                        btn_pay.setClickable(true);
                        showToast(getString(R.string.weixin_pay_failed));
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<PaymentPrivilegeClientResultBean> baseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseModel.getResHeader(), MarketOptimalGoodsPayActivity.this);
                btn_pay.setClickable(true);
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                handleException(error);
                btn_pay.setClickable(true);
            }
        });
    }

    /**
     * Only restores the pay button, whatever isSuccess says. The WeChat outcome itself is handled
     * by worksDetailsEventProcess when the result event arrives.
     */
    private WxPayUtil.WXPayResult wxPayResult = new WxPayUtil.WXPayResult() {
        @Override
        public void paySuccess(boolean isSuccess) {
            btn_pay.setClickable(true);
        }

        @Override
        public void payStart() {

        }
    };

    //微信支付
    private void wxPay(IGalleryWxAliPayDataBean wxPayBean) {
        // Any exception while building the PayReq or launching the WeChat payment shows the
        // failure toast and re-enables the button so the user can retry.
        try {
            PayReq req = WxPayUtil.getPayReq(wxPayBean);
            WxPayUtil wxPayUtil = new WxPayUtil(mActivity, wxPayResult);
            wxPayUtil.payNewWx(req);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.weixin_pay_failed);
            btn_pay.setClickable(true);
        }

    }

    //支付宝支付
    private void aliPay(String orderInfo, String sign) {
        AlipayUtil alipayUtil = new AlipayUtil(mActivity, new PaySuccessListener() {
            @Override
            public void paySuccess() {
                // Reports the Alipay success to the server; payStatusUpload then opens order
                // detail and closes this screen.
                payStatusUpload(TYPE_ZFB);
                showToast(R.string.weixin_pay_succeed);
                btn_pay.setClickable(true);
            }

            @Override
            public void payStart() {

            }

            @Override
            public void payGiveUp() {
                // On cancel or error the order already exists, so the user is taken to its detail
                // screen, where it can be paid later, and this screen closes.
                ToastUtils.showToast(R.string.weixin_pay_cancel);
                MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void payError(Object o) {
                MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                finish();
            }
        });
        alipayUtil.payAliPay(orderInfo, sign);
    }

    /**
     * 支付成功支付失败通知的回调方法
     *
     * @param paySuccessBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean paySuccessBean) {
        // Re-enabled first so the button works again for every result code, including ones the
        // switch does not handle.
        btn_pay.setClickable(true);
        if (paySuccessBean != null) {
            int errCode = paySuccessBean.getErrCode();
            switch (errCode) {
                // These are the WeChat SDK response codes: 0 is success, -1 a general error, -2 a
                // user cancel. On an error the user stays here and can retry; on a cancel they go
                // to the order detail. Other codes only re-enable the button.
                case 0:
                    showToast(R.string.weixin_pay_succeed);
                    payStatusUpload(TYPE_WX);
                    break;

                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;

                case -2:
                    showToast(R.string.weixin_pay_cancel);
                    MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                    finish();
                    break;
            }
        }
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // The dialog cannot be dismissed, which blocks interaction until the order data arrives.
        // orderId is still null or empty here on a first purchase.
        showDialogNotCanDismiss("");
        ContractGetPayInfoApi api = new ContractGetPayInfoApi(goodsId, orderId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MarketOptimalGoodsPayBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MarketOptimalGoodsPayBean> model, String msg) {
                hideDialog();
                optimalGoodsPayBean = model.getData();
                // The screen cannot render without the order bean, so a null payload, like a
                // failure or error below, closes the activity.
                if (optimalGoodsPayBean != null) {
                    //解析数据
                    parseData();
                } else {
                    Toast.makeText(MarketOptimalGoodsPayActivity.this, "数据异常,请重试", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<MarketOptimalGoodsPayBean> model, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), MarketOptimalGoodsPayActivity.this);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                handleException(error);
                finish();
            }
        });
    }

    /**
     * 支付状态上传
     */
    private void payStatusUpload(String method) {
        // Every outcome opens the order detail for orderId and closes this screen, so a failed
        // report does not keep the user here.
        ContractGetpayResultApi api = new ContractGetpayResultApi("1", orderId, method);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel, String msg) {
                MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void onFailed(BaseModel baseModel, String msg) {
                MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                MyOrderDetailBaseActivity.startActivity(MarketOptimalGoodsPayActivity.this, true, orderId);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the pay button when the user comes back, for example from an external payment
        // app that returned no callback.
        btn_pay.setClickable(true);

    }

    /**
     * 获取收货地址信息
     *
     * @param chooseAddressEventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ChooseAddressEventBusBean chooseAddressEventBusBean) {
        if (chooseAddressEventBusBean != null) {
            MyAddressBean addressBean = chooseAddressEventBusBean.getAddressBean();
            // A "del" tag reports a deleted address. If it is the selected one, the fields are
            // cleared and the add-address prompt is shown, so pay() will refuse until another
            // address is picked. Deleting any other address changes nothing.
            if ("del".equals(chooseAddressEventBusBean.getBaseTag())) {
                if (String.valueOf(addressBean.getId()).equals(selectedAddressId)) {
                    tv_address.setText("");
                    tv_userName.setText("");
                    tv_userPhone.setText("");
                    iv_optimal_line.setVisibility(View.INVISIBLE);
                    rl_addressInfo.setVisibility(View.GONE);
                    tv_addAddress.setVisibility(View.VISIBLE);
                }
                return;
            }
            selectedAddressId = String.valueOf(addressBean.getId());
            // The full address is the area name followed directly by the detail, with no
            // separator; for example "A" and "B" become "AB".
            addressBean.setAddressFinal(addressBean.getAddressNm() + addressBean.getDetail());
            tv_address.setText(addressBean.getAddressFinal());
            tv_userName.setText(addressBean.getName());
            tv_userPhone.setText(addressBean.getTel());

            iv_optimal_line.setVisibility(View.VISIBLE);
            rl_addressInfo.setVisibility(View.VISIBLE);
            tv_addAddress.setVisibility(View.GONE);

        }
    }
}
