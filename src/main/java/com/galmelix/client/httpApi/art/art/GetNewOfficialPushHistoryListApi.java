/*
 * Paged official push history filtered by a group name: page number, page size and group name are
 * forwarded in that order to HttpService.getNewOfficialPushHistoryList.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetNewOfficialPushHistoryListApi extends IGalleryBaseApi {
    private String pageNum;
    private String pageSize;
    /**
     * Passed as given, with no null or empty check.
     */
    private String groupName;

    public GetNewOfficialPushHistoryListApi(String pageNum, String pageSize, String groupName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupName = groupName;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getNewOfficialPushHistoryList(pageNum, pageSize, groupName);
    }
}
