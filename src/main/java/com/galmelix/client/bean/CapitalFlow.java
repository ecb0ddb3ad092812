package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：账户
 */

public class CapitalFlow implements Serializable {
    public String u_id; // 用户ID
    public String price; // 金额
    public String title; // 艺术品标题
    public String o_id; // 订单ID
    public String p_id; //  艺术品ID
    public String order_num; // 订单编号 orders = 1 显示
    /**
     * type and types are distinct fields with separate code sets, so keep them apart.
     */
    public String type; // 消费类型 orders等于0时收入 orders等于1时 type等于1时是收藏费用 type等于2时转让费用
    public String types; // 进出 types等于0时收入 types等于1时出账
    public String created_at; // 时间

}
