/*
 * Serializable shipping-address entry kept as public String fields, including paired name and id
 * fields for sheng, shi and qu.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 收货地址管理列表
 */
public class Address implements Serializable {
	public String name;
	public String tel;  
	public String sheng;
    public String sheng_id;
    public String shi;
    public String shi_id;
    public String qu;
    public String qu_id;
    public String address;
    public String a_id;  
    public String home;
 

}
