/*
 * Fetches the photo enhancement quota via HttpService.getPhotoEnhanceQuota; it holds no fields, so
 * construction needs no arguments.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPhotoEnhanceQuotaApi extends IGalleryBaseApi {

    public GetPhotoEnhanceQuotaApi() {
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getPhotoEnhanceQuota();
    }
}
