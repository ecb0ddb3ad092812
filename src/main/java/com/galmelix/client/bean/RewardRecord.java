/*
 * A reward record with order id, price, time, user and allprice fields; r_list nests further
 * records of the same type.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏记录
 */
public class RewardRecord implements Serializable {

    public String o_id;
    public String price;
    public String created_at;
    public String u_id;
    public String allprice;
    public String u_image;
    public String u_nike;
    public String nike;
    public List<RewardRecord> r_list;

}
