/*
 * Holds one phone string and returns HttpService.searchUserByPhoneRequest(phone) as its
 * Observable.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SearchUserByPhoneRequestApi extends IGalleryBaseApi {
    private String phone;

    public SearchUserByPhoneRequestApi(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The phone value is passed as given, with no trimming or format check in this class.
        return httpclient.searchUserByPhoneRequest(phone);
    }
}
