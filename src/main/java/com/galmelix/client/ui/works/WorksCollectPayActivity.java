/*
 * Runs the payment screen for collecting a work, started by one of three static starters that pass
 * price, product and display data as intent extras. initData reads those extras, fills the views,
 * asks for the wallet balance and, when an orderId is given, fetches the order's pre-read payment
 * info. The radio group keeps payMethod, payAmount and payMoney in step with the chosen method. On
 * the pay button, an intent with payOrder pays that existing order straight away; otherwise
 * submitOrder first creates an order and then dispatches on payMethod to wallet, WeChat or Alipay.
 * The views and the callbacks share walletBalance, priceValue, preRead and balanceResult, which
 * are written when network replies arrive and read when the user pays.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Balance;
import com.galmelix.client.bean.BalanceMoney;
import com.galmelix.client.bean.PreRead;
import com.galmelix.client.bean.WXPayModel;
import com.galmelix.client.bean.WorkInfo;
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
 * 作品支付
 */
public class WorksCollectPayActivity extends BaseActivity {

    //收藏张数
    private LinearLayout collectNumLayout;
    //收藏张数数量
    private TextView collectSumView;
    //钱包余额
    private double walletBalance;
    //钱包
    private RadioButton walletRadio;
    //支付宝
    private RadioButton alipayRadio;
    //支付方式
    private RadioGroup payTypeGroup;

    /**
     * Codes stored in payMethod by the radio listener; both pay paths switch on them to choose the
     * wallet API, WxPayHelper or AlipayUtil.
     */
    private static final int PAY_WALLET = 3;
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_WECHAT = 2;

    // 默认支付宝支付
    private int payMethod = PAY_ALIPAY;

    private Button payButton;
    private PopupWindow loadingPopup;
    private ImageView workPhoto;
    private TextView workNameView;
    private TextView authorNameView;
    private TextView moneyView;
    private TextView numView;
    private WorkInfo workInfo;
    /**
     * Raw price string from the intent, sent to the server and shown as is; priceValue holds the
     * same amount parsed, for comparing with walletBalance.
     */
    private String price;
    private double priceValue;

    private String payAmount;  //钱包支付金额

    private String productId;
    private String workType;
    private String userId;

    /**
     * Only ever the empty string here; passed as the remark argument whenever submitOrder is
     * called.
     */
    private String remark = "";
    /**
     * orderNum comes from the "orderid" extra and is sent when creating an order; orderId comes
     * from the "orderId" extra and names an existing order for pre-read and for Alipay.
     */
    private String orderNum;
    private String orderId;
    /**
     * A non-null value makes the pay button pay this existing order instead of creating a new one
     * through submitOrder.
     */
    private String payOrder;
    /**
     * 支付订单的收款信息
     */
    private PreRead preRead;
    /**
     * Set only when submitOrder succeeds; payByWeChat takes its orders field as the order to pay.
     */
    private Balance balanceResult;

    /**
     * Amount actually charged through Alipay or WeChat; starts equal to price and is reset each
     * time the radio selection changes.
     */
    private String payMoney;


