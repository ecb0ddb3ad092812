/*
 * Carries one ids string, which getObservable passes whole to HttpService.setUserLabels. The
 * string is not split or joined here.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetUserLabelsApi extends IGalleryBaseApi {

    private String ids;

    public SetUserLabelsApi(String ids) {
        this.ids = ids;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.setUserLabels(ids);
    }
}
