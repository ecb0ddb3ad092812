/*
 * Request that forwards an id and the nike value, in that order, to
 * HttpService.getModifynameRequest. Both are stored as given, without validation.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetModifynameRequestApi extends IGalleryBaseApi {

    private String id;
    private String nike;

    public GetModifynameRequestApi(String id, String nike) {
        this.id = id;
        this.nike = nike;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.getModifynameRequest(id, nike);
    }
}
