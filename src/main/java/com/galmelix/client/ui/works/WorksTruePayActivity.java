/*
 * Runs the checkout for buying a work, paying by Alipay, WeChat or wallet balance. Three launchers
 * pick the route: with a product only, the pay button first asks the server to create an order
 * through requestPayment; with a payOrder it pays that order directly; with an orderId it also
 * loads a PreRead that payByWechat can use. The radio group sets payMethod, payAmount and
 * balanceUsed, which are read when the button is pressed, and loadWalletBalance enables or
 * disables the wallet option from the server balance. Every successful payment opens
 * PayOrderSuccActivity, sets RESULT_OK and finishes.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Balance;
import com.galmelix.client.bean.BalanceMoney;
import com.galmelix.client.bean.PreRead;
import com.galmelix.client.bean.WXPayModel;
import com.galmelix.client.util.WxPayHelper;
import com.ixnezo.alipay.AlipayUtil;
import com.ixnezo.alipay.PaySuccessListener;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import unnamed.ImageOptions;

/**
 * 藏品真品支付
 */

public class WorksTruePayActivity extends BaseActivity {
    /**
     * Starts as Alipay, the radio loadWalletBalance checks when the wallet can't cover the price;
     * only the radio-group listener changes it afterwards.
     */
    private int payMethod = ALIPAY_TYPE;//1支付宝 2微信 3钱包
    private static final int ALIPAY_TYPE = 1;
    private TextView collectNumView;
    private Balance balance;
    private PreRead preRead;
    private ImageView workPhoto;
    private TextView worksNameView, authorNameView, collectMoneyView;
    private RadioGroup payRadioGroup;
    private Button payOkButton;
    private String userId, artistId, productId, priceStr, workType, balanceUsed;
    private String workImage, workName, authorName;
    private double priceValue, walletBalance;
    private String contextText = "";
    private String payOrder, payAmount;//直接支付相关 支付订单号 传入支付参数
    private String orderId;//发起支付前请求接口所需id
    private RadioButton walletRadio, alipayRadio;//钱包 支付宝
    private TextView collectionSumView;
    private String collectNumStr;
    private String collectionNum;

