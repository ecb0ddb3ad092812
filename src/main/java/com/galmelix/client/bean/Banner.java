/*
 * Contract for a carousel item that supplies either a URL or an int resource.
 */
package com.galmelix.client.bean;

/**
 * 名称：轮播图银行实体类
 */

public interface Banner {

    public String getUrl();
    public int getResource();
}
