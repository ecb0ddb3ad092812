/*
 * Stores a group name and two paging values as strings, then forwards them in that order to
 * HttpService.getAlbumRecordList whenever getObservable is called, returning its Observable.
 */
package com.galmelix.client.httpApi.home.record;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetAlbumRecordListApi extends IGalleryBaseApi {
    private String groupName;
    /**
     * Page size and number stay as text; nothing here parses or range-checks them before they
     * reach the service.
     */
    private String pageSize;
    private String pageNum;

    public GetAlbumRecordListApi(String groupName, String pageSize, String pageNum) {
        this.groupName=groupName;
        this.pageSize=pageSize;
        this.pageNum=pageNum;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getAlbumRecordList(groupName,pageSize,pageNum);
    }
}
