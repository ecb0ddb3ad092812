package com.galmelix.client.httpApi.channeluser;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * One page of the users a channel user has promoted, filtered by the search term.
 */
public class GetPromoteUserListApi extends IGalleryBaseApi {

    private String search;
    private String pageNum;
    private String pageSize;

    public GetPromoteUserListApi(String search, String pageNum, String pageSize) {
        this.search = search;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPromoteUserList(search, pageNum, pageSize);
    }
}
