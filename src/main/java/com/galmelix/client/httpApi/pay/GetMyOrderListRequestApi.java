/*
 * Request object holding user id, order type, paging values and search type, forwarded in that
 * order to HttpService.getMyOrderListRequest.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * One page of the user's orders of a type (tab), narrowed by searchType.
 */
public class GetMyOrderListRequestApi extends IGalleryBaseApi {

    private String uId;
    private String type;
    private String pageNumber;
    private String pageSize;
    private String searchType;

    /**
     * pageNumber comes before pageSize; because both are strings, swapping them still compiles and
     * asks for the wrong page.
     */
    public GetMyOrderListRequestApi(String uId, String type, String pageNumber, String pageSize, String searchType) {
        this.uId = uId;
        this.type = type;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchType = searchType;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getMyOrderListRequest(uId, type, pageNumber, pageSize, searchType);
    }

}
