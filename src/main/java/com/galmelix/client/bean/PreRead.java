/*
 * Order record used by several lists, carrying the work, buyer, price, order and state fields plus
 * recipient name, phone and address. Payment data arrives either as WXPayModel objects in
 * pay_accets or as plain strings in pay_accets1. toString renders the fields on a single line.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  包含预约看画、私渐交易 大厅等
 *  增加： s_name , s_tel , s_address 收货人姓名 号码 和地址
 */
public class PreRead implements Serializable {
    public String p_id;
    public String title;
    public String image;
    public String u_id;
    public String u_name;
    public String price;
    public String order_num;
    public String created_at;
    public String orders;
    public String types;
    public String state;
    public String image_url;
    public String nike;// 商品名
    public String order_type;// 物流区分 1包邮，2快递
    /**
     * Structured payment parameters, one WXPayModel per entry.
     */
    public List<WXPayModel> pay_accets;
    /**
     * String form of the payment data; not included in toString.
     */
    public List<String> pay_accets1;

    public String state_order;
    public String s_name; //收货人姓名
    public String s_tel; //收货人号码
    public String s_address; //收货人住址



    @Override
    public String toString() {
        // Each string field appears quoted, so a null field prints as 'null'; pay_accets uses the
        // list's own toString and pay_accets1 is left out.
        return "PreRead{" +
                "p_id='" + p_id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", u_id='" + u_id + '\'' +
                ", u_name='" + u_name + '\'' +
                ", price='" + price + '\'' +
                ", order_num='" + order_num + '\'' +
                ", created_at='" + created_at + '\'' +
                ", orders='" + orders + '\'' +
                ", types='" + types + '\'' +
                ", state='" + state + '\'' +
                ", image_url='" + image_url + '\'' +
                ", nike='" + nike + '\'' +
                ", order_type='" + order_type + '\'' +
                ", state_order='" + state_order + '\'' +
                ", s_name='" + s_name + '\'' +
                ", s_tel='" + s_tel + '\'' +
                ", s_address='" + s_address + '\'' +
                ", pay_accets=" + pay_accets +
                '}';
    }
}
