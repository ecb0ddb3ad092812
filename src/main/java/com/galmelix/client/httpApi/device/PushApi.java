/*
 * Bundles the seven string values of a push request, from mac ids to push ratio, and getObservable
 * hands them unchanged and in constructor order to HttpService.push.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class PushApi extends IGalleryBaseApi {



    private String macIds;
    private String isPurchase;
    private String pIds;
    private String pType;
    private String isTPush;
    private String text;
    private String pushRatio;

    /**
     * Argument order matters here: all seven parameters are strings, so swapped arguments still
     * compile and are sent in the wrong positions.
     */
    public PushApi(String macIds,String isPurchase, String pIds, String pType, String isTPush, String text, String pushRatio) {
        this.macIds = macIds;
        this.isPurchase = isPurchase;
        this.pIds = pIds;
        this.pType = pType;
        this.isTPush = isTPush;
        this.text = text;
        this.pushRatio = pushRatio;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.push(macIds,isPurchase,pIds,pType,isTPush,text,pushRatio);
    }
}
