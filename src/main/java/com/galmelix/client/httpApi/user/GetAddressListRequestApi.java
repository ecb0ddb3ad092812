/*
 * A request with no state whose getObservable only returns HttpService.getAddressListRequest(), so
 * every instance makes the same call.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetAddressListRequestApi extends IGalleryBaseApi {


	public GetAddressListRequestApi() {

	}

	@Override
	public Observable getObservable(HttpService httpclient) {
		return httpclient.getAddressListRequest();
	}

}
