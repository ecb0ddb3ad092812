/*
 * Passes the constructor's tId and type to HttpService.getFeedbackList whenever getObservable
 * runs.
 */
package com.galmelix.client.httpApi.feedback;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFeedbackListApi extends IGalleryBaseApi {

    /**
     * Package-private, so other classes in this package can change them before getObservable reads
     * them.
     */
    String tId;
    String type;

    public GetFeedbackListApi(String tId, String type) {
        this.tId = tId;
        this.type = type;
    }


    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getFeedbackList(tId,type);
    }
}
