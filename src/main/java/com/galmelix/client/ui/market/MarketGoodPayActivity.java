/*
 * initContentView reads the extras, binds the views and calls getOrderInfo, which stores the
 * server's order data in payInfoBean. parseData then fills in the goods, the price, the sum and
 * the address. pay() checks the address, places the order with GoodsPayApi and takes the orderId
 * it returns. It then ends at once, or hands off to WeChat or Alipay. A WeChat result arrives as
 * an EventBus event and an Alipay result through a listener. Either success reports the status
 * with GetGoodsPayStatusApi, then opens the order detail and finishes. btn_pay is made unclickable
 * while an order is in progress and clickable again on every failure and in onResume.
 * ChooseAddressEventBusBean events replace or clear the shown address.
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
import com.galmelix.client.bean.newbean.IGalleryGoodsPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.bean.newbean.MyAddressBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.GetGoodsPayInfoApi;
import com.galmelix.client.httpApi.pay.GetGoodsPayStatusApi;
import com.galmelix.client.httpApi.pay.GoodsPayApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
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

import java.math.BigDecimal;

/**
 * 商城商品支付界面: confirms a market goods order (the chosen SKU and count, the delivery address, a
 * remark), places it and pays it by Alipay or WeChat, or with points for points goods. Opened from
 * the goods detail for a new purchase, and from the order screens to pay an unpaid order.
 */
public class MarketGoodPayActivity extends IGalleryBaseActivity {

    private Button btn_pay;
    private RelativeLayout rl_addressInfo, rl_address, rl_pay_zfb, rl_pay_weChat;
    private TextView tv_userName, tv_userPhone, tv_address, tv_addAddress,
            tv_goods_name, tv_author, tv_goods_explain, tv_goods_num, tv_goods_money, tv_money_sum, tv_rmb;
    /**
     * Created and registered in initContentView and detached in onDestroy.
     */
    private IWXAPI msgApi;
    private CheckBox cb_zfb, cb_weChat;
    private ImageView iv_selectAddress, iv_goods_photo, iv_optimal_line;
    private EditText et_markMessage;
    /**
     * Null until getOrderInfo succeeds; pay() and the address click both allow for that.
     */
    private IGalleryGoodsPaymentOrderBean payInfoBean;

    /**
     * Sent to the server as the pay platform and used to choose the client payment flow.
     */
    private final String TYPE_ZFB = "alipay";
    private final String TYPE_WX = "wxpay";

