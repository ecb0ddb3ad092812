/*
 * Request that keeps an int switchType and an int isSwitchOn, and forwards both, switchType first,
 * to HttpService.switchControl from getObservable.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SwitchControlRequestApi extends IGalleryBaseApi {

    private int switchType;
    private int isSwitchOn;

    public SwitchControlRequestApi(int switchType,int isSwitchOn){
        this.switchType = switchType;
        this.isSwitchOn = isSwitchOn;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.switchControl(switchType,isSwitchOn);
    }
}
