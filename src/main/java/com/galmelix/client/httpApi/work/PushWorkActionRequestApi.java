/*
 * Wraps a request to push works to machines. Either constructor captures the user id, target
 * machine ids, work ids, text and push flag. getObservable hands all six values, in that order, to
 * the matching HttpService call, which builds the request observable for the caller to run.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 作品推送
 */
public class PushWorkActionRequestApi extends IGalleryBaseApi {

    private String uId;
    private String macIds;
    private String pIds;
    private String text;

    private String isTPush;
    private String pushRatio;

    public PushWorkActionRequestApi(String uId, String macIds, String pIds, String text, String isTPush,String pushRatio) {
        this.uId = uId;
        this.macIds = macIds;
        this.pIds = pIds;
        this.text = text;
        this.isTPush = isTPush;
        this.pushRatio = pushRatio;
    }

    /**
     * Five-argument form leaves pushRatio unset, so getObservable passes it on as null.
     */
    public PushWorkActionRequestApi(String uId, String macIds, String pIds, String text, String isTPush) {
        this.uId = uId;
        this.macIds = macIds;
        this.pIds = pIds;
        this.text = text;
        this.isTPush = isTPush;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.pushWorkActionRequest(uId, macIds, pIds, text , isTPush , pushRatio);
    }
}
