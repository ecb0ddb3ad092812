/*
 * Holds one equipment record as plain fields: the four art-gallery values are private and reached
 * only through camel-case accessors, while the rest are public. Four public fields (title,
 * share_type, authoris, e_id) also have accessors named after the raw field, such as gettitle and
 * gete_id. The other public fields have no accessors and are read and written directly. No method
 * validates or derives anything.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class EquipmentBean extends CommonBaseBean {
	private static final long serialVersionUID = 1L;
	public String authoris;
	private String artGalleryUrl;
	private String artGalleryName;
	private String artGalleryId;
	private String artGalleryType;

	/**
	 * flag starts false; the other instance fields start at null or 0 until assigned.
	 */
	public boolean flag=false;
	public String image;
	public String mac_id;
	public String nike;
	public int push_type;
	public String share_num;
	public String title;
	public String s_time;
	public String e_id;

	public String uid;

	public int share_type;

	public String l_time;

	public String getArtGalleryUrl() {
		return artGalleryUrl;
	}

	public void setArtGalleryUrl(String artGalleryUrl) {
		this.artGalleryUrl = artGalleryUrl;
	}

	public String gettitle() {
		return title;
	}
	public void settitle(String title) {
		this.title = title;
	}

	public int getshare_type() {
		return share_type;
	}
	public void setshare_type(int share_type) {
		this.share_type = share_type;
	}

	public String getauthoris() {
		return authoris;
	}
	public void setauthoris(String authoris) {
		this.authoris = authoris;
	}

	public String gete_id() {
		return e_id;
	}
	public void sete_id(String e_id) {
		this.e_id = e_id;
	}

	public String getArtGalleryName() {
		return artGalleryName;
	}

	public void setArtGalleryName(String artGalleryName) {
		this.artGalleryName = artGalleryName;
	}

	public String getArtGalleryId() {
		return artGalleryId;
	}

	public void setArtGalleryId(String artGalleryId) {
		this.artGalleryId = artGalleryId;
	}

	public String getArtGalleryType() {
		return artGalleryType;
	}

	public void setArtGalleryType(String artGalleryType) {
		this.artGalleryType = artGalleryType;
	}

}
