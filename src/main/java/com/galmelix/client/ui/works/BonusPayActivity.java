/*
 * Lets the user pay a tip, either for an order that already exists or for a new one created from a
 * work and a comment, using Alipay, WeChat or the wallet balance. initData reads the launch extras
 * and starts the balance request and, when there is an orderId, the pre-read request. It also
 * wires the radio group, which sets payType, payPrice and payAmount, and the pay button. With a
 * payOrder the button pays that order directly; without one, submitPayment first asks the server
 * for an order and then pays its orders value. Every successful path opens PaySuccActivity, sets
 * RESULT_OK and finishes.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 评论支付界面
 */
public class BonusPayActivity extends BaseActivity {

    private RadioButton walletRadio,alipayRadio;//选择钱包的多选按钮
    private RadioGroup payRadioGroup;//支付行为的多选按钮
    private Button payButton;//支付金额的按钮
    /**
     * 1 selects Alipay, 2 WeChat and 3 the wallet; the pay button and submitPayment switch on
     * these values.
     */
    private int payType = 1;//任何状态下，默认是阿里支付
    private ImageView photoView;
    private TextView worksNameView;
    private TextView authorNameView;//作者
    private TextView moneyView;//金额
    private TextView collectNumView;
    private RelativeLayout topLayout;//顶部的内容
    /**
     * Raw price extra; it is shown on screen, sent to the server and, by default, used as the
     * external payment amount.
     */
    private String priceText;
    /**
     * priceText parsed once in initData; every balance check compares against this value.
     */
    private double priceValue;
    /**
     * Amount handed to Alipay or WeChat. It is priceText by default and becomes priceValue's
     * string form, such as "10.0" for "10", when the wallet covers the price or the balance is
     * zero.
     */
    private String payPrice;
    /**
     * Portion taken from the wallet, sent as the balance argument of api.balance; it is "0" unless
     * the wallet case sets it.
     */
    private String payAmount;
    /** 产生的订单 */
    private String payOrder;
    /** 用户ID */
    private String userId;
    /**
     * Wallet balance from loadBalanceMoney; it is 0 until that response arrives, or when the
     * server returns an empty balance.
     */
    private double balanceMoney;
    private String workType;
    private String authorImage;
    private String authorName;
    private String contentText = "";
    /**
     * Server response from submitPayment; when set, its orders value is the order that WeChat
     * pays.
     */
    private Balance balanceResult;
    /**
     * Stays empty in this class and is sent as the coupon argument of submitPayment.
     */
    private String couponId = "";
    private String workId;
    private String orderId;
    /**
     * Filled by loadPreRead when an orderId was passed; payWithWechat uses its prepared WeChat
     * parameters when they are present.
     */
    private PreRead preRead;
    private PayReq payReq;

