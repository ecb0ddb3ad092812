/*
 * User found by search, holding photo, name and phone as public strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 画作搜索界面 搜索展示用户 模型
 */
public class SearchUser implements Serializable {
    private static final long serialVersionUID = 1L;
    public String UserPhoto;
    public String name;
    public String phone;
}
