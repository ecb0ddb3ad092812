/*
 * Parameterless request that gets the art atlas ball info observable from
 * HttpService.getArtAtlasBallInfo, with no fields or constructor.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtAtlasBallInfoApi extends IGalleryBaseApi {


    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtAtlasBallInfo();
    }
}
