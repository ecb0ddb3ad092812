/*
 * Packs a new address (uId, consignee, phone, region and detail) into an AddressInputVo at
 * construction and sends that vo to HttpService.setAddaddressRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.AddressInputVo;

import io.reactivex.Observable;

public class SetAddaddressRequestApi extends IGalleryBaseApi {
    /**
     * The vo is created once per request object, so calling getObservable twice sends the same
     * filled object both times.
     */
    private AddressInputVo inputVo = new AddressInputVo();

    public SetAddaddressRequestApi(String uId, String consignee, String phone, String region, String detail) {
        inputVo.setuId(uId);
        inputVo.setConsignee(consignee);
        inputVo.setPhone(phone);
        inputVo.setRegion(region);
        inputVo.setDetail(detail);
    }


    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.setAddaddressRequest(inputVo);
    }
}
