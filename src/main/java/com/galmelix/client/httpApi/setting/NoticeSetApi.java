/*
 * Request holding two int settings. The constructor and HttpService.noticeSet both take
 * weekStatistic first and officialPush second, so swapping the arguments at a call site silently
 * swaps the two settings.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 设置推送开关
 */
public class NoticeSetApi extends IGalleryBaseApi {

    private int weekStatistic;
    private int officialPush;

    public NoticeSetApi(int weekStatistic, int officialPush){
        this.weekStatistic = weekStatistic;
        this.officialPush = officialPush;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.noticeSet(weekStatistic,officialPush);
    }
}
