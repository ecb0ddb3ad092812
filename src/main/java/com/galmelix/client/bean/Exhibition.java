/*
 * Serializable exhibition entry with s_id, image, title, content, time and read_num, all Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Exhibition implements Serializable {
	public String s_id;
	public String image;
	public String title;
	public String content;
	public String created_at;
	public String read_num;
}
