/*
 * Chooses between two label requests on HttpService by a type string given at construction.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取新建画单上的标签集合.
 */
public class GetDrawLabelApi extends IGalleryBaseApi {
    public static final String TYPE_ONE = "one";
    public static final String TYPE_TWO = "two";

    public GetDrawLabelApi(String type){
        this.type = type;
    }
    private String type;

    /**
     * Only an exact "one" selects getDrawLabelTypeOne; "two", null or any other value falls to
     * getDrawLabelTypeTwo. Calling equals on the constant keeps a null type from throwing.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        if (TYPE_ONE.equals(type)){
            return httpService.getDrawLabelTypeOne();
        }else {
            return httpService.getDrawLabelTypeTwo();
        }
    }
}
