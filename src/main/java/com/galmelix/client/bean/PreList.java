/*
 * Payment record whose fields are public strings apart from pay_accets, a list of strings; types
 * carries a numeric code and nike the item name.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  预订单 付款 模型类
 */
public class PreList implements Serializable {
    public String o_id;
    public String p_id;
    public String title;
    public String image;
    public String u_id;
    public String u_name;
    public String price;
    public String order_num;
    public String created_at;
    public String orders;
    public String types;//1原件租赁款，2原件定金，3原件订金购买尾款，4市场租赁款，5市场购买款，6市场定金，7市场订金购买尾款，8打赏。
    public String state;
    public String nike;//用于 微信支付 宝支付 时 商品名
    public List<String> pay_accets;
}
