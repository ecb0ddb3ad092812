/*
 * Carries the cached last-request time for country codes and passes it unchanged to the
 * HttpService call that builds the country-code request observable.
 */
package com.galmelix.client.login.countryarea;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class CountryCodeApi extends IGalleryBaseApi {
    private String updateTime;

    public CountryCodeApi(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.countrycode(updateTime);
    }
}
