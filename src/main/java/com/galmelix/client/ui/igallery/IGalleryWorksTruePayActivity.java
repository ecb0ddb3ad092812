/*
 * Pays for an iGallery artwork in one of two ways: by first creating a purchase order, or by
 * paying an order that already exists. Two static launchers put the item details into the Intent.
 * initData reads them, fetches the wallet balance and, for an existing order, its pre-payment
 * data, and ties the payment-method radio group to payType, balance and payMoney. Each tap on pay
 * fetches the balance again, then payDirect either pays payOrder at once or calls purchase to
 * create the order and pay it by Alipay, WeChat or wallet. Each success path opens
 * PayOrderSuccActivity, sets RESULT_OK and closes this screen.
 */
package com.galmelix.client.ui.igallery;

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
import com.galmelix.client.bean.IGalleryOrder;
import com.galmelix.client.bean.PreRead;
import com.galmelix.client.bean.WXPayModel;
import com.galmelix.client.ui.works.PayOrderSuccActivity;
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
 * The chosen method and the amounts live in mutable fields that the radio listener, the balance
 * callbacks and the payment paths all read and write, so their values at the moment of the tap
 * decide what is charged.
 */
public class IGalleryWorksTruePayActivity extends BaseActivity {

    /**
     * Starting payType, which means Alipay; it is also the request code passed to
     * PayOrderSuccActivity on every success path.
     */
    private static final int PAY_TYPE_DEFAULT = 1;

    private ImageView workPhoto;

    private TextView workNameView;

    private TextView authorNameView;

    /**
     * 收藏总价
     */
    private TextView collectMoneyView;

    /**
     * 收藏份数
     */
    private TextView collectNumView;


    /**
     * 支付方式
     */
    private RadioGroup payStateGroup;

    private Button payOkButton;

    //1 是 支付宝
    private int payType = PAY_TYPE_DEFAULT;

    /**
     * 支付订单号
     */
    private String payOrder;//支付的订单号（未支付的先创建订单）

    /**
     * 支付价格及支付余额
     */
    private String price, balance;

    //作品单价
    private double priceValue;
    //总费用
    private String payMoney;

    /**
     * 作品图片
     */
    private String workImage;

    /**
     * 作品名称
     */
    private String workName;

    /**
     * 作者名称
     */
    private String authorName;

    /**
     * 作品的id
     */
    private String artworkId;

    /**
     *余额
     */
    private double walletBalance;

    /**
     * iGallery店的属性
     */
    private String iGalleryAttribute;

    /**
     * iGallery店的ID
     */
    private String iGalleryId;

    /**
     * Order returned by purchase; payByWeChat pays its orders value when it is set, and otherwise
     * falls back to payOrder.
     */
    private IGalleryOrder order;

    //支付宝
    private RadioButton alipayButton;

    //钱包
    private RadioButton walletButton;

    /**
     * Pre-payment details for orderId, filled by loadPreRead; while it is null, payByWeChat takes
     * its first branch.
     */
    private PreRead preRead;

    /**
     * Quantity sent with the purchase request; it is null when the screen is opened through
     * startForOrder.
     */
    private String nums;
    /**
     * The empty start value is overwritten in initData by the Intent extra, which is null for
     * startForOrder launches.
     */
    private String contextText = "";

    /**
     * Set only by startForOrder; loadPreRead fetches pre-payment data only when it is present.
     */
    private String orderId;

    /**
     * Becomes true once the user picks any method; after that checkBalanceAndPay no longer forces
     * Alipay over the user's choice.
     */
    private boolean selected = false;

