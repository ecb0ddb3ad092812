/*
 * Serializable order amount detail. orders equal to 0 means paid, and any other value means
 * unpaid.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 说明：订单金额详情
 */
public class IGalleryOrder  implements Serializable {
    public String p_id;
    public String price;
    public String title;
    public String balance; // 余额
    public String orders; // 返回类型 0 已付款 其他未付款
    public String o_id;
}
