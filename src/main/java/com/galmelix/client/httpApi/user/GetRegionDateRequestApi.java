/*
 * A request with no state whose getObservable only returns HttpService.getRegionDateRequest(), and
 * whose empty constructor takes no input.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetRegionDateRequestApi extends IGalleryBaseApi {


	public GetRegionDateRequestApi() {

	}

	@Override
	public Observable getObservable(HttpService httpclient) {
		return httpclient.getRegionDateRequest();
	}

}
