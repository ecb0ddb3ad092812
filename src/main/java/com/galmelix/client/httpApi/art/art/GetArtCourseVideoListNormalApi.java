/*
 * Unfiltered counterpart of the by-label course video list: it keeps only page number and page
 * size and forwards them to HttpService.getArtCourseVideoListNormal.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtCourseVideoListNormalApi extends IGalleryBaseApi {
    private String pageNum;
    private String pageSize;

    public GetArtCourseVideoListNormalApi(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtCourseVideoListNormal(pageNum, pageSize);
    }
}
