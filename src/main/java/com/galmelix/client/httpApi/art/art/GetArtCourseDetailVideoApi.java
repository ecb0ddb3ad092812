/*
 * Fetches the video detail of one art course by forwarding the stored artId to
 * HttpService.getArtCourseVideoDetail each time the observable is requested.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtCourseDetailVideoApi extends IGalleryBaseApi {
    private String artId;

    public GetArtCourseDetailVideoApi(String artId) {
        this.artId = artId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtCourseVideoDetail(artId);
    }
}