    /**
     * Passes the whole WorkInfo, so initData takes the user and product ids from it, fills the
     * count rows, and the button creates a new order.
     */
    public static void startFromWork(Activity activity, WorkInfo workInfo, String price, String type) {
        Intent intent = new Intent(activity, WorksCollectPayActivity.class);
        intent.putExtra("workInfo", workInfo);
        intent.putExtra("price", price);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    /**
     * Passes display fields one by one plus an order number under the key "orderid"; with no
     * payOrder extra, the button creates the order via submitOrder.
     */
    public static void startForResult(Activity activity, String pId, String price, String workType, String image, String workName, String authorNike, String orderNum, int requestCode) {
        Intent intent = new Intent(activity, WorksCollectPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("p_id", pId);
        intent.putExtra("type", workType);
        intent.putExtra("image", image);
        intent.putExtra("workname", workName);
        intent.putExtra("authorNike", authorNike);
        intent.putExtra("orderid", orderNum);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Passes payOrder, so the button pays an existing order, and orderId, which makes loadPreRead
     * fetch its payment info.
     */
    public static void startWithOrder(Activity activity, String orderId, String uId, String pId, String price, String workType, String image,
                                      String workName, String authorNike, String payOrder, int reqCode) {
        Intent intent = new Intent(activity, WorksCollectPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("p_id", pId);
        intent.putExtra("u_id", uId);
        intent.putExtra("type", workType);
        intent.putExtra("image", image);
        intent.putExtra("workname", workName);
        intent.putExtra("authorNike", authorNike);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, reqCode);
    }


    @Override
    protected View inflateContentView() {
        return getLayoutInflater().inflate(R.layout.activity_works_collect_pay, null);
    }

    /**
     * Looks up the views that initData, the radio listener and the network callbacks fill or
     * toggle later.
     */
    @Override
    protected void initViews() {
        //收藏张数区域
        collectNumLayout = findViewById(R.id.collect_Num_layout);
        //收藏张数总数
        collectSumView = findViewById(R.id.tv_collect_sum);
        //钱包
        walletRadio = findViewById(R.id.rBtn_wallet);
        //支付宝
        alipayRadio = findViewById(R.id.rBtn_Alipay);
        //支付方式
        payTypeGroup = findViewById(R.id.pay_radio_state);
        //提交支付
        payButton = findViewById(R.id.btn_pay_ok);
        //作品显示图片
        workPhoto = findViewById(R.id.iv_work_collect_photo);
        //作品名字
        workNameView = findViewById(R.id.tv_works_name);
        //作者名字
        authorNameView = findViewById(R.id.tv_author_name);
        //价格
        moneyView = findViewById(R.id.tv_collect_money);
        //张数
        numView = findViewById(R.id.tv_collect_num);

    }

    @Override
    protected void initData() {
        //请求钱包余额
        loadWalletBalance();

        orderId = getIntent().getStringExtra("orderId");
        orderNum = getIntent().getStringExtra("orderid");

        LogOut.d("获得的订单号码 ", " mOrderId " + orderId);
        /**商品id*/
        productId = getIntent().getStringExtra("p_id");
        workType = getIntent().getStringExtra("type");
        price = getIntent().getStringExtra("price");
        payMoney = price;
        // The price extra must be a decimal string, e.g. "12.5" gives 12.5; a null or non-numeric
        // price throws here and stops the rest of initData.
        priceValue = Double.parseDouble(price);
        payOrder = getIntent().getStringExtra("payOrder");
        //加载支付信息
        preRead = (PreRead) getIntent().getSerializableExtra("preOrderS");
        // "0" means nothing comes from the wallet until the wallet radio is chosen with a large
        // enough balance.
        payAmount = "0"; //默认不使用钱包支付
        moneyView.setText(price);

        workInfo = (WorkInfo) getIntent().getSerializableExtra("workInfo");
        LogOut.d("type=" + workType, "  price=" + price + "  wprlonfo" + workInfo);
        userId = getIntent().getStringExtra("u_id");
        if (workInfo != null) {
            collectNumLayout.setVisibility(View.VISIBLE);
            workNameView.setText(workInfo.title);
            authorNameView.setText(workInfo.u_name);
            if (workInfo.electronics_nume != null) {
                numView.setText(workInfo.electronics_nume);
                if (workInfo.electronics_nume.equals("0")) {
                    numView.setText("0");
                }
            }
            // Shows the count, but zero or less shows 无限制; e.g. "20" shows 20, while "0" and "-1"
            // show 无限制. A non-integer string throws NumberFormatException, which nothing here
            // catches.
            if (workInfo.electronic_nums != null && !workInfo.electronic_nums.equals("")) {
                collectSumView.setText(workInfo.electronic_nums);
                if (workInfo.electronic_nums.equals("0")) {
                    collectSumView.setText("0");
                }
                if (Integer.parseInt(workInfo.electronic_nums) <= 0) {
                    collectSumView.setText("无限制");
                }

            }
            ImageLoader.getInstance().displayImage(workInfo.image, workPhoto, ImageOptions.getDefault());
        } else {
            // Without a WorkInfo, the name, author and image come from the separate extras, and
            // the count row keeps its layout visibility.
            workNameView.setText(getIntent().getStringExtra("workname"));
            authorNameView.setText(getIntent().getStringExtra("authorNike"));
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), workPhoto,
                    ImageOptions.getDefault());
        }


        payButton.setText("提交订单");
        // Each selection rewrites the three pay fields that the click handler and submitOrder read
        // later.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn_wallet:
                        payMethod = PAY_WALLET; // 钱包支付
                        // A balance of at least the price pays the whole price from the wallet. A lower
                        // balance disables the wallet option and moves the choice to Alipay.
                        if (walletBalance >= priceValue) {
                            payAmount = price;
                            // Example: balance 50 and price "30" give payAmount "30" and payMoney
                            // "30.0", because the double is turned into a string.
                            payMoney = "" + priceValue;
                        }
                        if (walletBalance < priceValue) {
                            // Checking alipayRadio just below runs this listener again with the
                            // Alipay id, which sets payAmount back to "0" and payMoney back to
                            // price.
                            payAmount = "" + walletBalance;
                            walletRadio.setChecked(false);
                            walletRadio.setEnabled(false);
                            walletRadio.setFocusable(false);
                            alipayRadio.setChecked(true);
                        }

                        break;
                    case R.id.rBtn_weixin:
                        payMethod = PAY_WECHAT; // 微信支付
                        payAmount = "0";
                        payMoney = price;
                        break;
                    case R.id.rBtn_Alipay:
                        payMethod = PAY_ALIPAY; // 支付宝支付
                        payAmount = "0";
                        payMoney = price;
                        break;
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workInfo != null) {
                    submitOrder(workInfo.u_id, workInfo.p_id, price, payAmount, workType, remark);
                } else {
                    submitOrder(userId, productId, price, payAmount, workType, remark);
                }

            }
        });

        // Fills preRead in the background so payByWeChat can use the order's stored payment data.
        loadPreRead();

        // 支付并提交订单
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown first; the payStart and onPayStart callbacks hide it once the
                // payment SDK takes over.
                if (payOrder != null) {
                    showLoading();
                    switch (payMethod) {
                        case PAY_ALIPAY:
                            // 调用支付宝支付
                            new AlipayUtil(activity, new PaySuccessListener() {
                                @Override
                                public void paySuccess() {
                                    PaySuccActivity.startActivity(activity);
                                    finish();
                                }

                                @Override
                                public void payGiveUp() {
                                    activity.finish();
                                }

                                @Override
                                public void payError(Object msg) {
                                    activity.finish();
                                }

                                @Override
                                public void payStart() {
                                    hideLoading();
                                }
                            }).pay("限量收藏支付金额" + payMoney, getResources().getString(R.string.app_name), payMoney, orderId);

                            break;
                        case PAY_WECHAT:
                            payByWeChat();
                            break;
                        case PAY_WALLET:
                            // Unlike submitOrder, this call passes only payOrder as its first
                            // argument and leaves every order field empty, to pay the existing
                            // order from the wallet.
                            api.balance(payOrder, "", "", "", "", "",
                                    "", "", new RequestCallBack<Balance>() {
                                        @Override
                                        public void start() {

                                        }

                                        @Override
                                        public void finish(NetResponse<Balance> response) {
                                            // Only success reacts: it opens the success screen and
                                            // returns RESULT_OK to the caller.
                                            if (response.netMsg.success) {
                                                PaySuccActivity.startActivity(activity);
                                                setResult(RESULT_OK);
                                                WorksCollectPayActivity.this.finish();
                                            }

                                        }
                                    });
                            break;
                    }
                } else if (workInfo != null) {
                    submitOrder(workInfo.u_id, workInfo.p_id, price, payAmount, workType, remark);
                } else {
                    submitOrder(userId, productId, price, payAmount, workType, remark);
                }
            }
        });
    }

    /**
     * 生成支付订单
     */
    public void submitOrder(String uId, String pId, String price, String payAmount, String workType, String remark) {
        // The first argument is empty, so the request carries the full order fields (user,
        // product, price, order number, wallet amount, type, remark) to create an order.
        api.balance("", uId, pId, price, orderNum, payAmount, workType, remark, new RequestCallBack<Balance>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void finish(NetResponse<Balance> response) {
                // A reply counts as success only with content, because balanceResult and the
                // Alipay order number both come from it.
                if (response.netMsg.success && response.content != null) {
                    Log.d(tag, "finish: payType====" + payMethod);
                    balanceResult = response.content;

                    switch (payMethod) {
                        // For the wallet method no further payment step follows the successful
                        // request; the screen goes straight to success.
                        case PAY_WALLET:
                            PaySuccActivity.startActivity(activity);
                            setResult(RESULT_OK);
                            WorksCollectPayActivity.this.finish();
                            break;
                        case PAY_WECHAT:
                            payByWeChat();
                            break;
                        case PAY_ALIPAY:
                            // 调用支付宝支付
                            new AlipayUtil(activity, new PaySuccessListener() {
                                @Override
                                public void paySuccess() {
                                    PaySuccActivity.startActivity(activity);
                                    setResult(RESULT_OK);
                                    WorksCollectPayActivity.this.finish();
                                }

                                @Override
                                public void payGiveUp() {
                                    activity.finish();
                                }

                                @Override
                                public void payError(Object msg) {
                                    activity.finish();
                                }

                                @Override
                                public void payStart() {
                                    hideLoading();
                                }
                            }).pay("限量收藏支付金额" + payMoney, getResources().getString(R.string.app_name), payMoney, response.content.orders);
                            break;
                    }
                } else {
                    // On failure the loading indicator is hidden and the user stays on this screen
                    // to retry.
                    hideLoading();
                    showMessage("付款失败请重新付款");
                }
            }
        });
    }

    /**
     * Shared by every WxPayHelper created in payByWeChat; a failed result is only logged and the
     * screen stays open.
     */
    private WxPayHelper.PayResultCallback mCallback = new WxPayHelper.PayResultCallback() {
        @Override
        public void onPayResult(boolean result) {
            if (result) {
                LogOut.d(tag, "微信支付成功");
                PaySuccActivity.startActivity(activity);
                setResult(RESULT_OK);
                finish();
            } else {
                LogOut.d(tag, "微信支付失败");
            }
        }

        @Override
        public void onPayStart() {
            hideLoading();
        }
    };

    /**
     * Picks one of three ways to start a WeChat payment, depending on whether preRead exists and
     * whether it already holds payment data. Any exception is caught and printed, so a failure
     * leaves the screen as it was.
     */
    private void payByWeChat() {
        try {
            // 调用Open SDK进行微信支付下订单
            if (preRead == null) {
                LogOut.d("wxPay  ", "" + preRead);
                try {
                    // balanceResult is only set by submitOrder. If it is still null, an existing
                    // order is paid with orderId, as the Alipay path does.
                    new WxPayHelper(activity, mCallback).pay(payMoney, "限量收藏支付金额" + payMoney,
                            api.getAccountid(), balanceResult != null ? balanceResult.orders : orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 如果预订单有支付信息就直接生成支付方式，否则就重新获取订单网关
                LogOut.d(tag, ":" + Thread.currentThread().getStackTrace()[2].getMethodName() + ":   订单详情：" + preRead);
                // pay_accets holds payment data already stored with the pre-read order; only its
                // first entry is used.
                List<WXPayModel> payModels = preRead.pay_accets;
                if (payModels == null || payModels.size() == 0) { // 没有支付方式时走预支付接口
                    Log.d(tag, "wxPay: 走预支付接口");
                    // With no stored payment data, the helper gets the order number from
                    // preRead.orders and no ready request.
                    new WxPayHelper(activity, mCallback).pay(payMoney, "限量收藏支付金额" + payMoney,
                            api.getAccountid(), preRead.orders);
                } else { // 如果已经有了支付方式
                    Log.d(tag, "wxPay: 直接支付");
                    // Builds the SDK request from stored data so the helper can pay without asking
                    // for a new one.
                    PayReq req = WxPayHelper.buildPayReq(payModels.get(0));
                    new WxPayHelper(activity, mCallback).pay(payMoney, "限量收藏支付金额" + payMoney,
                            api.getAccountid(), preRead.orders, req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载钱包余额
     */
    private void loadWalletBalance() {
        // Sets walletBalance and the wallet radio's label and state from the server balance; a
        // non-success reply or null content changes nothing.
        api.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<BalanceMoney> response) {
                if (response.netMsg.success) {
                    LogOut.d("success  ", "" + walletBalance);
                    try {
                        if (response.content != null) {
                            LogOut.d("content  ", "" + walletBalance);

                            if (response.content.balance != null) {
                                // An empty balance string counts as 0: the label shows 剩余0 and the
                                // choice moves to Alipay.
                                if ("".equals(response.content.balance)) {
                                    walletRadio.setText("钱包（剩余0）");
                                    walletBalance = 0;
                                    walletRadio.setChecked(false);
                                    walletRadio.setEnabled(false);
                                    walletRadio.setFocusable(false);
                                    alipayRadio.setChecked(true);
                                } else {
                                    walletRadio.setText("钱包（剩余" + response.content.balance + "）");
                                    // The label shows the raw string, while the parsed value
                                    // drives the checks; a non-numeric string throws here, is
                                    // caught below, and walletBalance keeps its previous value.
                                    walletBalance = Double.parseDouble(response.content.balance);
                                    LogOut.d("balance  ", "" + walletBalance);
                                    if (walletBalance == 0) {
                                        LogOut.d("mWallet  ", "" + walletBalance);
                                        walletRadio.setChecked(false);
                                        walletRadio.setEnabled(false);
                                        walletRadio.setFocusable(false);
                                        alipayRadio.setChecked(true);
                                    }
                                    // Example with price 30: balance "20.00" disables the wallet
                                    // and selects Alipay, while "45" enables it. With a positive
                                    // price a zero balance also lands here, like the branch above.
                                    if (walletBalance < priceValue) {
                                        LogOut.d("mWallet  ", "" + walletBalance);
                                        walletRadio.setChecked(false);
                                        walletRadio.setEnabled(false);
                                        walletRadio.setFocusable(false);
                                        alipayRadio.setChecked(true);
                                    } else if (walletBalance != 0) {
                                        walletRadio.setEnabled(true);
                                        walletRadio.setFocusable(true);
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initRightButton() {
        // Shows the help icon in the title bar; tapping it opens PurchaseDescActivity.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.doubt);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseDescActivity.start(activity);
            }
        });
    }


    /**
     * Reuses one PopupWindow but inflates fresh content on each call, and shows it full screen at
     * the bottom of rootView.
     */
    private void showLoadingDialog() {

        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(activity);
        }

        View view = getLayoutInflater().inflate(R.layout.pub_loading_process_dialog, null);
        loadingPopup.setContentView(view);
        loadingPopup.setFocusable(true);
        loadingPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setOutsideTouchable(true);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        // A tap outside the popup closes it, unless the activity is finishing; the outside event
        // is consumed by returning true, and every other touch goes on as normal.
        loadingPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!activity.isFinishing()) {
                        if (loadingPopup != null
                                && loadingPopup.isShowing())
                            loadingPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        LogOut.d("正在上传dialog ", " 显示 ");
        loadingPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Does nothing without an orderId; preRead is replaced only by a successful reply with
     * content, otherwise it keeps the value read from the intent.
     */
    private void loadPreRead() {
        if (orderId != null) {
            api.preRead(orderId, new RequestCallBack<PreRead>() {
                @Override
                public void start() {
                }

                @Override
                public void finish(NetResponse<PreRead> response) {
                    if (response.netMsg.success) {
                        if (response.content != null) {
                            preRead = response.content;
                        }
                    }
                }
            });
        }
    }

}
