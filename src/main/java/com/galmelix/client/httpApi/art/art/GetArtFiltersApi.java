/*
 * Parameterless request that builds the art filter observable through HttpService.getArtFilter.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtFiltersApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtFilter();
    }
}
