/*
 * Has no fields or constructor of its own, and getObservable simply returns HttpService.logout().
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class LogoutApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.logout();
    }
}
