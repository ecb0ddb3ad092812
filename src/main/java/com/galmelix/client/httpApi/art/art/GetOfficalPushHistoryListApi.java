/*
 * Paged official push history without a group name: page number and page size go unchanged to
 * HttpService.getOfficalPushHistoryList, while the group-name variant uses a separate service
 * method.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetOfficalPushHistoryListApi extends IGalleryBaseApi {
    private String pageNum;
    private String pageSize;

    public GetOfficalPushHistoryListApi(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getOfficalPushHistoryList(pageNum, pageSize);
    }
}
