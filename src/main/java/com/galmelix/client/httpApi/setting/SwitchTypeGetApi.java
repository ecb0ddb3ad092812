/*
 * Request that stores one int type and passes it to HttpService.switchType when getObservable is
 * called, returning that Observable directly.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 根据type获取推送开关
 */
public class SwitchTypeGetApi extends IGalleryBaseApi {

    private int type;
    public SwitchTypeGetApi(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.switchType(type);
    }
}
