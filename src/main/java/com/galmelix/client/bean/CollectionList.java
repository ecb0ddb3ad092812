/*
 * Serializable resale-list user entry with u_id, nike, avatar image and an int collection flag.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：转购实体列表
 */

public class CollectionList implements Serializable {
    public String u_id;
    public int collection;
    public String nike;
    public String image;// 用户头像
}