    /**
     * Starts as Alipay, matching the checkbox state set in initViews; the two pay rows switch it.
     */
    private String payPlatCode = TYPE_ZFB;
    private String goodsId;
    private String orderId;
    private String ifUpload;
    private String skuId;
    private int payWay = MarketGoodsDetailActivity.COMMON_GOODS;
    private int chooseNum = 1;
    /**
     * Set once from the launch extras and not changed when pay() later stores the new orderId.
     */
    private boolean firstPay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_optimal_goods_pay_layout;
    }

    /**
     * A new purchase from the goods detail: the SKU, the count and the pay way
     * (MarketGoodsDetailActivity.COMMON_GOODS or POINTS_GOODS) chosen there. orderId is empty.
     */
    public static void launch(Context context, String goodsId, String orderId, String ifUpload, int payWay,
                              String skuId, int chooseNum) {
        Intent intent = new Intent(context, MarketGoodPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("ifUpload", ifUpload);
        intent.putExtra("payWay", payWay);
        intent.putExtra("skuId", skuId);
        intent.putExtra("chooseNum", chooseNum);
        context.startActivity(intent);
    }

    /**
     * Continues paying an existing order; its SKU, count and pay way come from the server.
     */
    public static void launch(Context context, String goodsId, String orderId) {
        // Without the extra values, payWay stays COMMON_GOODS, chooseNum 1 and skuId null until
        // parseData reads the order.
        Intent intent = new Intent(context, MarketGoodPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        msgApi.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.activity_market_good_pay_txt);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Registered before any request, so address and WeChat result events reach this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // This order matters: getOrderInfo sends the ids read from the extras, and its answer
        // writes into the views that initViews binds.
        getIntentParams();
        initViews();
        getOrderInfo();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        orderId = intent.getStringExtra("orderId");
        ifUpload = intent.getStringExtra("ifUpload");
        skuId = intent.getStringExtra("skuId");
        payWay = intent.getIntExtra("payWay", MarketGoodsDetailActivity.COMMON_GOODS);
        chooseNum = intent.getIntExtra("chooseNum", 1);
        // A null or empty orderId means a new purchase from the goods detail.
        firstPay = TextUtils.isEmpty(orderId);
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

    @Override
    protected void setContentListener() {
        rl_address.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        rl_pay_zfb.setOnClickListener(this);
        rl_pay_weChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.rl_address:
                // An order that exists already keeps its delivery address.
                if (!TextUtils.isEmpty(orderId))
                    return;
                // Opens the address list with the current address id, or "" before the order info
                // has loaded.
                TakeGoodsAddressActivity.startActivity(this, 1, payInfoBean != null ? payInfoBean.getAddressId() : "");
                break;
            case R.id.rl_pay_weChat:
                // The two checkboxes are always set as a pair, so only one platform shows as
                // chosen.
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

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        showDialogNotCanDismiss("");
        // For a new purchase orderId is empty; for an existing order skuId is null and comes back
        // in the answer.
        GetGoodsPayInfoApi api = new GetGoodsPayInfoApi(goodsId, orderId, skuId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryGoodsPaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryGoodsPaymentOrderBean> model, String msg) {
                hideDialog();
                payInfoBean = model.getData();
                if (payInfoBean != null) {
                    parseData();
                } else {
                    // Missing order data leaves nothing to show or pay, so the screen closes after
                    // the toast.
                    Toast.makeText(MarketGoodPayActivity.this, "数据异常,请重试", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryGoodsPaymentOrderBean> model, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), MarketGoodPayActivity.this);
                // A failed load also closes the screen, as does an error in onError.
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

    private void parseData() {
        // An order being paid again keeps the SKU, count and pay way it was placed with.
        if (!firstPay) {
            // Server values replace the launch values only when non-empty.
            if (!TextUtils.isEmpty(payInfoBean.getSkuSubId())) {
                skuId = payInfoBean.getSkuSubId();
            }
            if (!TextUtils.isEmpty(payInfoBean.getBuyNum())) {
                // buyNum arrives as a string and is parsed to the count shown and sent on payment.
                chooseNum = Integer.parseInt(payInfoBean.getBuyNum());
            }
            // Only "1" switches to points; any other value keeps the pay way from the launch
            // extras, COMMON_GOODS by default.
            if ("1".equals(payInfoBean.getIfUsePoints())) {
                payWay = MarketGoodsDetailActivity.POINTS_GOODS;
            }
            // Hides the selector arrow, in line with the click guard in onClick.
            iv_selectAddress.setVisibility(View.INVISIBLE);
        }
        ImageLoaderV4.getInstance()
                .displayImage(this, payInfoBean.getImage(), iv_goods_photo, R.drawable.igallery_bg_default);
        tv_goods_name.setText(payInfoBean.getTitle());
        tv_author.setText(payInfoBean.getSeller());
        tv_goods_explain.setText(payInfoBean.getSkuTitle());
        tv_goods_num.setText(getString(R.string.market_good_pay_num, chooseNum));

        // The discounted price, where there is one, is the unit price; the sum is the unit price
        // times the count. Points goods are priced in points.
        if (payWay == MarketGoodsDetailActivity.POINTS_GOODS) {
            String unit = TextUtils.isEmpty(payInfoBean.getPointsPriceDiscount())
                    ? payInfoBean.getPointsPrice() : payInfoBean.getPointsPriceDiscount();
            // BigDecimal keeps the decimal places exactly. For example, a unit of "12.50" times 3
            // gives "37.50", and toPlainString never uses exponent notation.
            String sum = new BigDecimal(unit).multiply(new BigDecimal(chooseNum)).toPlainString();
            tv_rmb.setVisibility(View.GONE);
            tv_goods_money.setText(getString(R.string.market_good_pay_points, unit));
            tv_money_sum.setText(getString(R.string.market_good_pay_points, sum));
        } else {
            String unit = TextUtils.isEmpty(payInfoBean.getDiscountPrice())
                    ? payInfoBean.getPrice() : payInfoBean.getDiscountPrice();
            String sum = new BigDecimal(unit).multiply(new BigDecimal(chooseNum)).toPlainString();
            // The currency sign built with Html.fromHtml is shown beside the unit price and
            // prefixed to the sum as plain text.
            tv_rmb.setText(Html.fromHtml("&yen"));
            tv_goods_money.setText(unit);
            tv_money_sum.setText(Html.fromHtml("&yen") + sum);
        }
        setAddress();
    }

    private void setAddress() {
        // An empty consignee shows the add-address prompt instead; pay() refuses while that prompt
        // is visible.
        if (TextUtils.isEmpty(payInfoBean.getConsignee())) {
            iv_optimal_line.setVisibility(View.INVISIBLE);
            rl_addressInfo.setVisibility(View.GONE);
            tv_addAddress.setVisibility(View.VISIBLE);
        } else {
            iv_optimal_line.setVisibility(View.VISIBLE);
            rl_addressInfo.setVisibility(View.VISIBLE);
            tv_addAddress.setVisibility(View.GONE);
            tv_userName.setText(payInfoBean.getConsignee());
            tv_userPhone.setText(payInfoBean.getPhone());
            tv_address.setText(payInfoBean.getDetail());
        }
    }

    /**
     * 下单、支付
     */
    private void pay() {
        // Blocks repeated taps while an order is placed. Each path that stays on this screen makes
        // the button clickable again.
        btn_pay.setClickable(false);
        // Payment needs a loaded order and a shown address with name, phone and address text all
        // non-blank.
        if (payInfoBean == null || tv_addAddress.getVisibility() == View.VISIBLE
                || TextUtils.isEmpty(tv_address.getText().toString().trim())
                || TextUtils.isEmpty(tv_userName.getText().toString().trim())
                || TextUtils.isEmpty(tv_userPhone.getText().toString().trim())) {
            showToast(getString(R.string.no_address_tips));
            btn_pay.setClickable(true);
            return;
        }
        String name = tv_userName.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String phone = tv_userPhone.getText().toString().trim();
        String remark = et_markMessage.getText().toString().trim();
        // The server is told "1" for a points purchase and "0" otherwise.
        String ifUsePoints = payWay == MarketGoodsDetailActivity.POINTS_GOODS ? "1" : "0";

        showDialogNotCanDismiss("");
        // Sends the shown address, the remark, the chosen platform, the count and the SKU; orderId
        // is empty for a new purchase.
        GoodsPayApi api = new GoodsPayApi(goodsId, orderId, remark, payPlatCode, "0", address, name, phone,
                String.valueOf(chooseNum), "", ifUsePoints, skuId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPaymentOrderBean> baseModel, String msg) {
                hideDialog();
                IGalleryPaymentOrderBean bean = baseModel.getData();
                // From here on the screen refers to the order just placed.
                orderId = bean.getOrderId();
                // "paySuccess": the server completed the order (points) without a platform payment.
                if ("paySuccess".equals(bean.getMethod())) {
                    PaySuccActivity.startActivity(mActivity, getString(R.string.weixin_pay_succeed), "");
                    finish();
                } else {
                    // Missing payment data from the server ends in a failure toast with the button
                    // enabled again.
                    IGalleryWxAliPayDataBean payData = bean.getResBean() != null ? bean.getResBean().getData() : null;
                    if (payData != null) {
                        // The platform chosen at the moment of the tap decides which client flow
                        // runs.
                        if (TYPE_WX.equals(payPlatCode)) {
                            wxPay(payData);
                        } else {
                            // The order data is URL-decoded before it goes to Alipay with the
                            // server's signature.
                            aliPay(Uri.decode(payData.getPayFormOrData()), bean.getResBean().getSign());
                        }
                    } else {
                        btn_pay.setClickable(true);
                        showToast(getString(R.string.weixin_pay_failed));
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPaymentOrderBean> baseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseModel.getResHeader(), MarketGoodPayActivity.this);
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
     * Only re-enables the pay button; the WeChat outcome arrives as a WeixinPaySuccessBean event.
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
        try {
            // Any exception while building or sending the WeChat request is caught, so the screen
            // stays usable and the button works again.
            PayReq req = WxPayUtil.getPayReq(wxPayBean);
            WxPayUtil wxPayUtil = new WxPayUtil(mActivity, wxPayResult);
            wxPayUtil.payNewWx(req);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.weixin_pay_failed));
            btn_pay.setClickable(true);
        }
    }

    //支付宝支付
    private void aliPay(String orderInfo, String sign) {
        // Success reports the status and moves on to the order detail; giving up or an error goes
        // straight to the detail, where the order can still be paid.
        AlipayUtil alipayUtil = new AlipayUtil(mActivity, new PaySuccessListener() {
            @Override
            public void paySuccess() {
                payStatusUpload(TYPE_ZFB);
                showToast(R.string.weixin_pay_succeed);
                btn_pay.setClickable(true);
            }

            @Override
            public void payStart() {

            }

            // The order is placed already: it can be paid later from its detail page.
            @Override
            public void payGiveUp() {
                ToastUtils.showToast(R.string.weixin_pay_cancel);
                MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void payError(Object o) {
                // Same as giving up, without the cancel toast.
                MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                finish();
            }
        });
        alipayUtil.payAliPay(orderInfo, sign);
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean paySuccessBean) {
        // Enabled again for every result, since -1 and unlisted codes keep the user on this
        // screen.
        btn_pay.setClickable(true);
        if (paySuccessBean != null) {
            // The WeChat SDK reports 0 for success, -1 for an error and -2 for a user cancel; only
            // 0 reports the status, and only -2 leaves the screen.
            switch (paySuccessBean.getErrCode()) {
                case 0:
                    showToast(R.string.weixin_pay_succeed);
                    payStatusUpload(TYPE_WX);
                    break;
                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;
                case -2:
                    showToast(R.string.weixin_pay_cancel);
                    MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                    finish();
                    break;
            }
        }
    }

    /**
     * 支付状态上传, then the order detail.
     */
    private void payStatusUpload(String method) {
        // Every outcome, failure and error included, opens the order detail and closes this
        // screen, so the order is shown either way.
        GetGoodsPayStatusApi api = new GetGoodsPayStatusApi(goodsId, orderId, method);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel, String msg) {
                MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void onFailed(BaseModel baseModel, String msg) {
                MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
                MyOrderDetailBaseActivity.startActivity(MarketGoodPayActivity.this, true, orderId);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a payment app or the address screen makes the button usable again.
        btn_pay.setClickable(true);
    }

    /**
     * 获取收货地址信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ChooseAddressEventBusBean chooseAddressEventBusBean) {
        if (chooseAddressEventBusBean == null) {
            return;
        }
        MyAddressBean addressBean = chooseAddressEventBusBean.getAddressBean();
        // A "del" tag means an address was deleted elsewhere.
        if ("del".equals(chooseAddressEventBusBean.getBaseTag())) {
            // Only the address shown here, once deleted, clears the form.
            if (payInfoBean != null && addressBean != null && addressBean.getId() != null
                    && addressBean.getId().equals(payInfoBean.getAddressId())) {
                tv_address.setText("");
                tv_userName.setText("");
                tv_userPhone.setText("");
                iv_optimal_line.setVisibility(View.INVISIBLE);
                rl_addressInfo.setVisibility(View.GONE);
                tv_addAddress.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The full address is the region name followed directly by the detail, with no separator
        // between them.
        addressBean.setAddressFinal(addressBean.getAddressNm() + addressBean.getDetail());
        if (payInfoBean != null) {
            // Keeps the chosen id, so the address screen opens on it and a later deletion of it is
            // recognised.
            payInfoBean.setAddressId(addressBean.getId());
        }
        tv_address.setText(addressBean.getAddressFinal());
        tv_userName.setText(addressBean.getName());
        tv_userPhone.setText(addressBean.getTel());
        iv_optimal_line.setVisibility(View.VISIBLE);
        rl_addressInfo.setVisibility(View.VISIBLE);
        tv_addAddress.setVisibility(View.GONE);
    }
}
