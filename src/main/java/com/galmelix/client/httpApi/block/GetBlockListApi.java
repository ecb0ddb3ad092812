/*
 * Holds a page number and page size for a block-list request and hands both, in that order, to
 * HttpService.getBlockList when getObservable runs.
 */
package com.galmelix.client.httpApi.block;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetBlockListApi extends IGalleryBaseApi {
    private int pageNum;
    private int pageSize;

    public GetBlockListApi(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getBlockList(pageNum,pageSize);
    }
}
