/*
 * Serializable shipping address with id, name, phone, address and an int defaultAddress marker.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 我的收货地址
 *
 */

public class HarvestAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String phone;
	public String address;
	public int defaultAddress;

}
