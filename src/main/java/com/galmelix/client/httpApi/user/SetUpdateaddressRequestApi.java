/*
 * Edits an existing delivery address: the constructor writes user id, consignee, phone, region,
 * detail and address id into one AddressInputVo, and getObservable sends that object through
 * HttpService.setUpdateaddressRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.AddressInputVo;

import io.reactivex.Observable;

/**
 * 描述:修改收货地址接口
 */
public class SetUpdateaddressRequestApi extends IGalleryBaseApi {

    private AddressInputVo inputVo = new AddressInputVo();
    private String uId;
    private String consignee;
    private String phone;
    private String region;
    private String detail;
    private String addressId;
    public SetUpdateaddressRequestApi(String uId, String consignee, String phone, String region, String detail,String addressId) {
        // All six values are set on the body as given, without null or empty checks; getObservable
        // reads only inputVo.
        inputVo.setuId(uId);inputVo.setConsignee(consignee);inputVo.setPhone(phone);
        inputVo.setRegion(region);inputVo.setDetail(detail);inputVo.setAddressId(addressId);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setUpdateaddressRequest(inputVo);
    }
}
