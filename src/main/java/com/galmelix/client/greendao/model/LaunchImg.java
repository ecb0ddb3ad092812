/*
 * Plain data holder for one launch image record: a numeric id, the URL the image is downloaded
 * from, the local file path, and a string flag stored in isExit. Each field has a plain getter and
 * setter.
 */
package com.galmelix.client.greendao.model;

/**
* --------------------
* 
* GreenDao的实体对应的过渡页
* ---------------------
*/
public class LaunchImg {

	/** 自增长的id */
	private Long id;

	/** 下载图片的url */
	private String imgUrl;

	/** 本地图片的路径 */
	private String path;

	/** 图片是否存在 */
	private String isExit;

	public LaunchImg(Long id, String imgUrl, String path, String isExit) {
		this.id = id;
		this.imgUrl = imgUrl;
		this.path = path;
		this.isExit = isExit;
	}

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public LaunchImg() {

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsExit() {
		return isExit;
	}

	public void setIsExit(String isExit) {
		this.isExit = isExit;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
