/*
 * Sends a device's power on/off settings: six strings, starting with the mac id, are stored and
 * passed in constructor order to HttpService.setPowerOnOffTime.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetPowerOnOffTimeApi extends IGalleryBaseApi {
    private String macId;
    private String groupStr;
    private String switchsArr;
    private String onTimeStr;
    private String offTimeStr;
    private String typeStr;

    /**
     * groupStr, switchsArr, onTimeStr, offTimeStr and typeStr are forwarded exactly as given;
     * neither their format nor whether they match each other is checked here.
     */
    public SetPowerOnOffTimeApi(String macId, String groupStr, String switchsArr, String onTimeStr, String offTimeStr, String typeStr) {
        this.macId = macId;
        this.groupStr = groupStr;
        this.switchsArr = switchsArr;
        this.onTimeStr = onTimeStr;
        this.offTimeStr = offTimeStr;
        this.typeStr = typeStr;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.setPowerOnOffTime(macId,groupStr,switchsArr,onTimeStr,offTimeStr,typeStr);
    }
}
