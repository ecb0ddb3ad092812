/*
 * Lets a user top up art points: it shows the current point balance, turns a typed whole-yuan
 * amount into points at ten points per yuan, and pays through Alipay or WeChat. The balance first
 * comes from the launch extra and is refreshed from the wallet request on every resume. Tapping
 * pay creates an order on the server and keeps its order id and payment type in fields. It then
 * hands the returned payment data to the chosen payment SDK. An Alipay success or a WeChat result
 * event with code 0 reports the order back using that id, then opens the success screen and closes
 * this one. The EventBus registration made during content setup is removed in onDestroy.
 */
package com.galmelix.client.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.ChargeGetPayResultApi;
import com.galmelix.client.httpApi.pay.ChargePayApi;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtMoneyChargeMVVMActivity extends IGalleryBaseActivity {
    @BindView(R.id.freeMoneyTv)
    TextView mFreeMoneyTv;                      //免费余额
    @BindView(R.id.moneyEt)
    EditText mMoneyInputEt;                     //输入充值金额
    @BindView(R.id.computeTv)
    TextView mComputeTv;                        //合计艺点
    @BindView(R.id.AliPayRl)
    RelativeLayout mAliPayRl;
    @BindView(R.id.WeiChatRl)
    RelativeLayout mWeiChatRl;                  //微信布局
    @BindView(R.id.goPayButton)
    Button mPayBtn;                             //去支付按钮
    @BindView(R.id.aLiCheckStateIv)
    ImageView mAliStateIv;                      //支付宝选择状态
    @BindView(R.id.wxCheckStateIv)
    ImageView mWxStateIv;                      //微信选择状态
    /**
     * Only 0 and 1 are ever set here, and 0 is the default, so Alipay starts selected; payProcess
     * treats any value other than 0 as WeChat.
     */
    private int mPayStyle = 0;                  //支付方式：0 支付宝，1 微信
    /**
     * Holds the accepted yuan amount and is 0 when nothing valid is entered, which payProcess
     * refuses; 25 yuan here becomes an order for 250 points.
     */
    private  int mTotalCharge = 0;              //传给后台的充值金额，1元=10艺点
    private final String TAG = getClass().getSimpleName();
    /**
     * Balance text shown on screen: the launch extra at first, then replaced by the server value
     * formatted to one decimal.
     */
    private String mArtBalance;

    /**
     * 启动充值界面
     */
    public static void launch(Activity activity, String artPoint) {
        Intent intent = new Intent(activity, ArtMoneyChargeMVVMActivity.class);
        intent.putExtra("artPoint",artPoint);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        mArtBalance = getIntent().getStringExtra("artPoint");
        // Registration must be in place before a WeChat result event can arrive; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        // Views are looked up inside mPublicLayout, so the bound fields used below are only valid
        // after this call.
        ButterKnife.bind(this,mPublicLayout);
        tvTitle.setText(getString(R.string.text_charge_art_money));
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(getString(R.string.text_record_art_money_charge));
        btnRightText.setOnClickListener(this);
        // A missing or empty extra is shown as a balance of 0.0 points.
        if(TextUtils.isEmpty(mArtBalance)) {
            mFreeMoneyTv.setText(getString(R.string.text_free_art_money) + "  " + 0.0 + " 点");
        } else {
            mFreeMoneyTv.setText(getString(R.string.text_free_art_money) + "  " +  mArtBalance + " 点");
        }
        listenEditInput();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_money_charge_mvvm;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the charge record screen, so the balance
        // is re-read each time.
        getBalance();
    }

    /**
     * 获取我的钱包数据
     */
    public void getBalance() {
        showDialog();
        MyWalletDateRequestApi myWalletDate = new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(myWalletDate, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WalletInfo> model, String msg) {
                hideDialog();
                // Kept in a field for bindData, which leaves the display unchanged when the data
                // is null.
                mWalletInfo = model.getData();
                bindData();
            }

            @Override
            public void onFailed(GalleryBaseModel<WalletInfo> galleryBaseModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(),ArtMoneyChargeMVVMActivity.this.mActivity);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }
        });
    }

    private WalletInfo mWalletInfo;

    private void bindData() {
        if (mWalletInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mWalletInfo.getArtPoint())) {
            // The server sends the balance as a numeric string, which is shown with one decimal,
            // e.g. "12.34" becomes "12.3".
            double dArtBalance = Double.parseDouble(mWalletInfo.getArtPoint());
            DecimalFormat df = new DecimalFormat("0.0");
            mArtBalance = df.format(dArtBalance);
            mFreeMoneyTv.setText(getString(R.string.text_free_art_money) +  "  " + mArtBalance + " 点");
        }
    }

    /**
     * 监听编辑框的输入内容，则合计的艺点自动计算出来
     */
    private void listenEditInput() {
        mMoneyInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets both the points label and the total, so payProcess
                // sees 0.
                if (TextUtils.isEmpty(s)) {
                    mComputeTv.setText("0艺点");
                    mTotalCharge = 0;
                } else {
                    // The field content is read as a whole number of yuan.
                    int inputEndToInt = Integer.parseInt(s.toString());
                    // Input out of range loses its last digit: 10000 becomes 1000, while 0 becomes
                    // an empty field.
                    if (inputEndToInt <= 0 || inputEndToInt > 9999) {           //不能小于1或者大于9999
                        showToast("请输入1-9999之间的整数");
                        Logger.YMM().e(TAG, "输入字符串s=" + s + ",起始位置start=" + start + "，改变数量count=" + count
                                + ",改变前位置before=" + before);
                        int beforeValue = (inputEndToInt / 10);
                        if (beforeValue == 0) {
                            // This setText re-enters the listener with empty text, which resets
                            // the points label to 0艺点.
                            mMoneyInputEt.setText("");
                            mTotalCharge = 0;
                        } else {
                            // This setText re-enters the listener with the shortened value, and
                            // that nested call updates the points label, e.g. 1000 shows 10000艺点.
                            mMoneyInputEt.setText((beforeValue) + "");
                            mMoneyInputEt.setSelection(("" + beforeValue).length());
                            mTotalCharge = beforeValue;
                        }
                    } else {
                        mTotalCharge = inputEndToInt;
                        // Ten points per yuan: 25 shows 250艺点.
                        int computeToart = inputEndToInt * 10;
                        mComputeTv.setText(computeToart + "艺点");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 去支付
     */
    @OnClick(R.id.goPayButton)
    void pay() {
        payProcess();
    }

    /**
     * 支付宝按钮
     */
    @OnClick(R.id.AliPayRl)
    void selectAli() {
        // The two check icons are swapped only when the choice actually changes.
        if (mPayStyle != 0) {
            mPayStyle = 0;
            mAliStateIv.setBackgroundResource(R.mipmap.payment_check_state);
            mWxStateIv.setBackgroundResource(R.mipmap.payment_uncheck_state);
        }
    }

    /**
     * 微信按钮
     */
    @OnClick(R.id.WeiChatRl)
    void selectWX() {
        if (mPayStyle != 1) {
            mPayStyle = 1;
            mWxStateIv.setBackgroundResource(R.mipmap.payment_check_state);
            mAliStateIv.setBackgroundResource(R.mipmap.payment_uncheck_state);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's right button opens the charge record list; the base class handles clicks
        // first.
        if (v == btnRightText) {
            ChargeRecordMVVMActivity.launch(this);
        }
    }

    /**
     * Both are set by payProcess. payStatusBack later reads orderId, so it always refers to the
     * most recent order reply.
     */
    private String payType, orderId;

    private void payProcess() {
        // 0 means empty or reset input, so no order is created.
        if(mTotalCharge == 0){
            showToast("请输入充值金额");
            return;
        }
        if( mPayStyle == 0) {
            Logger.YMM().e(TAG, "使用支付宝充值" + mTotalCharge + "艺点");
            payType = "alipay";
        } else {
            Logger.YMM().e(TAG, "使用微信充值" + mTotalCharge + "艺点");
            payType = "wxpay";
        }
        // Points go first as ten times the yuan amount and the yuan amount goes last, so for 25
        // yuan the request carries "250" and "25".
        ChargePayApi api = new ChargePayApi(String.valueOf(mTotalCharge * 10), "", payType, String.valueOf(mTotalCharge));
        // A dialog that cannot be dismissed blocks further taps until the order reply arrives.
        showDialogNotCanDismiss("");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPaymentOrderBean> model, String msg) {
                hideDialog();
                IGalleryPaymentOrderBean data = model.getData();
                // Saved before branching so that a later success report can name this order.
                orderId = data.getOrderId();
                // The server can settle the order itself; then no payment SDK is started and the
                // success screen opens directly.
                if ("paySuccess".equals(data.getMethod())) {
                    PaySuccActivity.startActivity(ArtMoneyChargeMVVMActivity.this.mActivity,getString(R.string.weixin_pay_succeed),"");
                    ArtMoneyChargeMVVMActivity.this.finish();
                } else if ("fail".equals(data.getCode())) {
                    if (data.getMessage() != null) {
                        showDialog(data.getMessage());
                    }
                } else {
                    if (data.getResBean() != null && data.getResBean().getData() != null) {
                        IGalleryWxAliPayDataBean wxDataBean = data.getResBean().getData();
                        if (wxDataBean != null) {
                            // payType, not mPayStyle, picks the SDK, so the choice made when the
                            // order was placed is the one used.
                            if ("wxpay".equals(payType)) {
                                wxPay(wxDataBean);
                            } else {
                                // The Alipay order data is URL-decoded and passed together with
                                // the separate signature from the reply.
                                aliPay(Uri.decode(wxDataBean.getPayFormOrData()),
                                        data.getResBean().getSign());
                            }
                        } else {
                            showToast(getString(R.string.weixin_pay_failed));
                        }
                    } else {
                        showToast("支付失败，参数异常，请重试");
                        return;
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPaymentOrderBean> galleryBaseModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(),ArtMoneyChargeMVVMActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                HandleExceptionUtil.handleException(e,ArtMoneyChargeMVVMActivity.this);
            }
        });
    }

    /**
     * 微信支付的结果
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean bean) {
        if (bean != null) {
            switch (bean.getErrCode()) {
                case -1:
                    showToast(R.string.weixin_pay_failed);
                    break;
                case 0:
                    showToast(R.string.weixin_pay_succeed);
                    payStatusBack("wxpay");
                    PaySuccActivity.startActivity(mActivity,"","");
                    ArtMoneyChargeMVVMActivity.this.finish();
                    break;
                case 2:
                    showToast(R.string.weixin_pay_cancel);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 微信支付的结果
     */
    private WxPayUtil.WXPayResult wxPayResult = new WxPayUtil.WXPayResult() {
        @Override
        public void paySuccess(boolean success) {
            if (success) {
                showToast(R.string.weixin_pay_succeed);
                PaySuccActivity.startActivity(mActivity,getString(R.string.weixin_pay_succeed),"");
                ArtMoneyChargeMVVMActivity.this.finish();
            } else {
                showToast(R.string.weixin_pay_failed);
            }
        }

        @Override
        public void payStart() {
            // Hides any progress dialog once the WeChat payment starts.
            hideDialog();
        }
    };

    /**
     * 支付宝支付
     *
     * @param body
     * @param sign
     */
    private void aliPay(String body, String sign) {
        new AlipayUtil(mActivity, new PaySuccessListener() {
            @Override
            public void payStart() {
            }

            @Override
            public void paySuccess() {
                // Reports the Alipay success to the server with the saved orderId before leaving
                // the screen.
                payStatusBack("alipay");
                PaySuccActivity.startActivity(mActivity,getString(R.string.weixin_pay_succeed),"");
                ArtMoneyChargeMVVMActivity.this.finish();
            }

            @Override
            public void payError(Object error) {
                // A payment error and a user giving up show different toasts; neither closes the
                // screen.
                showToast(getString(R.string.fail_charge));
            }

            @Override
            public void payGiveUp() {
                showToast(R.string.weixin_pay_cancel);
            }
        }).payAliPay(body, sign);
    }

    /**
     * 微信直接支付
     *
     * @param wxDataBean
     */
    private void wxPay(IGalleryWxAliPayDataBean wxDataBean) {
        try {
            // Any exception while building or sending the WeChat request is printed and told to
            // the user as a failed payment.
            Logger.YMM().e("wxPay: 直接支付--" + wxDataBean.toString());
            // The request is built from the server's payment data and sent with wxPayResult as its
            // callback.
            PayReq req = WxPayUtil.getPayReq(wxDataBean);
            new WxPayUtil(mActivity, wxPayResult).payNewWx(req);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.weixin_pay_failed));
        }
    }


    /**
     * 支付成功后，返回结果到后台
     */
    private void payStatusBack(String payType) {
        // Uses the orderId from the latest payProcess reply. A success reply needs no handling, so
        // only failures and errors are reported to the user.
        ChargeGetPayResultApi chargeGetPayResultApi = new ChargeGetPayResultApi(orderId, payType);
        HttpEngine.getInstance().doHttpRequest(chargeGetPayResultApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> model, String msg) {
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(),ArtMoneyChargeMVVMActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                showToast(getString(R.string.fail_charge));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

}
