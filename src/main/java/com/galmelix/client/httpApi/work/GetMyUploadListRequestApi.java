/*
 * Requests a page of a user's uploaded works: the constructor sets user id, secrecy, query time
 * and paging, ifShow starts at "1" and can be changed, and getObservable sends all six to
 * HttpService.getMyUploadListRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:获取用户索引的作品列表接口
 */
public class GetMyUploadListRequestApi extends IGalleryBaseApi {

    private String uId;
    private String secrecy;
    private String queryTime;
    private String pageNumber;
    private String pageSize;
    private String ifShow = "1";//是否显示

    public GetMyUploadListRequestApi(String uId, String secrecy, String queryTime, String pageNumber, String pageSize) {
        this.uId = uId;
        this.secrecy = secrecy;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * ifShow is read when getObservable runs, so call this before requesting the Observable.
     */
    public void setIfShow(String ifShow) {
        this.ifShow = ifShow;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getMyUploadListRequest(uId,secrecy,  queryTime, pageNumber,  pageSize ,ifShow);
    }
}
