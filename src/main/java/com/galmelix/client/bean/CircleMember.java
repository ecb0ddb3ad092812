/*
 * Serializable circle member with u_id, image and nike, plus two booleans, flag and showCb, that
 * start false.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：删除圈子成员
 */

public class CircleMember implements Serializable {
   public String u_id; // 用户id
    public String image; // 用户图片
    public String nike; // 用户名
    
    public boolean flag=false;

	public boolean showCb = false;
}
