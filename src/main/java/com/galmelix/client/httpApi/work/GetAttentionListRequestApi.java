/*
 * Requests a page of a follow list: the constructor fills one PageInputVo with the id, page number
 * and page size, and getObservable sends that object to HttpService.getAttentionListRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.PageInputVo;

import io.reactivex.Observable;

/**
 * 描述:获取关注列表接口
 */
public class GetAttentionListRequestApi extends IGalleryBaseApi {


    private PageInputVo inputVo = new PageInputVo();

    public GetAttentionListRequestApi(String id, String pageNum, String pageSize) {
        inputVo.setPageNum(pageNum);inputVo.setPageSize(pageSize);inputVo.setId(id);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getAttentionListRequest(inputVo);
    }
}
