/*
 * Order row with id, image, name, work type, order state and amount, all held as strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 我的作品 点击 订单 我的订单
 */
public class MyOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String image;
    public String name;
    public String workType;
    public String orderState;
    public String money;
}
