package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 描述：余额实名参数：
 */

public class BalanceMoney implements Serializable{
    /**
     * authen and authen_id are separate string flags with distinct code sets.
     */
    public String nike;//用户昵称
    public String balance;//余额
    public String artcoin;//艺币
    public String uid;
    public String authen;//返回 0 未实名 1 已实名
    public String authen_id;//返回类型 1个人实名 2企业实名 0企业未实名 3个人实名未通过
}
