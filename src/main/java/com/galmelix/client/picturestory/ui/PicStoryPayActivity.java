/*
 * Lets the user buy a picture story with an art-point balance, Alipay, WeChat Pay, or points
 * combined with one of the two. initData reads the PicStoryPayInfoBean extra, derives the price,
 * the money value of the points and the amount still owed, and fills the PicStoreXmlBean bound to
 * the layout. Option clicks go through changePayType, which rewrites the selection flags and
 * recomputes the amount. pay() asks PicStoryPayViewModel for an order, and observeData either
 * opens the success page or starts WeChat or Alipay. The WeChat outcome arrives as an EventBus
 * event and the Alipay outcome through a listener; both report or cancel the saved orderId.
 */
package com.galmelix.client.picturestory.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.databinding.ActivityPicstoryPayBinding;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.picturestory.model.PicStoreXmlBean;
import com.galmelix.client.picturestory.service.model.PaymentOrderBean;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.picturestory.viewmodel.PicStoryPayViewModel;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.thirdparty.alipay.PaySuccessListener;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.MoneyUtil;
import com.galmelix.client.util.WxPayUtil;
import com.galmelix.client.wxapi.WeixinPaySuccessBean;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicStoryPayActivity extends BaseDataBindingActivity implements View.OnClickListener {
    /**
     * Request ids let the one observer tell responses apart. OnSuccessWithData acts only on
     * REQUEST_ID_PAY, so responses to result reports sent with REQUEST_ID_PAY_RESULT cause nothing
     * there.
     */
    private final int REQUEST_ID_PAY = 0x01;
    private final int REQUEST_ID_PAY_RESULT = 0x02;

    private ActivityPicstoryPayBinding payBinding;
    private PicStoryPayInfoBean payInfoBean;
    private PicStoryPayViewModel picStoryPayViewModel;
    private PicStoreXmlBean xmlBean;
    /**
     * artPoint is the point balance converted to money (raw value divided by 10).
     * needAlipayOrWechat becomes true only when a balance exists but is below price, and it stays
     * false when there is no balance.
     */
    private BigDecimal artPoint;
    private boolean needAlipayOrWechat;
    private BigDecimal price;
    /**
     * The amount left for Alipay or WeChat after any point deduction; initData and
     * setArctualPayPrice keep it in step with the selection.
     */
    private BigDecimal arctualPay;
    /**
     * Taken from the pay response and used later to report the result or cancel the order. It is
     * null until then, which the callbacks check with TextUtils.isEmpty.
     */
    private String orderId;

    public static void launch(Context context, PicStoryPayInfoBean infoBean) {
        Intent intent = new Intent();
        intent.setClass(context, PicStoryPayActivity.class);
        // Stored under "bean", the key initData reads back; the bean must be Serializable to
        // travel in the intent.
        intent.putExtra("bean", infoBean);
        context.startActivity(intent);
    }


    @Override
    public void bindLayout() {
        payBinding = DataBindingUtil.setContentView(this, R.layout.activity_picstory_pay);
    }

    @Override
    public void initView() {
        // Every option row and the pay button share onClick; yibiLl and yibiCheckIv both toggle
        // points.
        payBinding.btnPayOk.setOnClickListener(this);
        payBinding.alipayRl.setOnClickListener(this);
        payBinding.weChatRl.setOnClickListener(this);
        payBinding.yibiLl.setOnClickListener(this);
        payBinding.yibiCheckIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        payInfoBean = (PicStoryPayInfoBean) getIntent().getSerializableExtra("bean");
        // Without the extra the activity closes before registering with EventBus or creating the
        // ViewModel, so none of the later setup runs.
        if (payInfoBean == null) {
            showToast(R.string.common_string_params_error_retry);
            finish();
            return;
        }
        // Registration lets worksDetailsEventProcess receive the WeChat result; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        picStoryPayViewModel = ViewModelProviders.of(this).get(PicStoryPayViewModel.class);
        HeaderClickHandle headerClickHandle = new HeaderClickHandle(this);
        MvvmHeaderXmlBean headerXmlBean = new MvvmHeaderXmlBean();
        headerXmlBean.setTitle(getString(R.string.pic_story_buy_tips));
        payBinding.header.setClickHandle(headerClickHandle);
        payBinding.header.setHeader(headerXmlBean);

        xmlBean = new PicStoreXmlBean();
        xmlBean.setPicPrice(getString(R.string.monetary_unit_icon) + payInfoBean.getPrice());
        xmlBean.setImgUrl(payInfoBean.getImage());
        xmlBean.setPicAuthorImg(payInfoBean.getUserImage());
        xmlBean.setPicAuthorName(payInfoBean.getSeller());
        xmlBean.setPicName(payInfoBean.getTitle());
        // All three options start unselected, and the branches below choose the defaults.
        xmlBean.setAlipayImgResource(R.mipmap.rbtn_select_false);
        xmlBean.setWeChatImgResource(R.mipmap.rbtn_select_false);
        xmlBean.setYibiImgResource(R.mipmap.rbtn_select_false);
        if (TextUtils.isEmpty(payInfoBean.getArtPoint())) {
            xmlBean.setRemainYibi("");
        } else {
            xmlBean.setRemainYibi(getString(R.string.yibi_remain) + MoneyUtil.getYibiFormat(Float.parseFloat(String.valueOf(payInfoBean.getArtPoint()))) + ")");
        }
        //初始为不使用微信支付
        xmlBean.setWechat(false);
        // arctualPay starts at the full price and is lowered below if the points cover some or all
        // of it.
        price = new BigDecimal(payInfoBean.getPrice());
        arctualPay = new BigDecimal(payInfoBean.getPrice());

        if (TextUtils.isEmpty(payInfoBean.getArtPoint())) {
            //没有豆豆
            xmlBean.setAlipay(true);
            xmlBean.setAlipayImgResource(R.mipmap.rbtn_select_true);
            payBinding.yibiLl.setVisibility(View.GONE);
            artPoint = new BigDecimal(0);
        } else {
            // Example: raw balance "150" gives 15. With price 12 it covers everything, so Alipay
            // stays off and arctualPay is 0. A raw "50" gives 5, so Alipay is preselected and
            // arctualPay is 12 − 5 = 7.
            artPoint = new BigDecimal(payInfoBean.getArtPoint()).divide(new BigDecimal(10));
            //拥有豆豆
            xmlBean.setYibiImgResource(R.mipmap.rbtn_select_true);
            xmlBean.setYidian(true);
            if (artPoint.compareTo(price) >= 0) {
                //豆豆足够支付
                needAlipayOrWechat = false;
                xmlBean.setAlipay(false);
                xmlBean.setAlipayImgResource(R.mipmap.rbtn_select_false);
                arctualPay = new BigDecimal(0);
            } else {
                //豆豆不足以支付
                needAlipayOrWechat = true;
                xmlBean.setAlipay(true);
                xmlBean.setAlipayImgResource(R.mipmap.rbtn_select_true);
                arctualPay = price.subtract(artPoint);
            }
        }
        xmlBean.setPrice(getString(R.string.real_pay) + arctualPay);
        payBinding.setPicStorePayInfoBean(xmlBean);
        // Posting waits until the TextView has been laid out, so getLineCount is real. A one-line
        // title gets 5dp of top padding.
        payBinding.picSotryNameTv.post(new Runnable() {
            @Override
            public void run() {
                if (payBinding.picSotryNameTv.getLineCount() == 1) {
                    payBinding.picSotryNameTv.setPadding(0, DensityUtil.dp2px(PicStoryPayActivity.this, 5.0F), 0, 0);
                }
            }
        });
        observeData();
    }

    @Override
    public void onClick(View v) {
        // The codes are 1 for Alipay, 2 for WeChat and 3 for points, as changePayType expects.
        switch (v.getId()) {
            case R.id.btn_pay_ok:
                pay();
                break;
            case R.id.yibiLl:
            case R.id.yibiCheckIv:
                changePayType(3);
                break;
            case R.id.alipayRl:
                changePayType(1);
                break;
            case R.id.weChatRl:
                changePayType(2);
                break;
        }
    }


    private void pay() {
        //购买图片
        if (!xmlBean.isWechat() && !xmlBean.isAlipay() && !xmlBean.isYidian()) {
            showToast(R.string.no_pay_type);
        } else {
            if (xmlBean.isYidian()) {
                //是否选择了豆豆支付
                if (artPoint.compareTo(price) >= 0) {
                    //图片豆豆支付
                    picStoryPayViewModel.pay(REQUEST_ID_PAY, payInfoBean.getDrawlistId(), "", "1");
                } else {
                    //豆豆不够支付
                    if (xmlBean.isWechat() || xmlBean.isAlipay()) {
                        //有微信或者支付宝支付
                        String payWay = !xmlBean.isWechat() ? "alipay" : "wxpay";
                        picStoryPayViewModel.pay(REQUEST_ID_PAY, payInfoBean.getDrawlistId(), payWay, "1");
                    } else {
                        //没有其他支付选择了
                        showToast(R.string.yibi_not_enough);
                    }
                }
            } else {
                //直接支付
                String payWay = !xmlBean.isWechat() ? "alipay" : "wxpay";
                // Reaching here means points are off and, by the first check, Alipay or WeChat is
                // on.
                picStoryPayViewModel.pay(REQUEST_ID_PAY, payInfoBean.getDrawlistId(), payWay, "0");
            }
        }
    }

    private void changePayType(int payType) {
        // Both third-party flags are cleared first, so at most one can be on. The toggle below
        // therefore always ends with the chosen one selected.
        xmlBean.setAlipay(false);
        xmlBean.setAlipayImgResource(R.mipmap.rbtn_select_false);
        xmlBean.setWechat(false);
        xmlBean.setWeChatImgResource(R.mipmap.rbtn_select_false);
        if (payType == 3) {
            // Toggling points also leaves Alipay and WeChat cleared, so the user must pick them
            // again.
            xmlBean.setYidian(!xmlBean.isYidian());
            xmlBean.setYibiImgResource(xmlBean.isYidian() ? R.mipmap.rbtn_select_true : R.mipmap.rbtn_select_false);
        } else {
            // Points stay selected beside a third-party method only when they cannot cover the
            // price. A balance that covers the full price is dropped when Alipay or WeChat is
            // chosen, so the two never combine.
            if (xmlBean.isYidian() && needAlipayOrWechat) {
                xmlBean.setYidian(true);
                xmlBean.setYibiImgResource(R.mipmap.rbtn_select_true);
            } else {
                xmlBean.setYidian(false);
                xmlBean.setYibiImgResource(R.mipmap.rbtn_select_false);
            }
            if (payType == 1) {
                xmlBean.setAlipay(!xmlBean.isAlipay());
                xmlBean.setAlipayImgResource(xmlBean.isAlipay() ? R.mipmap.rbtn_select_true : R.mipmap.rbtn_select_false);
            } else if (payType == 2) {
                xmlBean.setWechat(!xmlBean.isWechat());
                xmlBean.setWeChatImgResource(xmlBean.isWechat() ? R.mipmap.rbtn_select_true : R.mipmap.rbtn_select_false);
            }
        }
        setArctualPayPrice();
    }

    /**
     * 设置实际支付钱数量
     */
    private void setArctualPayPrice() {
        // Example with price 12 and artPoint 5: a third-party method plus points gives 7, and a
        // third-party method alone gives 12. Points alone when short gives 7, and pay() will then
        // refuse with a toast. Points alone when they cover the price give 0.
        if (xmlBean.isWechat() || xmlBean.isAlipay()) {
            //是否有支付宝或者微信支付
            //是否有豆豆支付
            if (xmlBean.isYidian()) {
                //需要减去豆豆
                arctualPay = price.subtract(artPoint);
            } else {
                //不需要减去豆豆
                arctualPay = price;
            }
        } else {
            //不存在微信和支付宝支付
            if (xmlBean.isYidian()) {
                if (needAlipayOrWechat) {
                    //豆豆不够支付，虽然要使用豆豆但是还是要减去相应豆豆的
                    arctualPay = price.subtract(artPoint);
                } else {
                    arctualPay = new BigDecimal(0);
                }
            } else {
                //不使用豆豆不使用支付宝和微信
                arctualPay = price;
            }
        }
        xmlBean.setPrice(getString(R.string.real_pay) + arctualPay);
    }

    private void observeData() {
        // The loading dialog appears before each request and is hidden after it, whether the
        // request succeeds or fails.
        picStoryPayViewModel.getObserve().observe(this, new BaseObserver<PaymentOrderBean>() {
            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, PicStoryPayActivity.this);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }

            @Override
            public void OnSuccessWithData(PaymentOrderBean bean) {
                if (bean.getRequestId() == REQUEST_ID_PAY) {
                    // The order id is saved before branching so that a later cancel or result
                    // report can refer to it.
                    orderId = bean.getOrderId();
                    // "paySuccess" means the server settled the order with no third party, so the
                    // success page opens directly.
                    if ("paySuccess".equals(bean.getMethod())) {
                        PaySuccActivity.startActivity(PicStoryPayActivity.this, getString(R.string.weixin_pay_succeed), "", true);
                        finish();
                    } else {
                        // Otherwise the response carries third-party data: WeChat is used if its
                        // flag is set, else Alipay with the URL-decoded form and the sign.
                        IGalleryWxAliPayDataBean wxAliPayDataBean = bean.getResBean().getData();
                        if (wxAliPayDataBean != null) {
                            if (xmlBean.isWechat()) {
                                wxPay(wxAliPayDataBean);
                            } else {
                                aliPay(Uri.decode(wxAliPayDataBean.getPayFormOrData()), bean.getResBean().getSign());
                            }
                        } else {
                            showToast(getString(R.string.weixin_pay_failed));
                        }
                    }
                }

            }

            @Override
            public void OnFail(PaymentOrderBean bean) {
                HandleExceptionUtil.handleException(bean.getHeader(), PicStoryPayActivity.this);
            }

            @Override
            public void OnSuccessNoData() {
            }
        });
    }


    private void wxPay(IGalleryWxAliPayDataBean dataBean) {
        try {
            // The PayReq is built from the server data. The outcome does not return here but
            // arrives later as a WeixinPaySuccessBean on EventBus. Any exception shows the failure
            // toast.
            Logger.YMM().e("wxPay: 直接支付--" + dataBean.toString());
            PayReq req = WxPayUtil.getPayReq(dataBean);
            WxPayUtil wxPayUtil = new WxPayUtil(this, null);
            wxPayUtil.payNewWx(req);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.weixin_pay_failed));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * errCode 0 counts as success: the result is reported with "wxpay", and the success page opens
     * and this screen closes. Any other code shows the cancel toast and cancels the saved order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(WeixinPaySuccessBean bean) {
        if (bean != null) {
            if (bean.getErrCode() != 0) {
                showToast(R.string.weixin_pay_cancel);
                if (!TextUtils.isEmpty(orderId)) {
                    picStoryPayViewModel.cancelOrder(orderId, null);
                }
            } else {
                showToast(R.string.weixin_pay_succeed);
                if (!TextUtils.isEmpty(orderId)) {
                    picStoryPayViewModel.payResult(REQUEST_ID_PAY_RESULT, orderId, "wxpay");
                }
                PaySuccActivity.startActivity(this, getString(R.string.weixin_pay_succeed), "", true);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void aliPay(String orderEntity, String signJsonStr) {
        // paySuccess reports "alipay" for the order and opens the success page. payGiveUp and
        // payError both cancel the order, and payStart does nothing.
        new AlipayUtil(this, new PaySuccessListener() {
            @Override
            public void paySuccess() {
                if (!TextUtils.isEmpty(orderId)) {
                    picStoryPayViewModel.payResult(REQUEST_ID_PAY_RESULT, orderId, "alipay");
                }
                showToast(R.string.weixin_pay_succeed);
                PaySuccActivity.startActivity(PicStoryPayActivity.this, getString(R.string.weixin_pay_succeed), "", true);
                finish();
            }

            @Override
            public void payStart() {
            }

            @Override
            public void payGiveUp() {
                showToast(R.string.weixin_pay_cancel);
                if (!TextUtils.isEmpty(orderId)) {
                    picStoryPayViewModel.cancelOrder(orderId, null);
                }
            }

            @Override
            public void payError(Object error) {
                showToast(R.string.weixin_pay_cancel);
                if (!TextUtils.isEmpty(orderId)) {
                    picStoryPayViewModel.cancelOrder(orderId, null);
                }
            }
        }).payAliPay(orderEntity, signJsonStr);
    }

}
