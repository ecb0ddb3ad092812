/*
 * Carries a mac id, a light value and a lightOn value for a screen light setting; getObservable
 * forwards all three as strings to HttpService.setScreenLight.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetScreenLightApi extends IGalleryBaseApi {
    private String macId;
    private String light;
    private String lightOn;

    public SetScreenLightApi(String macId,String light,String lightOn) {
        this.macId = macId;
        this.light = light;
        this.lightOn = lightOn;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.setScreenLight(macId,light,lightOn);
    }
}