    /**
     * No payOrder is passed, so pressing pay goes through requestPayment, which creates the order
     * from these product fields before paying.
     */
    public static void startWithProduct(Activity activity, String u_id, String p_id, String a_id, String price, String type, String workImage, String workName, String authorName, String contextText, String collectionNum, String collectNumStr, int requestCode) {
        Intent intent = new Intent(activity, WorksTruePayActivity.class);
        intent.putExtra("u_id", u_id);
        intent.putExtra("p_id", p_id);
        intent.putExtra("a_id", a_id);
        intent.putExtra("price", price);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("authorName", authorName);
        intent.putExtra("type", type);
        intent.putExtra("contextText", contextText);
        intent.putExtra("collectionNum", collectionNum);
        intent.putExtra("collectNumStr", collectNumStr);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries an existing order number, so pressing pay skips order creation; with no orderId,
     * preRead stays null.
     */
    public static void startWithPayOrder(Activity activity, String price, String workImage, String workName, String authorName, String payOrder, int requestCode) {
        Intent intent = new Intent(activity, WorksTruePayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("authorName", authorName);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like startWithPayOrder, but orderId also makes loadPreRead fetch a PreRead that payByWechat
     * prefers over the plain prepay call.
     */
    public static void startWithOrderId(Activity activity, String orderId, String price, String workImage, String workName, String authorName, String payOrder, int requestCode) {
        Intent intent = new Intent(activity, WorksTruePayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("authorName", authorName);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_works_collect_pay, null);
    }

    @Override
    protected void initViews() {
        collectionSumView = (TextView) findViewById(R.id.tv_collect_sum);
        alipayRadio = (RadioButton) findViewById(R.id.rBtn_Alipay);
        walletRadio = (RadioButton) findViewById(R.id.rBtn_wallet);
        payRadioGroup = (RadioGroup) findViewById(R.id.pay_radio_state);
        payOkButton = (Button) findViewById(R.id.btn_pay_ok);
        workPhoto = (ImageView) findViewById(R.id.iv_work_collect_photo);
        worksNameView = (TextView) findViewById(R.id.tv_works_name);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        collectMoneyView = (TextView) findViewById(R.id.tv_collect_money);
        collectNumView = (TextView) findViewById(R.id.tv_collect_num);
        findViewById(R.id.tv_collect_text).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Its callback compares the wallet against priceValue, which is parsed further down in
        // this method.
        loadWalletBalance();
        orderId = getIntent().getStringExtra("orderId");
        collectionNum = getIntent().getStringExtra("collectionNum");
        collectNumStr = getIntent().getStringExtra("collectNumStr");
        if (collectNumStr != null) {
            collectNumView.setText(collectNumStr);
        }
        if (collectionNum != null) {
            collectionSumView.setText(collectionNum);
        }
        payOrder = getIntent().getStringExtra("payOrder");//直接支付订单
        // Both count views are filled above but hidden here in every case.
        collectNumView.setVisibility(View.GONE);
        collectionSumView.setVisibility(View.GONE);
        artistId = getIntent().getStringExtra("a_id");
        userId = getIntent().getStringExtra("u_id");
        productId = getIntent().getStringExtra("p_id");
        workType = getIntent().getStringExtra("type");
        // All three launchers put price; a non-numeric value makes parseDouble below throw
        // NumberFormatException.
        priceStr = getIntent().getStringExtra("price").trim();
        LogOut.d("priceStr ", priceStr);
        priceValue = Double.parseDouble(priceStr.trim());
        workImage = getIntent().getStringExtra("workImage");
        workName = getIntent().getStringExtra("workName");
        contextText = getIntent().getStringExtra("contextText");
        authorName = getIntent().getStringExtra("authorName");
        // Defaults match Alipay: the full price is charged and no balance is used.
        payAmount = priceStr;
        balanceUsed = "0";
        worksNameView.setText(workName);
        authorNameView.setText(authorName);
        LogOut.d("type=" + workType, "  price=" + priceStr);
        collectMoneyView.setText(priceStr);
        ImageLoader.getInstance().displayImage(workImage, workPhoto, ImageOptions.getWorkImageOptions());

        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Alipay and WeChat always reset the split to the full price with balanceUsed "0",
                // undoing any earlier wallet choice.
                switch (checkedId){
                    case R.id.rBtn_Alipay:
                        payMethod = 1;
                        balanceUsed = "0";
                        payAmount = priceStr;
                        break;
                    case R.id.rBtn_weixin:
                        payMethod = 2;
                        balanceUsed = "0";
                        payAmount = priceStr;
                        break;
                    case R.id.rBtn_wallet:
                        payMethod = 3;
                        // Wallet covers the price, e.g. balance 120.0 and price 100: both
                        // balanceUsed and payAmount become "100".
                        if(walletBalance >= priceValue){
                            balanceUsed = priceStr;
                            payAmount = priceStr;
                        }
                        // Wallet can't cover it, e.g. balance 30.0 and price 100: the UI moves
                        // back to Alipay, the wallet radio is disabled and balanceUsed becomes
                        // "30.0".
                        if(walletBalance < priceValue){
                            walletRadio.setChecked(false);
                            walletRadio.setEnabled(false);
                            alipayRadio.setChecked(true);
                            balanceUsed = walletBalance+"";
                        }
                        // payAmount is rebuilt from the double, so a price of "100" becomes
                        // "100.0".
                        if(walletBalance == 0.0){
                            payAmount = priceValue+"";
                        }
                        break;
                }
            }
        });

        payOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A payOrder means the order already exists, so it is paid directly; otherwise
                // requestPayment creates it first.
                if (payOrder != null) {
                    // Loading is dismissed by the payStart callbacks or by a failed wallet
                    // response.
                    showLoading();
                    LogOut.d("直接支付订单号  ", "=" + payOrder);
                    switch (payMethod) {
                        case ALIPAY_TYPE:
                            // On success the result is RESULT_OK; give-up and error only finish,
                            // so the caller receives Android's default RESULT_CANCELED.
                            new AlipayUtil(activity, new PaySuccessListener() {
                                @Override
                                public void paySuccess() {
                                    PayOrderSuccActivity.launchForResult(activity, 1);
                                    setResult(RESULT_OK);
                                    WorksTruePayActivity.this.finish();
                                }
                                @Override
                                public void payGiveUp() {
                                    activity.finish();
                                }
                                @Override
                                public void payError(Object data) {
                                    activity.finish();
                                }
                                @Override
                                public void payStart() {
                                    dismissLoading();
                                }
                            }).pay("真品购买", getResources().getString(R.string.app_name), payAmount, payOrder);
                            break;
                        case 2:
                            payByWechat();
                            break;
                        case 3:
                            // Wallet pays the existing order with the full price and the current
                            // balanceUsed; the product and artist slots are left empty because the
                            // order is already identified.
                            api.balance(payOrder,"","","" + priceStr,"","" + balanceUsed,"","", new RequestCallBack<Balance>() {
                                @Override
                                public void start() {

                                }

                                @Override
                                public void finish(NetResponse<Balance> data) {
                                    if (data.netMsg.success) {
                                        PayOrderSuccActivity.launchForResult(activity, 1);
                                        setResult(RESULT_OK);
                                        WorksTruePayActivity.this.finish();
                                    } else {
                                        dismissLoading();
                                        showMessage("付款失败请重新付款");
                                    }
                                }
                            });
                            break;

                    }
                } else {
                    // Passes the balanceUsed chosen by the radio listener, so the server sees the
                    // wallet share picked at the moment of the press.
                    requestPayment(userId, productId, priceStr, balanceUsed, workType, contextText);
                }
            }
        });

        // Does nothing unless an orderId was passed in.
        loadPreRead();//直接支付

    }

    /**
     * 获取钱包余额
     */
    private void loadWalletBalance() {
        api.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<BalanceMoney> data) {
                // A failed or empty response leaves walletBalance at 0 and the radios as they
                // were.
                if (data.netMsg.success && data.content != null && data.content.balance != null) {
                    // An empty balance string shows as zero and locks the wallet option before any
                    // parsing.
                    if("".equals(data.content.balance)){
                        walletRadio.setText("钱包（剩余0）");
                        walletBalance = 0;
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                    } else {
                        walletRadio.setText("钱包（剩余" + data.content.balance + "）");
                    }
                    // Normalises empty to "0.0" so parseDouble below can't fail on it.
                    if(TextUtils.isEmpty(data.content.balance)){
                        data.content.balance = "0.0";
                    }
                    walletBalance = Double.parseDouble(data.content.balance);
                    // Zero balance also rewrites payAmount in the "100.0" double form.
                    if(walletBalance == 0.0){
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                        payAmount = priceValue+"";
                    }
                    // E.g. price 80: balance 50 disables the wallet, 100 enables it, and 0 stays
                    // disabled from the check above.
                    if(walletBalance < priceValue){
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                    } else if (walletBalance != 0.0) {
                        walletRadio.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 发起支付请求
     */
    public void requestPayment(String u_id, String p_id, String price, String balance, String type, String contextText) {
        Log.d(TAG, "balance: 22222222222222222222222");
        LogOut.d("u_id=" + u_id + "  p_id=" + p_id + "  price=" + price + "  a_id=" + artistId + "  balance=" + balance + " type=" + type, " contentText=" + contextText);
        // The first argument is the empty order slot, so the server builds the order from user,
        // product, artist, price, balance share, type and text.
        api.balance("", u_id, p_id, price, artistId, balance, type, contextText, new RequestCallBack<Balance>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void finish(NetResponse<Balance> data) {
                if (data.netMsg.success && data.content != null) {
                    // Kept so payByWechat can pay balance.orders for the newly created order.
                    WorksTruePayActivity.this.balance = data.content;
                    // Alipay and WeChat pay the returned order; for wallet, a successful response
                    // alone counts as paid and goes straight to the success screen.
                    switch (payMethod) {
                        case ALIPAY_TYPE:
                            new AlipayUtil(activity, new PaySuccessListener() {
                                @Override
                                public void paySuccess() {
                                    PayOrderSuccActivity.launchForResult(activity, 1);
                                    setResult(RESULT_OK);
                                    WorksTruePayActivity.this.finish();
                                }
                                @Override
                                public void payGiveUp() {
                                    activity.finish();
                                }
                                @Override
                                public void payError(Object data) {
                                    activity.finish();
                                }
                                @Override
                                public void payStart() {
                                    dismissLoading();
                                }
                            }).pay("真品购买支付金额" + payAmount, getResources().getString(R.string.app_name), payAmount, data.content.orders);
                            break;
                        case 2:
                            payByWechat();
                            break;
                        case 3:
                            PayOrderSuccActivity.launchForResult(activity, 1);
                            setResult(RESULT_OK);
                            WorksTruePayActivity.this.finish();
                            break;
                    }
                } else {
                    // Any failure, including a success flag with no content, keeps the screen open
                    // for another try.
                    dismissLoading();
                    showMessage("付款失败请重新付款");
                }
            }
        });
    }

    /**
     * Shared by all three WeChat paths; failure only logs, so the screen stays open after
     * onPayStart has dismissed loading.
     */
    private WxPayHelper.PayResultCallback payListener = new WxPayHelper.PayResultCallback() {
        @Override
        public void onPayResult(boolean isSucced) {
            if (isSucced) {
                LogOut.d(TAG, "微信支付成功");
                PayOrderSuccActivity.launchForResult(activity, 1);
                setResult(RESULT_OK);
                finish();
            } else {
                LogOut.d(TAG, "微信支付失败");
            }
        }
        @Override
        public void onPayStart() {
            dismissLoading();
        }
    };

    /**
     * Picks one of three WeChat paths. Without preRead it pays balance.orders from requestPayment,
     * or payOrder when no order was created here.
     * With preRead and a non-empty pay_accets it sends a ready PayReq built from the first entry
     * only. Otherwise it asks the prepay interface for preRead.orders. Exceptions are only
     * printed.
     */
    private void payByWechat() {
        try {
            if (preRead == null) {
                LogOut.d("wxPay  ", "" + preRead);
                try {
                    // balance is set only after requestPayment succeeds; when launched with
                    // payOrder it stays null and payOrder is paid instead.
                    new WxPayHelper(activity, payListener).pay(payAmount,
                            "真品购买支付金额" + payAmount, api.getAccountid(), balance != null ? balance.orders : payOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Index 2 of the stack trace is the method that called payByWechat, logged with
                // the preRead contents.
                LogOut.d(TAG, ":" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":   订单详情：" + preRead);
                List<WXPayModel> payAccounts = preRead.pay_accets;
                if (payAccounts != null && payAccounts.size() != 0) {
                    Log.d(TAG, "wxPay: 直接支付");
                    // Only the first pay_accets entry is used, whatever the list size.
                    PayReq payReq = WxPayHelper.buildPayReq(payAccounts.get(0));
                    new WxPayHelper(activity, payListener).payWithRequest(payAmount, "真品购买支付金额" + payAmount, api.getAccountid(), preRead.orders, payReq);
                } else {
                    Log.d(TAG, "wxPay: 走预支付接口");
                    new WxPayHelper(activity, payListener).pay(payAmount,
                            "真品购买支付金额" + payAmount, api.getAccountid(), preRead.orders);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleBar() {
        // Shows the right-hand title icon with the doubt image.
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(R.mipmap.doubt);
        titleRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Runs once from initData; if pay is pressed before this response arrives, or the call fails,
     * preRead stays null and payByWechat takes its first path.
     */
    private void loadPreRead() {
        if (orderId != null) {
            api.preRead(orderId, new RequestCallBack<PreRead>() {
                @Override
                public void start() {

                }

                @Override
                public void finish(NetResponse<PreRead> data) {
                    if (data.netMsg.success && data.content != null) {
                        preRead = data.content;
                    }
                }
            });
        }
    }

}
