/*
 * Writes the parent-assistant switch by sending the caller's integer to
 * updateParentAssistantSwitch.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2UpdateParentAssistantSwitchApi extends IGalleryBaseApi {
    /**
     * The only constructor always overwrites this initial 0, so the 0 never reaches the request.
     */
    private int value = 0;

    public E2UpdateParentAssistantSwitchApi(int value) {
        this.value = value;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.updateParentAssistantSwitch(value);
    }
}
