/*
 * Serializable selectable option with a_id, title, price, an int sock stock count and a flag that
 * starts false.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class IGallrtyBorderAttribute implements Serializable {
    public boolean flag = false;
    public String a_id;
    public String title; // 名字
    public String price; // 价格
    public int sock; // 库存
}
