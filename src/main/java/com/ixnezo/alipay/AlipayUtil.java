package com.ixnezo.alipay;

import android.app.Activity;

/**
 * Alipay payment of an order known by its number: the order string is made here in Alipay's
 * mobile payment form (partner, seller, order number, subject, body, amount) and paid through
 * {@link com.galmelix.client.thirdparty.alipay.AlipayUtil}.
 */
public class AlipayUtil extends com.galmelix.client.thirdparty.alipay.AlipayUtil {

    /** The merchant's Alipay partner id and seller account; the app ships none. */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    public static final String SELLER = "YOUR_ALIPAY_SELLER";

    public AlipayUtil(Activity activity, PaySuccessListener listener) {
        super(activity, listener);
    }

    /**
     * @param subject the goods' name
     * @param body    the goods' description
     * @param price   the amount in yuan
     * @param orderNo the app's order number(s)
     */
    public void pay(String subject, String body, String price, String orderNo) {
        String orderInfo = "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        payAliPay(orderInfo, null);
    }
}
