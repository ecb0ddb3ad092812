package com.galmelix.client.bean;

import java.io.Serializable;

public class Collect  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String u_image;  //用户头像
	public String u_name; //用户昵称
	public String created_at; // 时间
	public String image; //艺术品图片
	public String plates; //类别
	public String title; //标题
	public String theme; //主题
	public String years; //年代
	public String p_id; //艺术品id
	public String p_id1; //转售id
	public String image_url; // 图片链接
	public String collection;  //是否收藏，1是0否(forcollect，等于1是)
	public String coll_nums;

	/**
	 * flag and selectCheck are separate booleans, both false on creation. Setting one leaves the
	 * other unchanged.
	 */
	public boolean flag = false;

	public boolean selectCheck=false;
}
