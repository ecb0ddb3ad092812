/*
 * Requests a page of withdrawal details: it keeps the user id, page number and page size, all as
 * strings, and getObservable forwards the three in that order to
 * HttpService.myBillDetailsDateRequest.
 */
package com.galmelix.client.httpApi.wallet;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:个人中心提现明细接口
 */

public class MyBillDetailsDateRequestApi extends IGalleryBaseApi {

    private String uId ;
    private String pageNum;
    private String pageSize;

    public MyBillDetailsDateRequestApi(String uId, String pageNum, String pageSize) {
        this.uId = uId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.myBillDetailsDateRequest(uId,pageNum,pageSize);
    }
}
