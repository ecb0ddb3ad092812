/*
 * Serializable artwork detail with a price, int gao and kuan, and an all_image list holding
 * DetailsPurchase entries.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class GalleryInfo implements Serializable {
	public String p_id;
	public String image; // 地址
	public String title;
	public String content;
	public int gao; // 数字
	public int kuan; // 数字
	public String price; // 价格
	
	public List<DetailsPurchase> all_image;
}
