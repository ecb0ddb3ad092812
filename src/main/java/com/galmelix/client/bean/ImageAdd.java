/*
 * Serializable holder for one artwork image_url. toString gives, for example, "ImageAdd
 * [image_url=a.jpg]", and shows null when the URL is unset.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：图片实体类
 */

public class ImageAdd implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 艺术品图片
	 */
	public String image_url;

	
	@Override
	public String toString() {
		return "ImageAdd [image_url=" + image_url + "]";
	}
	
	
	
}
