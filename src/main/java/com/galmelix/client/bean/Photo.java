/*
 * IPhoto backed by a URL and a resource id; getPhotoPath returns url and getPhotoRes returns res
 * unchanged.
 */
package com.galmelix.client.bean;

public class Photo implements IPhoto {

	private static final long serialVersionUID = 1L;
	public int res;
	public String url;

	public Photo() {
		super();
	}
	
	public Photo(String url, int res) {
		super();
		this.res = res;
		this.url = url;
	}



	@Override
	public String getPhotoPath() {
		return url;
	}

	@Override
	public int getPhotoRes() {
		return res;
	}
}
