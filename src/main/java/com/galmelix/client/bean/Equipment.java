package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：设备列表
 */

public class Equipment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String e_id;		// 设备ID
	public String mac_id;   // 设备号
	public String image;    // 设备图片
	public String authoris; // 权限
	public String title;	// 设备名称
	public String nike;		// 用户昵称
	public String uid;
	public String s_time;  // 开始时间
	public String e_time;  // 结束时间
	public String l_time;  // 剩余时间
	public String share_num;  // 1代表个人 2代表被分度2次的登录人
	/**
	 * push_type is an int code, while share_num stays a string. flag starts false.
	 */
	public int push_type;  //推送是否打开 1未打开，2打开
	
	public boolean flag = false;
}
