package com.galmelix.client.bean;

/**
 * Payment request parameters as public strings; packageS starts with a fixed default value.
 */
public class WXPayModel {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageS = "Sign=WXPay";
    public String sign;
}
