/*
 * Wraps an authena value with paging strings; getObservable forwards all three to
 * HttpService.getUnInArtistDrawList and returns the Observable it produces.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUnInArtistDrawApi extends IGalleryBaseApi {

    /**
     * Used as given: an empty or null value is not caught here but is passed straight to the
     * service call.
     */
    private String authena;
    private String pageSize;
    private String pageNum;

    public GetUnInArtistDrawApi(String authena, String pageSize, String pageNum) {
        this.authena = authena;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUnInArtistDrawList(authena,pageSize,pageNum);
    }
}
