/*
 * Keeps no state; getObservable forwards straight to HttpService.getTopicReportItemList() and
 * returns that Observable unchanged.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：获取举报项目
 */

public class GetTopicReportItemListApi extends IGalleryBaseApi{
    @Override
    public Observable getObservable(HttpService service) {
        return service.getTopicReportItemList();
    }
}
