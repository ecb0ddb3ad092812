/*
 * Wraps one banner-list request: the int type given at construction is kept and passed unchanged
 * to HttpService.getBannerList when getObservable is called.
 */
package com.galmelix.client.httpApi.bannar;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetBannerListApi extends IGalleryBaseApi {
    private int type;


    public GetBannerListApi(int type) {
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getBannerList(type);
    }
}
