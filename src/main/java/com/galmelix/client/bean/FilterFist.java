/*
 * Serializable filter option with an id, a name and a flag that starts false. toString prints all
 * three, e.g. id "3", name "Oil" gives "FilterFist [id=3, name=Oil, flag=false]".
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 类型：筛选数据
 */
public class FilterFist implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public boolean flag = false;

    @Override
    public String toString() {
        return "FilterFist [id=" + id + ", name=" + name + ", flag=" + flag + "]";
    }

}
