/*
 * Serializable record of one of the user's replies. type is 1 for a reply on a 动态 post and 2 for a
 * reply in a circle.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：我的回复
 */

public class CommentMy implements Serializable {

    public String c_id;
    public String p_id;
    public String title;
    public String image;
    public String u_name;
    public String u_id;
    public String created_at;
    public String type; // 评论类型  1 动态  2 圈子
    public String content;
}
