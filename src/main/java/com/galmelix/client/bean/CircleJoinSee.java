package com.galmelix.client.bean;

import java.io.Serializable;

public class CircleJoinSee implements Serializable {

    /**
     * types is a string, so "0" and "1" are text, not ints.
     */
    public String types; // 返回标识 0 不存在 1 以存在
}
