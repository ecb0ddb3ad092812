/*
 * Captures width and height as strings and, in getObservable, forwards them in that order to
 * HttpService.getLauncherImg.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetLaunchImgApi extends IGalleryBaseApi {
    /**
     * Kept as String, so callers convert numeric sizes themselves before construction.
     */
    private String width;
    private String height;

    public GetLaunchImgApi(String width, String height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getLauncherImg(width,height);
    }
}
