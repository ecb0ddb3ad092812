/*
 * Starts WeChat payments through the WeChat open SDK and reports back through a WXPayResult
 * callback. A PayReq is built by a getPayReq overload from a JSON string or an order bean, then
 * passed to the five-argument pay or to payNewWx. That pay registers a receiver for
 * "action_wx_pay_result". The receiver dismisses the dialog, records the result in ShareKeys,
 * calls paySuccess and unregisters itself. payNewWx sends the request without registering the
 * receiver, and the static ShareKeys.isPayingWX flag is shared with the rest of the app.
 */
package com.galmelix.client.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.bean.WXPayModel;
import com.galmelix.client.bean.newbean.IGalleryWxAliPayDataBean;
import com.galmelix.client.thirdparty.social.ShareKeys;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.task.force.commonacc.sdk.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxPayUtil {
    /**
     * Created and registered with the app id in the constructor; each pay path checks its
     * supported API level first.
     */
    private IWXAPI api;
    // 接收微信支付结果的广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        // Handles one broadcast per registration. It unregisters itself afterwards even when the
        // try block failed, so each later pay call registers it again.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The paying flag is cleared first, before anything in the try block can throw.
                ShareKeys.isPayingWX = false;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A missing "success" extra counts as a failure.
                boolean success = intent.getBooleanExtra("success", false);
                ShareKeys.isWxPaySuccess = success;
                if (payResult != null) {
                    payResult.paySuccess(success);
                }

            } catch (Exception e) {
                Logger.YMM().e("WxpayUtil", "onReceive", e);
                e.printStackTrace();
            }
            // 取消注册广播对象
            context.unregisterReceiver(receiver);

        }

    };
    /**
     * Built with the loading message in the constructor; the receiver dismisses it only while it
     * is showing.
     */
    private ProgressDialog dialog;
    private WXPayResult payResult;
    private Context context;

    /**
     * 构造器
     */
    public WxPayUtil(Context context, WXPayResult payResult) {
        // payResult may be null, and each use below checks it.
        this.context = context;
        // 初始化IWXAPI
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wx_pay_loading));
        this.payResult = payResult;
    }

    /**
     * 拉起微信支付
     *
     * @param money       支付金额
     * @param productName 产品名称
     * @param accountid   账户id
     * @param orderIds    订单id
     */
    public void pay(String money, String productName, String accountid, String orderIds) {
        // Compares the support level reported by the SDK with a fixed minimum; below it, a toast
        // appears and the method returns.
        boolean canPay = api.getWXAppSupportAPI() >= 570425345;
        if (!canPay) {
            Toast.makeText(context, R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // Appends the product name and price, then accountid and orderids only when they are
        // non-empty, for example "...&order_price=9.9&orderids=7".
        StringBuilder url = new StringBuilder();
        url.append("http://shop.example/");
        url.append("app.php/Wx/index?out_type=json");
        url.append("&product_name=");
        url.append(productName);
        url.append("&order_price=");
        url.append(money);
        if (!TextUtils.isEmpty(accountid)) {
            url.append("&accountid=");
            url.append(accountid);
        }
        if (!TextUtils.isEmpty(orderIds)) {
            url.append("&orderids=").append(orderIds);
        }
    }

    /**
     * 拉起微信支付
     *
     * @param req 微信支付所需实体参数
     */
    public void pay(String orderPrice, String productName, String accountid, String orderIds, PayReq req) {
        // A null request falls back to the four-argument pay.
        if (req == null) {
            pay(orderPrice, productName, accountid, orderIds);
            return;
        }
        boolean canPay = api.getWXAppSupportAPI() >= 570425345;
        if (!canPay) {
            Toast.makeText(context, R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // payStart and the paying flag are set only when a callback exists, so without one
            // ShareKeys.isPayingWX is left as it was.
            if (payResult != null) {
                payResult.payStart();
                ShareKeys.isPayingWX = true;
            }
            // 调用微信SDK进行支付
            api.sendReq(req);
            // 注册广播接收微信支付结果
            IntentFilter filter = new IntentFilter("action_wx_pay_result");
            // The receiver is registered after sendReq returns. On Android 13 (TIRAMISU) and later
            // it is registered as not exported, so only broadcasts from this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取PayReq对象
     *
     * @param wxOrderStr 微信支付订单结果
     * @return PayReq
     */
    public static PayReq getPayReq(String wxOrderStr) {
        try {
            // Empty input gives null. A missing key makes JSONObject.getString throw, which is
            // caught and also gives null.
            if (TextUtils.isEmpty(wxOrderStr)) {
                return null;
            }

            JSONObject json = new JSONObject(wxOrderStr);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // extData is the same fixed text in all three overloads.
            req.extData = "app data";
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取PayReq对象
     *
     * @param wxBean 微信支付订单结果
     * @return PayReq
     */
    public static PayReq getPayReq(WXPayModel wxBean) {
        // Copies the bean's fields one to one; a null bean gives null.
        if (wxBean == null) {
            return null;
        }
        try {
            PayReq req = new PayReq();
            req.appId = wxBean.appid;
            req.partnerId = wxBean.partnerid;
            req.prepayId = wxBean.prepayid;
            req.nonceStr = wxBean.noncestr;
            req.timeStamp = wxBean.timestamp;
            req.packageValue = wxBean.packageS;
            req.sign = wxBean.sign;
            req.extData = "app data";
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取PayReq对象
     *
     * @param wxBean 微信支付订单结果
     * @return PayReq
     */
    public static PayReq getPayReq(IGalleryWxAliPayDataBean wxBean) {
        // Same mapping through getters, with getPackageX feeding packageValue.
        if (wxBean == null) {
            return null;
        }
        try {
            PayReq req = new PayReq();
            req.appId = wxBean.getAppid();
            req.partnerId = wxBean.getPartnerid();
            req.prepayId = wxBean.getPrepayid();
            req.nonceStr = wxBean.getNoncestr();
            req.timeStamp = wxBean.getTimestamp();
            req.packageValue = wxBean.getPackageX();
            req.sign = wxBean.getSign();
            req.extData = "app data";
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拉起微信支付
     *
     * @param req 微信支付所需实体参数
     */
    public void payNewWx(PayReq req) {
        // Unlike pay, a failed version check here also calls paySuccess(false). No receiver is
        // registered, so this class's receiver doesn't deliver the result of this payment.
        boolean canPay = api.getWXAppSupportAPI() >= 570425345;
        if (!canPay) {
            ToastUtils.showToast( R.string.no_wx_tips);
            if (payResult != null) {
                payResult.paySuccess(false);
            }
            return;
        }
        try {
            if (payResult != null) {
                payResult.payStart();
                ShareKeys.isPayingWX = true;
            }
            // 调用微信SDK进行支付
            api.sendReq(req);
        } catch (Exception e) {
            Logger.YMM().e("WxpayUtil", "pay", e);
            e.printStackTrace();
        }
    }


    /**
     * 用户微信支付结果回调
     */
    public interface WXPayResult {
        /**
         * 微信支付开始
         */
        void payStart();

        /**
         * 微信支付结果
         *
         * @param success 微信支付成功/失败
         */
        void paySuccess(boolean success);
    }

}
