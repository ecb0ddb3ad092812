/*
 * Holds an activity id and an operator string and hands them, in that order, to
 * HttpService.focusActive when asked for an Observable.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class FocusActiveApi extends IGalleryBaseApi {
    private String activityId;
    private String operator;

    public FocusActiveApi(String activityId, String operator) {
        this.activityId = activityId;
        this.operator = operator;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Each call passes the values given at construction, since nothing in this class changes
        // them afterwards.
        return httpclient.focusActive(activityId, operator);
    }
}
