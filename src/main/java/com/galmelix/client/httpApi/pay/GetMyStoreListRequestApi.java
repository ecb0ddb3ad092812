/*
 * Request object keeping user id, goods status and page number for
 * HttpService.getMyStoreListRequest.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * One page of the user's goods in the given status (ig-rs/goods/getGoodsByStatus).
 */
public class GetMyStoreListRequestApi extends IGalleryBaseApi {
    private String uId;
    private String status;
    /**
     * No page size is held, so the request carries only the page number alongside user id and
     * status.
     */
    private String pageNum;

    public GetMyStoreListRequestApi(String uId, String status, String pageNum) {
        this.uId = uId;
        this.status = status;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.getMyStoreListRequest(uId, status, pageNum);
    }
}
