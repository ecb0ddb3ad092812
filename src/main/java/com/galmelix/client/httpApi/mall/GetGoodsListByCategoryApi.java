/*
 * Stores the category type and value, page number, page size and query time as Strings, then
 * getObservable hands them unchanged and in constructor order to
 * HttpService.getGoodsListByCategory.
 */
package com.galmelix.client.httpApi.mall;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetGoodsListByCategoryApi  extends IGalleryBaseApi {

    private String type;
    private String value;
    private String pageNumber;
    private String pageSize;
    private String queryTime;

    /**
     * The paging values stay text here, so this class does no number check or conversion before
     * the call.
     */
    public GetGoodsListByCategoryApi(String type, String value, String pageNumber, String pageSize, String queryTime){
        this.type=type;
        this.value=value;
        this.pageNumber=pageNumber;
        this.pageSize=pageSize;
        this.queryTime=queryTime;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getGoodsListByCategory(type,value,pageNumber,pageSize,queryTime);
    }
}
