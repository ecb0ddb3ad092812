/*
 * Request that passes one RegisterInputVo to HttpService.changePhone. The object is held by
 * reference, so any change made to it before the Observable is built shows up in the request.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;

import io.reactivex.Observable;

/**
 * @description 更换手机号
 */
public class ChangePhoneApi extends IGalleryBaseApi {

    private RegisterInputVo regionInfoBean;

    public ChangePhoneApi(RegisterInputVo regionInfoBean) {
        this.regionInfoBean = regionInfoBean;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.changePhone(regionInfoBean);
    }
}
