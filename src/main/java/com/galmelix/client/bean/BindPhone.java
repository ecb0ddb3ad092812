/*
 * Serializable payload pairing a user id with the phone number bound to it.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：绑定手机号
 */

public class BindPhone implements Serializable {

	public String uid; //  用户id
	public String tel; // 手机号
}
