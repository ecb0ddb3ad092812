/*
 * Wraps one service call as a request object: the pid given to the constructor is stored and
 * passed unchanged to HttpService.displayPopup by getObservable.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DisplayPopupApi extends IGalleryBaseApi {


    private String pid;

    public DisplayPopupApi(String pid) {
        this.pid = pid;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.displayPopup(pid);
    }

}
