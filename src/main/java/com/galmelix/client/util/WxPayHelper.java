package com.galmelix.client.util;

import android.content.Context;

import com.galmelix.client.bean.WXPayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * WeChat payment of {@link WxPayUtil} with its callback under the names the works' pay screens
 * use: onPayStart when WeChat is called, onPayResult with the outcome.
 */
public class WxPayHelper extends WxPayUtil {

    public interface PayResultCallback {
        void onPayStart();

        void onPayResult(boolean success);
    }

    public WxPayHelper(Context context, final PayResultCallback callback) {
        super(context, new WXPayResult() {
            @Override
            public void payStart() {
                if (callback != null) {
                    callback.onPayStart();
                }
            }

            @Override
            public void paySuccess(boolean success) {
                if (callback != null) {
                    callback.onPayResult(success);
                }
            }
        });
    }

    /**
     * Pays with a request built from stored payment parameters (see {@link #buildPayReq}).
     */
    public void payWithRequest(String orderPrice, String productName, String accountid, String orderIds, PayReq req) {
        pay(orderPrice, productName, accountid, orderIds, req);
    }

    public static PayReq buildPayReq(WXPayModel model) {
        return getPayReq(model);
    }

    public static PayReq toPayReq(WXPayModel model) {
        return getPayReq(model);
    }
}
