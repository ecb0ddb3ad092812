/*
 * Adds or removes a favorite for an item, choosing the service call from the operation type given
 * at construction; the item type and id are passed to either call.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 功能：收藏 取消收藏 作品或商品
 */

public class FavDrawOrProductsApi extends IGalleryBaseApi {
 public static final String OPERATE_ADD = "add";
 public static final String OPERATE_CANCEL= "cancel";
    private String operateType;
    private String type;
    private String thingId;

    public FavDrawOrProductsApi(String operateType, String type, String thingId) {
        this.operateType = operateType;
        this.type = type;
        this.thingId = thingId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Calling equals on the constant keeps a null operateType from throwing. Any value other
        // than "add", including null, goes to unFavDrawOrProducts.
        if(OPERATE_ADD.equals(operateType)){
            return httpService.favDrawOrProducts( type,thingId);
        }else {
            return httpService.unFavDrawOrProducts( type,thingId);
        }


    }
}
