/*
 * Requests the barrage list through HttpService.getBarrageList; it takes no parameters, so every
 * instance builds the same call.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetBarrageListApi extends IGalleryBaseApi {


    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getBarrageList();
    }

}
