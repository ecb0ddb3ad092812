/*
 * Keeps a user id and paging values; getObservable forwards them to HttpService.getMyFavouriteList
 * and returns that Observable without change.
 */
package com.galmelix.client.httpApi.home.record;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyFavouriteApi extends IGalleryBaseApi {
    private String uId;
    private String pageNumber;
    private String pageSize;

    /**
     * Page number comes before page size here, the reverse of GetAlbumRecordListApi, and the
     * service call keeps this class's own order.
     */
    public GetMyFavouriteApi(String uId, String pageNumber, String pageSize) {
        this.uId = uId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getMyFavouriteList(uId, pageNumber, pageSize);
    }
}
