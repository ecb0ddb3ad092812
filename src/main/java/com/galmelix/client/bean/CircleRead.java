package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：圈子详情
 */

public class CircleRead implements Serializable {
    public String title; // 标题
    public String c_id; // 返回圈子ID
    public String icons; // 用户图片
    public String convers_num; // 人数
    public String created_at; // 时间
    public String attributes; // 0 所有人可参与 1 会员可参与 2 不可参与
    public String content; // 圈子介绍
    public String image;
    /**
     * pass uses "0" or "1", while attributes uses "0" to "2". Both are text.
     */
    public String pass; // 判断是否存在 0 不存在 1 存在

}