    /**
     * @param activity
     * @param artworkId         作品的ID
     * @param price             单价
     * @param type
     * @param workImage         作品图片
     * @param workName          作品名称
     * @param authorName        作者名称
     * @param contextText
     * @param iGalleryId        iGallery店的iD
     * @param igalleryAttribute iGallery店的属性
     * @param nums              作品的数量
     * @param requestCode       请求码
     */
    public static void start23(Activity activity, String artworkId, String price,
                               String type, String workImage, String workName, String authorName,
                               String contextText, String iGalleryId, String igalleryAttribute, String nums, int requestCode) {
        // No payOrder extra is put here, so payOrder stays null and payDirect creates the order
        // through purchase before paying; the outcome returns to the caller under requestCode.
        Intent intent = new Intent(activity, IGalleryWorksTruePayActivity.class);
        intent.putExtra("a_id", artworkId);
        intent.putExtra("price", price);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("authorName", authorName);
        intent.putExtra("type", type);
        intent.putExtra("contextText", contextText);
        intent.putExtra("iGalleryId", iGalleryId);
        intent.putExtra("igalleryAttribute", igalleryAttribute);
        intent.putExtra("nums", nums);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForOrder(Activity activity, String orderId, String price, String workImage, String workName, String authorName, String payOrder, int requestCode) {
        // Opens payment of an existing order: payOrder makes payDirect pay it directly, and
        // orderId lets loadPreRead fetch its pre-payment data. The a_id, nums, iGalleryId and
        // attribute extras are not put, so they read back as null.
        Intent intent = new Intent(activity, IGalleryWorksTruePayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        intent.putExtra("workImage", workImage);
        intent.putExtra("workName", workName);
        intent.putExtra("authorName", authorName);
        intent.putExtra("payOrder", payOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.activity_works_collect_pay, null);
    }

    @Override
    protected void initViews() {
        alipayButton = (RadioButton) findViewById(R.id.rBtn_Alipay);
        walletButton = (RadioButton) findViewById(R.id.rBtn_wallet);
        payStateGroup = (RadioGroup) findViewById(R.id.pay_radio_state);
        payOkButton = (Button) findViewById(R.id.btn_pay_ok);
        workPhoto = (ImageView) findViewById(R.id.iv_work_collect_photo);
        workNameView = (TextView) findViewById(R.id.tv_works_name);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        collectMoneyView = (TextView) findViewById(R.id.tv_collect_money);
        collectNumView = (TextView) findViewById(R.id.tv_collect_num);
        // The caption and total-sum views are hidden, so only the single price in collectMoneyView
        // is shown.
        findViewById(R.id.tv_collect_text).setVisibility(View.GONE);
        findViewById(R.id.tv_collect_sum).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The balance request goes out before priceValue is parsed below, and its callback
        // compares the balance with priceValue.
        loadBalance();
        nums = getIntent().getStringExtra("nums");
        iGalleryId = getIntent().getStringExtra("iGalleryId");
        orderId = getIntent().getStringExtra("orderId");
        payOrder = getIntent().getStringExtra("payOrder");
        collectNumView.setVisibility(View.GONE);
        artworkId = getIntent().getStringExtra("a_id");
        iGalleryAttribute = getIntent().getStringExtra("igalleryAttribute");
        price = getIntent().getStringExtra("price");
        LogOut.d("支付价格","  "+price);
        LogOut.d("priceStr ",price);
        // price must be a numeric string: a null extra throws NullPointerException and a
        // non-numeric one throws NumberFormatException, so setup stops. For example, " 12.50 "
        // trims and parses to 12.5.
        priceValue = Double.parseDouble(price.trim());
        workImage = getIntent().getStringExtra("workImage");
        workName = getIntent().getStringExtra("workName");
        contextText = getIntent().getStringExtra("contextText");
        authorName = getIntent().getStringExtra("authorName");
        // Until a method is chosen, the amount charged is the price string exactly as passed in,
        // and no wallet amount is applied.
        payMoney = price;
        balance = "0";
        workNameView.setText(workName);
        authorNameView.setText(authorName);
        LogOut.d("igalleryAttribute="+iGalleryAttribute,"  price="+price);

        collectMoneyView.setText(price);
        ImageLoader.getInstance().displayImage(workImage, workPhoto, ImageOptions.defaultOptions());
        payStateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // payType becomes 1 for Alipay, 2 for WeChat and 3 for wallet. Alipay and WeChat
                // reset balance to "0" and charge the full price, so a priceValue of 12.5 gives
                // payMoney "12.5".
                switch (id) {
                    case R.id.rBtn_weixin:
                        payType = 2;
                        balance = "0";
                        //微信支付
                        payMoney = priceValue + "";
                        selected = true;
                        break;
                    case R.id.rBtn_Alipay:
                        payType = 1;
                        balance = "0";
                        //支付宝支付
                        payMoney = priceValue + "";
                        selected = true;
                        break;
                    case R.id.rBtn_wallet:
                        selected = true;
                        payType = 3;
                        // balance holds the amount taken from the wallet: the full price string
                        // when the wallet covers it, or else the whole wallet balance. For
                        // example, a wallet of 8.0 against a price of 12.5 gives "8.0". payMoney
                        // is left unchanged.
                        if (walletBalance >= priceValue) {
                            balance = price;
                        }
                        if (walletBalance < priceValue) {
                            balance = walletBalance+"";
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The balance is fetched again on each tap rather than using the value from loadBalance.
        payOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBalanceAndPay();
            }
        });
        loadPreRead();
    }

    /**
     * Shows the wallet balance on the wallet button. A zero balance, or one below the price,
     * disables the wallet option and checks Alipay, which also fires the radio listener. A failed
     * response or missing content leaves every field at its default.
     */
    private void loadBalance() {
        api.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<BalanceMoney> netResponse) {
                if (netResponse.netMsg.success && netResponse.content!=null) {
                    if(netResponse.content.balance!=null) {
                        // An empty balance string is shown as zero and treated as an empty wallet;
                        // it is then replaced with "0.0" so the parse below does not fail.
                        if("".equals(netResponse.content.balance)){
                            walletButton.setText("0");
                            walletBalance = 0;
                            walletButton.setChecked(false);
                            walletButton.setEnabled(false);
                            alipayButton.setChecked(true);
                            walletButton.setText("钱包（剩余0）");
                        } else {
                            walletButton.setText("钱包（剩余" + netResponse.content.balance + "）");
                        }
                        if(TextUtils.isEmpty(netResponse.content.balance)){
                            netResponse.content.balance = "0.0";
                        }
                        // Any other non-numeric balance string throws NumberFormatException here.
                        walletBalance = Double.parseDouble(netResponse.content.balance);
                        // A zero balance also resets payMoney to the full price.
                        if (walletBalance == 0 || walletBalance == 0.0) {
                            walletButton.setChecked(false);
                            walletButton.setEnabled(false);
                            alipayButton.setChecked(true);
                            payMoney = priceValue + "";
                        }
                        // A balance that is not zero but short of the price also disables the
                        // wallet; for example, 8.0 against 12.5.
                        if (walletBalance < priceValue) {
                            walletButton.setChecked(false);
                            walletButton.setEnabled(false);
                            alipayButton.setChecked(true);
                        }

                    }else{
                        // With no balance field in the response, only payMoney is reset; the
                        // wallet button keeps its text and its state.
                        payMoney = priceValue + "";
                    }

                }
            }
        });
    }

    /**
     * Refreshes the balance the same way loadBalance does, then calls payDirect whenever the
     * response succeeds with content. A failed request, or a response without content, shows a
     * retry message and charges nothing.
     */
    private void checkBalanceAndPay() {
        api.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<BalanceMoney> netResponse) {
                if (netResponse.netMsg.success) {
                    if(netResponse.content!=null) {
                        if(netResponse.content.balance!=null) {
                            if("".equals(netResponse.content.balance)){
                                walletButton.setText("0");
                                walletBalance = 0;
                                walletButton.setChecked(false);
                                walletButton.setEnabled(false);
                                alipayButton.setChecked(true);
                                walletButton.setText("钱包（剩余0）");
                            } else {
                                walletButton.setText("钱包（剩余" + netResponse.content.balance + "）");
                            }
                            if(TextUtils.isEmpty(netResponse.content.balance)){
                                netResponse.content.balance = "0.0";
                            }

                            walletBalance = Double.parseDouble(netResponse.content.balance);
                            if (walletBalance == 0 || walletBalance == 0.0) {
                                // Once a method has been chosen, a zero or short balance no longer
                                // changes the radio selection; a zero balance still resets
                                // payMoney.
                                if (!selected) {
                                    walletButton.setChecked(false);
                                    walletButton.setEnabled(false);
                                    alipayButton.setChecked(true);
                                }
                                payMoney = priceValue + "";
                            }
                            if (walletBalance < priceValue && !selected) {
                                walletButton.setChecked(false);
                                walletButton.setEnabled(false);
                                alipayButton.setChecked(true);
                            }
                            LogOut.d(" a_id=" + artworkId, " balance=" + balance + " contentText=" + contextText + ",payMoney=" + payMoney);
                            // Payment goes ahead with whatever payType, balance and payMoney hold
                            // at this point.
                            payDirect();
                        }else{
                            payMoney = priceValue + "";
                            payDirect();
                        }


                    }else {
                        showMessage("付款失败请重新付款");
                    }





                }else {
                    showMessage("付款失败请重新付款");
                }
            }
        });
    }

    /**
     * When payOrder was supplied, pays that order according to payType. Otherwise it passes the
     * current price, wallet amount, shop attribute and context text to purchase, which creates the
     * order first.
     */
    private void payDirect() {
        if (payOrder != null) {
            // The loading indicator is hidden when Alipay or WeChat reports payStart, or when the
            // wallet call fails.
            showLoading();
            LogOut.d("直接支付订单号  ", "="+payOrder);
            switch (payType) {
                case 1:
                    // Alipay charges payMoney against payOrder. Giving up or an error closes the
                    // screen without calling setResult, so the caller gets
                    // Activity.RESULT_CANCELED.
                    new AlipayUtil(activity, new PaySuccessListener() {
                        @Override
                        public void paySuccess() {
                            PayOrderSuccActivity.launchForResult(activity, PAY_TYPE_DEFAULT);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void payStart() {
                            hideLoading();
                        }

                        @Override
                        public void payGiveUp() {
                            activity.finish();
                        }


                        @Override
                        public void payError(Object code) {
                            activity.finish();
                        }
                    }).pay("iGallery旗舰店（画框购买）", getResources().getString(R.string.app_name), payMoney,
                            payOrder);
                    break;
                case 2:
                    payByWeChat();
                    break;
                case 3:
                    //余额支付
                    api.balance(payOrder, "", "", price + "", "", balance + "", "", "", new RequestCallBack<Balance>() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void finish(NetResponse<Balance> netResponse) {
                            if (netResponse.netMsg.success) {
                                PayOrderSuccActivity.launchForResult(activity, PAY_TYPE_DEFAULT);
                                setResult(Activity.RESULT_OK);
                                IGalleryWorksTruePayActivity.this.finish();

                            } else {
                                hideLoading();
                                showMessage("付款失败请重新付款");
                            }
                        }
                    });
                    break;
            }
        } else {
            purchase(price, balance, iGalleryAttribute, contextText);
        }
    }

    /**
     * 创建订单后按所选方式支付
     */
    public void purchase(String price, String balance, String type, String contextText){
        // The parameters shadow the fields of the same names; type carries the shop attribute read
        // from the Intent.
        LogOut.d("  price=" + price + "  a_id=" + artworkId + "  balance=" + balance+" type="+type, " contentText=" + contextText + ",payMoney=" + payMoney);
        showLoading();
        // Creates the order from the shop id, artwork id, amounts and quantity. On success the
        // returned order is stored in order before any payment starts.
        this.api.iGalleryPurchase(iGalleryId, artworkId, price, balance, type,
                contextText, nums, new RequestCallBack<IGalleryOrder>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<IGalleryOrder> result) {
                        if (result.netMsg.success && result.content != null) {
                            order = result.content;
                            // Alipay pays the created order's orders value, and WeChat reaches
                            // order through payByWeChat. For wallet (3) no further payment call is
                            // made: a successful purchase response goes straight to the success
                            // screen.
                            switch (payType) {
                                case 1:
                                    //支付宝支付
                                    new AlipayUtil(activity, new PaySuccessListener() {
                                        @Override
                                        public void paySuccess() {
                                            PayOrderSuccActivity.launchForResult(activity, PAY_TYPE_DEFAULT);
                                            setResult(Activity.RESULT_OK);
                                            IGalleryWorksTruePayActivity.this.finish();
                                        }

                                        @Override
                                        public void payStart() {
                                            hideLoading();
                                        }

                                        @Override
                                        public void payGiveUp() {
                                            activity.finish();
                                        }


                                        @Override
                                        public void payError(Object code) {
                                            activity.finish();
                                        }
                                    }).pay("iGallery旗舰店（画框购买）", getResources().getString(R.string.app_name), payMoney,
                                            result.content.orders);
                                    break;
                                case 2:
                                    //微信支付
                                    payByWeChat();
                                    break;
                                case 3:
                                    PayOrderSuccActivity.launchForResult(activity, PAY_TYPE_DEFAULT);
                                    setResult(Activity.RESULT_OK);
                                    IGalleryWorksTruePayActivity.this.finish();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Without a successful response carrying an order, nothing is charged;
                            // the loading indicator is hidden and a retry message is shown.
                            hideLoading();
                            showMessage("付款失败请重新付款");
                        }
                    }
                });
    }

    /**
     * 微信支付回调
     */
    private WxPayHelper.PayResultCallback payCallback = new WxPayHelper.PayResultCallback() {
        // Shared by every WeChat path. Success opens the success screen, sets RESULT_OK and
        // closes. Failure only logs, so the screen stays open.
        @Override
        public void onPayResult(boolean success) {
            if (success) {
                LogOut.d(tag, "微信支付成功");
                PayOrderSuccActivity.launchForResult(activity, PAY_TYPE_DEFAULT);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                LogOut.d(tag, "微信支付失败");
            }
        }

        @Override
        public void onPayStart() {
            // Hides the indicator shown in payDirect or purchase once the WeChat payment has
            // started.
            hideLoading();
        }
    };

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // Any exception raised while building or starting the WeChat payment is printed and not
        // rethrown, so the screen stays open.
        try {
            // preRead is loaded only for startForOrder, so a new purchase always takes this branch
            // and pays order.orders. order is set only by purchase; when it is null, the existing
            // payOrder is paid, as the Alipay path does.
            if (preRead == null) {
                LogOut.d("wxPay  ", ""+preRead);
                try {
                    new WxPayHelper(activity, payCallback).pay(payMoney,
                            "iGallery旗舰店（画框购买）", api.getAccountid(), order != null ? order.orders : payOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Index 2 of the stack trace is the method that called payByWeChat; its name is
                // logged together with the pre-payment details.
                LogOut.d(tag, ":" + Thread.currentThread()
                        .getStackTrace()[2].getMethodName() + ":   订单详情：" + preRead);
                List<WXPayModel> accList = preRead.pay_accets;
                PayReq req;
                // With no stored pay parameters, the helper is given only preRead.orders.
                // Otherwise the first pay_accets entry is converted into a PayReq and passed in as
                // well.
                if (accList == null || accList.size() == 0) {
                    Log.d(tag, "wxPay: 走预支付接口");
                    new WxPayHelper(activity, payCallback).pay(payMoney,
                            "iGallery旗舰店（画框购买）", api.getAccountid(), preRead.orders);
                } else {
                    Log.d(tag, "wxPay: 直接支付");
                    req = WxPayHelper.toPayReq(accList.get(0));
                    new WxPayHelper(activity, payCallback).pay(payMoney,
                            "iGallery旗舰店（画框购买）", api.getAccountid(), preRead.orders, req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Runs only for startForOrder launches. A failed or empty response leaves preRead null, as
     * does a tap on pay before the response arrives; in both cases WeChat pays payOrder, since
     * order is never set on that path.
     */
    private void loadPreRead() {
        if (orderId != null) {
            api.preRead(orderId, new RequestCallBack<PreRead>() {
                @Override
                public void start() {
                }
                @Override
                public void finish(NetResponse<PreRead> netResponse) {
                    if (netResponse.netMsg.success) {
                        if (netResponse.content != null) {
                            preRead = netResponse.content;
                        }
                    }
                }
            });
        }
    }
}
