/*
 * Requests the pushed work list for one device, sending only the stored mac id to
 * HttpService.getPushWorkList when getObservable runs.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPushWorkListApi extends IGalleryBaseApi {

    private String macId;

        public GetPushWorkListApi(String macId) {
            this.macId = macId;
        }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPushWorkList(macId);
    }
}
