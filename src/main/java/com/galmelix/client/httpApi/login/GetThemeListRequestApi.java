/*
 * Carries nothing; getObservable just returns what HttpService.getThemeListRequest() gives, with
 * no parameters.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetThemeListRequestApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.getThemeListRequest();
    }
}
