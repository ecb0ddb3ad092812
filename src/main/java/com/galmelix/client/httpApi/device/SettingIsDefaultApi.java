/*
 * Sets the isDefault flag for one device; as with kid mode, the flag comes before the mac id in
 * both the constructor and the HttpService.settingIsDefault call.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SettingIsDefaultApi extends IGalleryBaseApi {

    private String isDefault;
    private String macId;

    public SettingIsDefaultApi(String isDefault, String macId) {
        this.isDefault = isDefault;
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.settingIsDefault(isDefault,macId);
    }
}
