/*
 * Pairs a user id with the name shown for it.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 *  用于指定分享的名字展示
 *  以后可根据接口模型加入其他属性
 */
public class SelectName implements Serializable {
    public String u_id;
    public String name;
}
