/*
 * Serializable record of one collected work as public strings: owner name and avatar, work id,
 * title, image, year, plates, theme, classs and collection counts.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 我的收藏 模型类
 */
public class MyCollect implements Serializable {
	private static final long serialVersionUID = 1L;
	public String u_name;
    public String u_image;
    public String image;
    public String p_id;
    public String title;
    public String years;
    public String plates;
    public String theme;
    public String classs;
    public String collection;
    public String coll_nums;
    public String created_at;
}
