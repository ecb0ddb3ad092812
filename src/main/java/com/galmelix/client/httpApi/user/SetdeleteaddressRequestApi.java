/*
 * Deletes a delivery address by id: the constructor keeps the id and getObservable passes it to
 * HttpService.setdeleteaddressRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:删除收货地址接口
 */
public class SetdeleteaddressRequestApi extends IGalleryBaseApi {

    private String addressId;
    public SetdeleteaddressRequestApi(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setdeleteaddressRequest(addressId);
    }
}
