/*
 * Request with no state of its own; getObservable returns the Observable from
 * HttpService.noticeSwitchReport and adds no arguments.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class NoticeSwitchReportApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.noticeSwitchReport();
    }
}
