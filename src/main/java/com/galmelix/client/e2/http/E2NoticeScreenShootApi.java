/*
 * Sends a screenshot notice for the default device. The constructor reads the mac id from the
 * application once, and getObservable passes it to noticeScreenshot.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2NoticeScreenShootApi extends IGalleryBaseApi {
    private String macId;

    public E2NoticeScreenShootApi() {
        macId = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.noticeScreenshot( macId);
    }
}
