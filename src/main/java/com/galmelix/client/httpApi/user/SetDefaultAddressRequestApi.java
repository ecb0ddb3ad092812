/*
 * Marks one delivery address as the default: the id given to the constructor is kept and passed to
 * HttpService.setDefaultAddressRequest when getObservable is called.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 设置收货地址为默认地址
 */
public class SetDefaultAddressRequestApi extends IGalleryBaseApi {

    private String addressId;

    public SetDefaultAddressRequestApi(String addressId) {
        this.addressId = addressId;

    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setDefaultAddressRequest(addressId);
    }
}
