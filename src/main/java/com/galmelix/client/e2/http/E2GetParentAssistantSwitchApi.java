/*
 * Reads the parent-assistant switch through getParentAssistantSwitch, which takes no arguments.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetParentAssistantSwitchApi extends IGalleryBaseApi {
    private String macId;

    public E2GetParentAssistantSwitchApi() {
        // Captures the application's default mac id once, when the object is built.
        macId = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getParentAssistantSwitch();
    }
}
