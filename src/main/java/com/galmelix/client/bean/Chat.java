/*
 * Serializable chat list entry with count, name, image, u_id and title Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Chat implements Serializable {
	public String count;
	public String name;
	public String image;
	public String u_id;
	public String title;
	
}
