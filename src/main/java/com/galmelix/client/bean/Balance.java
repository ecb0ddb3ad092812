/*
 * Serializable balance list entry. orders is 0 for paid and 1 for unpaid, and money values stay
 * Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：余额列表
 */

public class Balance implements Serializable {

    public String balance;  //余额
    public String orders;   //返回类型0 已付款 1未付款
    public String p_id;
    public String price;
    public String title;


}
