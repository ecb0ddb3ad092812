/*
 * Serializable recommendation entry with p_id, image, follow_nums, material_nums and zambia_nums,
 * all kept as Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：猜你喜欢列表
 */

public class GuessList implements Serializable {


    private static final long serialVersionUID = 1L;

    public String p_id;
    public String image;
    public String follow_nums;
    public String material_nums;
    public String zambia_nums;
}
