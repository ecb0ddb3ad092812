/*
 * Serializable holder for three UserBanner carousel lists. The constants Type_Home "1" and
 * Type_Other "2" mark the home page and other pages.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名称：轮播图滚动实体
 */

public class BannerHome implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 首页 */
    public static final String Type_Home = "1";

    /** 其他 */
    public static final String Type_Other = "2";

    public List<UserBanner> banner;

    public List<UserBanner> banner1;
    public List<UserBanner> banner2;

}
