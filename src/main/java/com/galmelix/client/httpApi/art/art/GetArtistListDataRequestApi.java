/*
 * Serves two paged lists through one class: the isArtist flag chosen at construction decides
 * whether uid, page number and page size go to the artist endpoint or the art organisation
 * endpoint.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtistListDataRequestApi extends IGalleryBaseApi {
    private boolean isArtist;
    private String uid;
    private String pageNum;
    private String pageSize;

    public GetArtistListDataRequestApi(boolean isArtist, String uid, String pageNum, String pageSize) {
        this.isArtist = isArtist;
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        if (isArtist) {
            return httpService.getArtistRequest(uid, pageNum, pageSize);
        } else {
            return httpService.getArtOrgRequest(uid, pageNum, pageSize);
        }
    }
}