    /**
     * Launches the comment-payment flow. No payOrder is passed, so the pay button goes through
     * submitPayment, which needs the work, user, type and text extras set here. The price must be
     * a number string, because initData parses it.
     */
    public static void startWithContent(Activity activity,String workId,String authorName,String authorImage,String userId,String price,String type,String contentText,int requestCode){
        Intent intent = new Intent(activity,BonusPayActivity.class);
        intent.putExtra("mWorkId",workId);
        intent.putExtra("authorImage",authorImage);
        intent.putExtra("price",price);
        intent.putExtra("u_id",userId);
        intent.putExtra("type",type);
        intent.putExtra("contentText",contentText);
        intent.putExtra("authorName",authorName);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     *
     * 接受订单付款跳转
     * @param activity
     * @param price
     * @param authorImage
     * @param authorName
     * @param payOrder
     * @param requestCode
     */
    public static void startForPayOrder(Activity activity,String price,String authorImage,String authorName,String payOrder,int requestCode){
        // Sets only payOrder, the price and the author fields, so the button pays payOrder
        // directly and no pre-read is loaded.
        Intent intent = new Intent(activity,BonusPayActivity.class);
        intent.putExtra("authorName", authorName);
        intent.putExtra("authorImage", authorImage);
        intent.putExtra("price", price);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForPayOrder, but it also passes orderId, which makes initData call loadPreRead
     * so that WeChat can use prepared parameters.
     */
    public static void startForOrder(Activity activity,String orderId,String price,String authorImage,String authorName,String payOrder, int requestCode){
        Intent intent = new Intent(activity,BonusPayActivity.class);
        intent.putExtra("authorName", authorName);
        intent.putExtra("authorImage", authorImage);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_works_collect_pay, null);
    }

    @Override
    protected void initViews() {
        topLayout= (RelativeLayout) findViewById(R.id.layout_work_top);
        walletRadio = (RadioButton) findViewById(R.id.rBtn_wallet);
        alipayRadio= (RadioButton) findViewById(R.id.rBtn_Alipay);
        payRadioGroup = (RadioGroup) findViewById(R.id.pay_radio_state);
        payButton = (Button)findViewById(R.id.btn_pay_ok);
        photoView = (ImageView) findViewById(R.id.iv_work_collect_photo);
        worksNameView = (TextView) findViewById(R.id.tv_works_name);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        moneyView = (TextView) findViewById(R.id.tv_collect_money);
        collectNumView = (TextView) findViewById(R.id.tv_collect_num);
    }

    @Override
    protected void initData() {
        // Started before the extras are read; its callback later enables or disables the wallet
        // option from the returned balance.
        loadBalanceMoney();
        orderId = getIntent().getStringExtra("orderId");

        payOrder = getIntent().getStringExtra("payOrder");
        workId = getIntent().getStringExtra("mWorkId");
        authorNameView.setVisibility(View.GONE);
        collectNumView.setVisibility(View.GONE);
        workType = getIntent().getStringExtra("type");
        priceText = getIntent().getStringExtra("price");
        LogOut.d("获取到的价格 ", priceText+"");
        // Double.parseDouble throws if the price extra is missing or not numeric, so every
        // launcher must pass a number string.
        priceValue = Double.parseDouble(priceText);
        userId = getIntent().getStringExtra("u_id");
        authorImage = getIntent().getStringExtra("authorImage");
        contentText = getIntent().getStringExtra("contentText");
        authorName = getIntent().getStringExtra("authorName");
        // These defaults match the Alipay selection: the full price goes to the external payment
        // and nothing comes from the wallet.
        payPrice = priceText;
        payAmount = "0";
        worksNameView.setText(authorName);
        moneyView.setText(priceText);
        LogOut.d("type=" + workType, "  price=" + priceText);
        ImageLoader.getInstance().displayImage(authorImage, photoView, ImageOptions.avatarOptions());
        //选择付款状态的监听
        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rBtn_Alipay:
                        payType = 1;
                        payAmount = "0";
                        payPrice = priceText;
                        break;
                    case R.id.rBtn_wallet:
                        payType =3;
                        // Example: a balance of 20 and a price of "10" give payAmount "10" and
                        // payPrice "10.0", so the wallet pays all of it.
                        if(balanceMoney >= priceValue){
                            payAmount = priceText;
                            payPrice = "" + priceValue;
                        }

                        // Example: a balance of 5 and a price of "10" set payAmount to "5.0". The
                        // wallet is then disabled and Alipay is checked, which moves the group's
                        // selection to Alipay.
                        if(balanceMoney < priceValue){
                            payAmount = ""+balanceMoney;
                            walletRadio.setChecked(false);
                            walletRadio.setEnabled(false);
                            alipayRadio.setChecked(true);
                        }
                        break;
                    case R.id.rBtn_weixin:
                        payType = 2;
                        payAmount = "0";
                        payPrice = priceText;
                        break;
                    default:
                        break;
                }
            }
        });

        //付款按钮点击监听
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null payOrder means the order already exists, so it is paid directly;
                // otherwise a new order is created first.
                if (null != payOrder) {
                    // The loading view stays up until the payment SDK reports payStart or the
                    // wallet request fails.
                    showLoading();
                    switch (payType) {
                        case 1:
                            new AlipayUtil(activity,
                                    new PaySuccessListener() {
                                        @Override
                                        public void paySuccess() {
                                            PaySuccActivity.startActivity(activity);
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        // Giving up or an error closes the screen without
                                        // setResult, so the caller receives the default canceled
                                        // result.
                                        @Override
                                        public void payGiveUp() {
                                            activity.finish();
                                        }

                                        @Override
                                        public void payError(Object value) {
                                            activity.finish();
                                        }

                                        @Override
                                        public void payStart() {
                                            dismissLoading();
                                        }
                                    }).pay("打赏", getResources().getString(R.string.app_name),
                                    payPrice, payOrder);
                            break;
                        case 2:
                            payWithWechat();
                            break;
                        case 3:
                            // Pays payOrder from the wallet, passing the full price and payAmount
                            // as the wallet portion. The user, work, coupon, type and text slots
                            // stay empty because the order already exists.
                            api.balance(
                                    payOrder, "", "", priceText + "", "", payAmount, "",
                                    "", new RequestCallBack<Balance>() {
                                        @Override
                                        public void start() {

                                        }

                                        @Override
                                        public void finish(
                                                NetResponse<Balance> response) {
                                            if (response.netMsg.success) {
                                                PaySuccActivity.startActivity(activity);
                                                setResult(RESULT_OK);
                                                BonusPayActivity.this.finish();
                                            } else {
                                                // On failure the screen stays open, so the user can
                                                // retry or pick another method.
                                                dismissLoading();
                                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                            );
                            break;
                    }
                } else {//评论支付订单
                    // Comment-payment path: the order number comes back from the server inside
                    // submitPayment.
                    submitPayment(priceText, payAmount, workType, contentText);
                }

            }
        });
        loadPreRead();
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the order on the server from the work, user, price, coupon, wallet portion, type and
     * text, then completes it according to payType. For the wallet no further call is made,
     * because the server request already carried the balance amount. Alipay pays the returned
     * orders value, and WeChat goes through payWithWechat, which reads balanceResult.
     */
    public void submitPayment(String prices, String balances,String type,String text) {

        api.balance(
                "", userId, workId, prices, couponId, balances, type, text, new RequestCallBack<Balance>() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void finish(NetResponse<Balance> response) {
                        if (response.netMsg.success == true && response.content != null) {
                            // Stored before the switch so that payWithWechat can pick up
                            // response.content.orders.
                            balanceResult=response.content;
                            switch (payType) {
                                case 1:
                                    new AlipayUtil(activity,
                                            new PaySuccessListener() {
                                                @Override
                                                public void paySuccess() {
                                                    PaySuccActivity.startActivity(activity);
                                                    setResult(RESULT_OK);
                                                    BonusPayActivity.this.finish();
                                                }

                                                @Override
                                                public void payGiveUp() {
                                                    activity.finish();
                                                }

                                                @Override
                                                public void payError(Object value) {
                                                    activity.finish();
                                                }

                                                @Override
                                                public void payStart() {
                                                    dismissLoading();
                                                }
                                            }).pay("打赏支付金额" + payPrice, getResources().getString(R.string.app_name),
                                            payPrice, response.content.orders);
                                    break;
                                // Wallet: a successful balance request is treated as the completed
                                // payment.
                                case 3:
                                    PaySuccActivity.startActivity(activity);
                                    setResult(RESULT_OK);
                                    BonusPayActivity.this.finish();
                                    break;
                                case 2:
                                    payWithWechat();
                                    break;
                            }
                        } else {
                            // Also reached when the server reports success but returns no content.
                            dismissLoading();
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Prefers the WeChat parameters stored in preRead. Without them, a prepay request is made for
     * balanceResult.orders, which only submitPayment sets, or else for the existing payOrder.
     */
    private  void payWithWechat(){
        // The outer try covers the preRead branch and the inner one covers the prepay call, so a
        // failure in either dismisses loading and shows 支付失败.
        try {
            if (preRead == null) {
                LogOut.d("wxPay  ",""+preRead);
                try {
                    new WxPayHelper(activity, payCallback).pay(payPrice, "打赏支付金额" + payPrice,
                            api.getAccountid(), balanceResult != null ? balanceResult.orders : payOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Logs the calling method's name, taken from the stack trace at index 2, together
                // with the preRead contents.
                LogOut.d(tag,
                        ":" + Thread.currentThread().getStackTrace()[2].getMethodName()
                                + ":   订单详情：" + preRead);
                List<WXPayModel> pay_accets = preRead.pay_accets;
                // A non-empty pay_accets list means the server has already prepared WeChat
                // parameters. Only the first entry is used, preRead.orders is paid and the prepay
                // request is skipped.
                if (pay_accets != null && pay_accets.size() != 0) {
                    Log.d(tag,"wxPay: 直接支付");
                    PayReq req = WxPayHelper.toPayReq(pay_accets.get(0));
                    new WxPayHelper(activity, payCallback).pay(payPrice, "打赏支付金额" + payPrice, api.getAccountid(), preRead.orders, req);
                }else{
                    Log.d(tag,"wxPay: 走预支付接口");
                    new WxPayHelper(activity, payCallback).pay(payPrice, "打赏支付金额"+ payPrice,api.getAccountid(), balanceResult != null ? balanceResult.orders : payOrder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isPaying=false;
    /** 微信支付回调 */
    private WxPayHelper.PayResultCallback payCallback = new WxPayHelper.PayResultCallback() {

        @Override
        public void onPayStart(){
            dismissLoading();
        }
        @Override
        public void onPayResult(boolean isSus) {
            if (isSus) {
                LogOut.d(tag,"微信支付成功");
                PaySuccActivity.startActivity(activity);
                setResult(RESULT_OK);
                finish();
            } else {
                LogOut.d(tag,"微信支付失败");
            }
        }
    };

    /**
     * Fetches the wallet balance and sets up the wallet option; an empty string counts as zero.
     * This callback enables the wallet only when the balance is non-zero and at least priceValue.
     * Example: a balance of "3.5" with a price of 10 disables the wallet and checks Alipay, while
     * "12" enables it.
     */
    private void loadBalanceMoney() {
        api.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<BalanceMoney> response) {
                if (response.netMsg.success == true && response.content != null && response.content.balance != null) {
                    // An empty balance string would make parseDouble throw, so it is handled first
                    // and returns early.
                    if ("".equals(response.content.balance)) {
                        walletRadio.setText("0");
                        balanceMoney = 0;
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                        return;
                    }
                    walletRadio.setText("钱包（剩余" +response.content.balance+ "）");
                    balanceMoney = Double.parseDouble(response.content.balance);
                    if (balanceMoney == 0) {
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                        payPrice = "" + priceValue;
                    }

                    if (balanceMoney < priceValue) {
                        walletRadio.setChecked(false);
                        walletRadio.setEnabled(false);
                        alipayRadio.setChecked(true);
                    } else if (balanceMoney != 0) {
                        walletRadio.setEnabled(true);
                    }

                }
            }
        });
    }

    @Override
    protected void initRightButton() {
        // Shows the right-hand toolbar image with the doubt icon.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.doubt);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs only for launches that passed orderId. A failed response leaves preRead null, so
     * payWithWechat falls back to a prepay request.
     */
    private void loadPreRead() {
        if (null != orderId) {
            api.preRead(orderId, new RequestCallBack<PreRead>() {
                @Override
                public void start() {

                }
                @Override
                public void finish(NetResponse<PreRead> response) {
                    if (response.netMsg.success == true && response.content != null) {
                        preRead = response.content;
                    }
                }
            });
        }
    }
}
