package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：艺币列表
 */

public class ArtcoinList implements Serializable {

    /**
     * Amounts and ids are strings, so parse artcoin before any arithmetic.
     */
    public String a_id;
    public String u_id;
    public String artcoin; // 艺币数
    public String use_status; // 收入状态 0 增加 1 减少
    public String title; // 说明
    public String created_at; // 添加时间
    public String serial; // 编号
    public String use_time; // 艺币使用时间

}
