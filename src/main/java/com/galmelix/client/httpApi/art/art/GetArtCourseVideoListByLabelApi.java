/*
 * Paged art-course video list filtered by a label id.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtCourseVideoListByLabelApi extends IGalleryBaseApi {

    private String videoLabelId;
    private String pageNum;
    private String pageSize;

    public GetArtCourseVideoListByLabelApi(String videoLabelId, String pageNum, String pageSize) {
        this.videoLabelId = videoLabelId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Label id, page number and page size go to getArtCourseVideoListByLabel in constructor order.
     * All three are strings, so the compiler will not catch a swap.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtCourseVideoListByLabel(videoLabelId, pageNum, pageSize);
    }
}
