/*
 * Shows a collection order's work, seller and price and lets the user pay with art points, Alipay
 * or WeChat Pay, or with points plus one of the two services when the points don't cover the
 * price. The "from" extra picks the set-up: "first" works out the amount to pay from the point
 * balance, "continue" shows amounts already fixed on the order, and any other value closes the
 * screen. On confirm a payment request goes to the server, and its reply either settles the order
 * at once or carries data handed to the Alipay or WeChat SDK. Success reaches the caller as an
 * activity result or as an EventBus post.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.PushBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.order.GetPaymentClientActionRequestApi;
import com.galmelix.client.httpApi.third.PayStatusApi;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.MoneyUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryNewWorksCollectPayActivity extends IGalleryBaseActivity {

    private RelativeLayout layoutWorkTop;
    private ImageView ivWorkCollectPhoto;
    private TextView tvWorksName;
    private TextView tvAuthorName;
    private TextView tvCollectMoney;
    private TextView tvCollectMoneySum;
    private Button btnPayOk;
    private CheckBox rBtnAlipay;
    private CheckBox rBtnWeixin;
    private TextView rBtnWallet;
    private TextView igalleryYibiTv;
    // payType: "alipay", "wxpay" or "" when none is selected
    private String payType = "alipay";
    /**
     * True when art points are applied to this payment; sent to the server as "1" or "0" and lets
     * payProcess proceed with no payment method when nothing is left to pay.
     */
    private boolean ifUseArtPoint = false;
    private IGalleryCollectionOrderBean mIGalleryCollectionOrderBean;
    /**
     * Point balance in price units: the order's art points divided by 10, so 250 points cover 25
     * of the price.
     */
    private BigDecimal artPoint;
    /**
     * Amount still owed to Alipay or WeChat after points; zero means the points cover the whole
     * price, and null means it is not yet computed.
     */
    private BigDecimal realPayMoney;
    //微信支付新增
    private IWXAPI msgApi;
    /**
     * Filled from the payment reply in payProcess and sent again by payStatusBack, so it must be
     * set before any SDK payment completes.
     */
    private String orderId = "";
    private String fromSource;
    public static final String BUY_FIRST = "first";
    public static final String BUY_CONTINUE = "continue";

    public static void launch(Activity context, IGalleryCollectionOrderBean orderBean, String from) {
        Intent intent = new Intent(context, IGalleryNewWorksCollectPayActivity.class);
        intent.putExtra("IGalleryCollectionOrderBean", orderBean);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void launch(Context context, IGalleryCollectionOrderBean orderBean, String from) {
        Intent intent = new Intent(context, IGalleryNewWorksCollectPayActivity.class);
        intent.putExtra("IGalleryCollectionOrderBean", orderBean);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void launch(Context context, IGalleryCollectionOrderBean orderBean, String from, boolean needPush) {
        Intent intent = new Intent(context, IGalleryNewWorksCollectPayActivity.class);
        intent.putExtra("IGalleryCollectionOrderBean", orderBean);
        intent.putExtra("from", from);
        intent.putExtra("needPush", needPush);
        context.startActivity(intent);
    }

    private boolean isDetail;
    private boolean needPush;

    /**
     * Result code set on the launching intent when the caller opened this screen for a result.
     */
    public static final int RESULT_PAY = 197;
    private LinearLayout yibiLl;
    private View yibiDivider;
    /**
     * The only launcher that waits for a result: "no" is both the request code and the value sent
     * back in a PushBean, and it marks the screen as a detail flow so success goes back as a
     * result rather than an EventBus post.
     */
    public static void launch(Activity context, IGalleryCollectionOrderBean orderBean, String from, boolean isDetail,int no) {
        Intent intent = new Intent(context, IGalleryNewWorksCollectPayActivity.class);
        intent.putExtra("IGalleryCollectionOrderBean", orderBean);
        intent.putExtra("from", from);
        intent.putExtra("detail", isDetail);
        intent.putExtra("no", no);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivityForResult(intent,no);
    }
    private int no;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_works_collect_price_not_null_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so WeChat results stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView() {
        initView(rootView);
    }

    /**
     * Reads every extra before initData runs, because initData branches on fromSource and reads
     * the order bean.
     */
    private void initView(View view) {
        tvTitle.setText(R.string.activity_work_igallery_limit_favourite_txt);
        // Registers for the WeixinPaySuccessBean events handled in worksDetailsEventProcess.
        EventBus.getDefault().register(this);
        //微信支付注册
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        fromSource = getIntent().getStringExtra("from");
        isDetail = getIntent().getBooleanExtra("detail", false);
        needPush = getIntent().getBooleanExtra("needPush", false);
        no=getIntent().getIntExtra("no",0);
        mIGalleryCollectionOrderBean = (IGalleryCollectionOrderBean) getIntent().getSerializableExtra("IGalleryCollectionOrderBean");
        layoutWorkTop = (RelativeLayout) view.findViewById(R.id.layout_work_top);
        ivWorkCollectPhoto = (ImageView) view.findViewById(R.id.iv_work_collect_photo);
        tvWorksName = (TextView) view.findViewById(R.id.tv_works_name);
        tvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
        tvCollectMoney = (TextView) view.findViewById(R.id.tv_collect_money);
        tvCollectMoneySum = (TextView) view.findViewById(R.id.tv_collect_money_sum);

        btnPayOk = (Button) view.findViewById(R.id.btn_pay_ok);
        rBtnAlipay = (CheckBox) view.findViewById(R.id.rBtn_Alipay);
        rBtnWeixin = (CheckBox) view.findViewById(R.id.rBtn_weixin);
        rBtnWallet = (TextView) view.findViewById(R.id.rBtn_wallet);
        igalleryYibiTv = (TextView) view.findViewById(R.id.igallery_yibi_tv);
        yibiDivider = view.findViewById(R.id.yibiDivider);
        yibiLl = view.findViewById(R.id.igallery_yibi_layout);


        rBtnAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    if (realPayMoney == null || realPayMoney.compareTo(BigDecimal.valueOf(0)) == 0) {
                        ifUseArtPoint = false;
                        rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_false);
                        rBtnWallet.setTag(0);
                        realPayMoney = mIGalleryCollectionOrderBean.getPrice();
                        tvCollectMoneySum.setText(getString(R.string.real_pay) + String.valueOf(realPayMoney));
                    }
                    rBtnWeixin.setChecked(false);
                    payType = "alipay";
                } else {
                    payType = "";
                }

            }
        });
        rBtnWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    if (realPayMoney == null || realPayMoney.compareTo(BigDecimal.valueOf(0)) == 0) {
                        ifUseArtPoint = false;
                        rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_false);
                        rBtnWallet.setTag(0);
                        realPayMoney = mIGalleryCollectionOrderBean.getPrice();
                        tvCollectMoneySum.setText(getString(R.string.real_pay) + String.valueOf(realPayMoney));
                    }
                    rBtnAlipay.setChecked(false);
                    payType = "wxpay";
                } else {
                    payType = "";
                }
            }
        });
        view.findViewById(R.id.payZfb).setOnClickListener(this);
        view.findViewById(R.id.payWx).setOnClickListener(this);
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean weixinPaySuccessBean) {
        if (weixinPaySuccessBean != null) {
            // error codes: 0 succeeded, 2 cancelled, -1 failed
            switch (weixinPaySuccessBean.getErrCode()) {
                case 0:
                    showToast(R.string.weixin_pay_succeed);
                    payStatusBack("wxpay");
                    PaySuccActivity.startActivity(mActivity, "", fromSource);
                    finish();
                    break;
                case 2:
                    showToast(R.string.weixin_pay_cancel);
                    break;
                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The wallet gets this listener only in initFirst with a positive balance, which also sets
        // its tag, so the int cast here has a tag to read.
        if (v == rBtnWallet) {
            if ((int) rBtnWallet.getTag() == 0) {
                ifUseArtPoint = true;
                rBtnWallet.setTag(1);
                rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_true);
                // Recomputes what is owed when points are turned on. With 25 in points and a price
                // of 30 the user owes 5; with 40 in points the user owes 0 and both services are
                // unchecked, since no extra payment is needed.
                if (artPoint.compareTo(mIGalleryCollectionOrderBean.getPrice()) >= 0) {
                    realPayMoney = BigDecimal.valueOf(0);
                    rBtnAlipay.setChecked(false);
                    rBtnWeixin.setChecked(false);
                } else {
                    realPayMoney = mIGalleryCollectionOrderBean.getPrice().subtract(artPoint);
                }
            } else {
                ifUseArtPoint = false;
                rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_false);
                rBtnWallet.setTag(0);
                realPayMoney = mIGalleryCollectionOrderBean.getPrice();
            }
            tvCollectMoneySum.setText(getString(R.string.real_pay) + realPayMoney);
        } else if (v == btnPayOk) {
            payProcess();
        } else {
            setRbClick(v);
        }
    }

    /**
     * Toggling the checkbox also fires its change listener, which already sets payType and
     * unchecks the other service; the assignments here just match the new state.
     */
    private void setRbClick(View v) {
        switch (v.getId()) {
            case R.id.payZfb:
                rBtnAlipay.setChecked(!rBtnAlipay.isChecked());
                if (rBtnAlipay.isChecked()) {
                    payType = "alipay";
                } else {
                    payType = "";
                }
                break;
            case R.id.payWx:
                rBtnWeixin.setChecked(!rBtnWeixin.isChecked());
                if (rBtnWeixin.isChecked()) {
                    payType = "wxpay";
                } else {
                    payType = "";
                }
                break;
        }
    }

    private void initData() {
        // Fills the header from the order bean; the price is shown as the bean's raw value
        // whatever the set-up path.
        CommonImageLoader.getLoader(this).placeholder(R.drawable.igallery_bg_default).load(mIGalleryCollectionOrderBean.getImage()).display(ivWorkCollectPhoto);
        tvWorksName.setText(mIGalleryCollectionOrderBean.getTitle());
        tvAuthorName.setText(mIGalleryCollectionOrderBean.getSeller());
        tvCollectMoney.setText(mIGalleryCollectionOrderBean.getPrice() + "");
        if (BUY_FIRST.equals(fromSource)) {
            initFirst();
        } else if (BUY_CONTINUE.equals(fromSource)) {
            initContinue();
        } else {
            showToast(getString(R.string.common_string_params_error_retry));
            finish();
        }
    }

    /**
     * Sets up a first purchase. A missing point balance is stored as zero so the later compareTo
     * and Float parse don't meet null. A positive balance is applied by default and Alipay is
     * pre-selected only if money is still owed.
     */
    private void initFirst() {
        if (mIGalleryCollectionOrderBean.getArtPoint()!=null) {
            artPoint = mIGalleryCollectionOrderBean.getArtPoint().divide(BigDecimal.valueOf(10));
        } else {
            mIGalleryCollectionOrderBean.setArtPoint(BigDecimal.valueOf(0));
            artPoint = BigDecimal.valueOf(0);
        }
        if (mIGalleryCollectionOrderBean.getArtPoint().compareTo(BigDecimal.valueOf(0)) > 0) {
            rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_true);
            ifUseArtPoint = true;
            if (artPoint.compareTo(mIGalleryCollectionOrderBean.getPrice()) >= 0) {
                realPayMoney = BigDecimal.valueOf(0);
            } else {
                realPayMoney = mIGalleryCollectionOrderBean.getPrice().subtract(artPoint);
            }
            rBtnAlipay.setChecked(false);
            rBtnWeixin.setChecked(false);
            rBtnWallet.setOnClickListener(this);
            rBtnWallet.setTag(1);
            if (realPayMoney.compareTo(BigDecimal.valueOf(0)) > 0) {
                // realPayMoney is already positive here, so the Alipay listener skips its reset
                // and only sets payType and unchecks WeChat.
                rBtnAlipay.setChecked(true);
                payType = "alipay";
            } else {
                payType = "";
            }
            tvCollectMoneySum.setText(getString(R.string.real_pay) + realPayMoney);
        } else {
            // With no points, realPayMoney is still null when this fires; if the box was
            // unchecked, its listener fills in the full price before the two lines below repeat
            // it.
            rBtnAlipay.setChecked(true);
            rBtnWeixin.setChecked(false);
            payType = "alipay";
            tvCollectMoneySum.setText(getString(R.string.real_pay) + mIGalleryCollectionOrderBean.getPrice());
            realPayMoney = mIGalleryCollectionOrderBean.getPrice();
        }
        // Shows the raw point balance, not the value divided by 10; the closing bracket is
        // appended after the formatted number.
        igalleryYibiTv.setText(getString(R.string.yibi_remain) + MoneyUtil.getYibiFormat(Float.parseFloat(String.valueOf(mIGalleryCollectionOrderBean.getArtPoint()))) + ")");
        btnPayOk.setOnClickListener(this);
        rBtnAlipay.setOnClickListener(this);
        rBtnWeixin.setOnClickListener(this);
    }

    /**
     * Sets up an order that was already priced: the amount owed and the points used come from the
     * order's actual fields, no method is pre-selected, and the wallet gets no click listener, so
     * point use can't be toggled here.
     */
    private void initContinue() {
        rBtnAlipay.setChecked(false);
        rBtnWeixin.setChecked(false);
        payType = "";
        // The text uses the raw string, so an empty priceActual shows nothing after the label
        // while realPayMoney below becomes 0.
        tvCollectMoneySum.setText(getString(R.string.real_pay) + mIGalleryCollectionOrderBean.getPriceActual());
        if (TextUtils.isEmpty(mIGalleryCollectionOrderBean.getPriceActual())) {
            realPayMoney = BigDecimal.valueOf(0);
        } else {
            realPayMoney = BigDecimal.valueOf(Double.parseDouble(mIGalleryCollectionOrderBean.getPriceActual()));
        }
        // Empty or "0" points used hides the points row and leaves point use off; any other value
        // turns it on and shows the points used divided by 10, such as "50" shown as 5.
        if (TextUtils.isEmpty(mIGalleryCollectionOrderBean.getArtPointActual())||"0".equals(mIGalleryCollectionOrderBean.getArtPointActual())) {
            yibiLl.setVisibility(View.GONE);
            yibiDivider.setVisibility(View.GONE);
            mIGalleryCollectionOrderBean.setArtPoint(BigDecimal.valueOf(0));
            artPoint = BigDecimal.valueOf(0);
        } else {
            ifUseArtPoint = true;
            BigDecimal useYiBi=BigDecimal.valueOf(Double.parseDouble(mIGalleryCollectionOrderBean.getArtPointActual()));
            igalleryYibiTv.setText(getString(R.string.yibi_cost) + useYiBi.divide(BigDecimal.valueOf(10)));
            rBtnWallet.setBackgroundResource(R.mipmap.rbtn_select_true);
        }
        btnPayOk.setOnClickListener(this);
        rBtnAlipay.setOnClickListener(this);
        rBtnWeixin.setOnClickListener(this);
    }


    /**
     * An empty payType is only allowed when points are in use and cover everything. For example,
     * points on with 5 still owed shows the not-enough message, and points off with no method asks
     * for a method. Otherwise a request is sent with an empty payType and point flag "1".
     */
    private void payProcess() {
        if (TextUtils.isEmpty(payType)) {
            if (ifUseArtPoint) {
                if (realPayMoney.compareTo(BigDecimal.valueOf(0)) > 0) {
                    showToast(getString(R.string.yibi_not_enough));
                    return;
                }
            } else {
                showToast(getString(R.string.no_pay_type));
                return;
            }
        }
        // Blocking dialog for the request; every success reply hides it at once, and onFailed
        // hides it too.
        showDialogNotCanDismiss("");
        GetPaymentClientActionRequestApi api;
            api = new GetPaymentClientActionRequestApi(UserInfoUtil
                    .getInstance().getAccountid(),
                    mIGalleryCollectionOrderBean.getWorksId(),
                    mIGalleryCollectionOrderBean.getoId(), "", payType,
                    ifUseArtPoint ? "1" : "0");
        HttpEngine.getInstance().doHttpRequest(
                api,
                new HttpRequestListener<GalleryBaseModel<IGalleryPaymentOrderBean>>() {

                    @Override
                    public void onSuccess(
                            GalleryBaseModel<IGalleryPaymentOrderBean> model,
                            String str) {
                        hideDialog();
                        IGalleryPaymentOrderBean paymentOrder = model.getData();
                        orderId = paymentOrder.getOrderId();
                        paymentOrder.setOrderId(orderId);
                        // "paySuccess" means the server settled the order without a third-party
                        // step, so the result goes straight to the caller and no SDK is started.
                        if ("paySuccess".equals(paymentOrder.getMethod())) {
                            PaySuccActivity.startActivity(mActivity,getString(R.string.weixin_pay_succeed),"");
                            IGalleryWorkBean workBean = new IGalleryWorkBean();
                            workBean.setIfCollected("1");
                            workBean.setBaseTag("collect_done");
                            workBean.setNeedPush(needPush);
                            // Detail flow: the work bean goes back as the activity result and a
                            // PushBean carries the request code. Otherwise the bean, now with the
                            // works id, is posted for other screens.
                            if (isDetail) {
                                Intent intent = getIntent();
                                intent.putExtra("work", workBean);
                                setResult(RESULT_PAY, intent);

                                PushBean pushBean=new PushBean();
                                pushBean.setNo(no);
                                pushBean.setDesc(IGalleryNewWorksCollectPayActivity.class.getSimpleName());
                                EventBus.getDefault().post(pushBean);
                            } else {
                                workBean.setWorksId(mIGalleryCollectionOrderBean.getWorksId());
                                EventBus.getDefault().post(workBean);
                            }
                            finish();
                        } else {
                            // Service data for either SDK; WeChat takes the whole bean, while
                            // Alipay takes the URI-decoded form data and the reply's sign as its
                            // sign type.
                            IGalleryWxAliPayDataBean aliPayDataBean = paymentOrder.getResBean().getData();
                            if (aliPayDataBean != null) {
                                if ("wxpay".equals(payType)) {
                                    wxPay(aliPayDataBean);
                                } else {
                                    aliPay(Uri.decode(aliPayDataBean.getPayFormOrData()), paymentOrder.getResBean().getSign());
                                }
                            } else {
                                showToast(getString(R.string.weixin_pay_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailed(
                            GalleryBaseModel<IGalleryPaymentOrderBean> model,
                            String str) {
                        hideDialog();
                        HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleException(t);
                    }
                });
    }

    /**
     * Success reports the status, opens the success screen and closes this one; a cancel keeps the
     * user here, while an error closes the screen with no message.
     */
    private void aliPay(String dataOrderInfo, String signType) {
        new AlipayUtil(mActivity, new PaySuccessListener() {

            @Override
            public void paySuccess() {
                payStatusBack("alipay");
                PaySuccActivity.startActivity(mActivity,getString(R.string.weixin_pay_succeed),fromSource);
                finish();
            }

            @Override
            public void payStart() {
            }

            @Override
            public void payGiveUp() {
                showToast(R.string.weixin_pay_cancel);
            }

            @Override
            public void payError(Object Error) {
                finish();
            }
        }).payAliPay(dataOrderInfo, signType);
    }

    /**
     * Second route for WeChat results, from WxPayUtil itself; its success path opens the success
     * screen without calling payStatusBack, unlike the EventBus handler.
     */
    private WxPayUtil.WXPayResult wxPayResult = new WxPayUtil.WXPayResult() {

        @Override
        public void paySuccess(boolean isPaySucess) {
            if (isPaySucess) {
                showToast(R.string.weixin_pay_succeed);
                PaySuccActivity.startActivity(mActivity,"",fromSource);
                finish();
            } else {
                showToast(R.string.weixin_pay_failed);
            }
        }

        @Override
        public void payStart() {
            // Hides the request dialog once the WeChat SDK takes over.
            hideDialog();
        }
    };


    private void wxPay(IGalleryWxAliPayDataBean wxAliData) {
        try {
            PayReq req = WxPayUtil.getPayReq(wxAliData);
            WxPayUtil wxPayUtil = new WxPayUtil(mActivity, wxPayResult);
            wxPayUtil.payNewWx(req);
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
            showToast(R.string.weixin_pay_failed);
        }
    }

    /**
     * Delivers the collected work the same two ways as a server-settled payment, then reports the
     * method and saved orderId to the server. Every callback is empty, so the success screen never
     * waits for this report or depends on its outcome.
     */
    private void payStatusBack(String payType) {
        IGalleryWorkBean action = new IGalleryWorkBean();
        action.setBaseTag("collect_done");
        action.setIfCollected("1");
        action.setNeedPush(needPush);
        action.setWorksId(mIGalleryCollectionOrderBean.getWorksId());
        if (isDetail) {
            Intent intent = getIntent();
            intent.putExtra("work", action);
            setResult(RESULT_PAY, intent);
        } else {
            EventBus.getDefault().post(action);
        }
        PayStatusApi api = new PayStatusApi(UserInfoUtil.getInstance()
                .getAccountid(), mIGalleryCollectionOrderBean.getWorksId(), orderId, payType);
        HttpEngine.getInstance().doHttpRequest(api,
                new HttpRequestListener<GalleryBaseModel>() {
                    @Override
                    public void onSuccess(GalleryBaseModel model,
                                          String string) {

                    }

                    @Override
                    public void onFailed(GalleryBaseModel model,
                                         String string) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

}
