/*
 * Sets the kid-mode flag for one device; the constructor takes isKidMode before macId, and
 * HttpService.settingIsKidMode receives them in that same order.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SettingChildrenOnOffApi extends IGalleryBaseApi {

    private String isKidMode;
    private String macId;

    public SettingChildrenOnOffApi(String isKidMode, String macId) {
        this.isKidMode = isKidMode;
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.settingIsKidMode(isKidMode,macId);
    }
}
