/*
 * Response model extending BaseResponseModel with a single cation string exposed through a getter
 * and setter.
 */
package com.galmelix.client.bean;

import com.galmelix.client.base.response.BaseResponseModel;

public class SmsCodeCation extends BaseResponseModel {

	private static final long serialVersionUID = 1L;
	private String cation;

	public String getCation() {
		return cation;
	}

	public void setCation(String cation) {
		this.cation = cation;
	}
}
