/*
 * Wraps the real-name authentication submission as an IGalleryBaseApi request. The constructor
 * copies its seven arguments into one MemberAuthenInputVo, and getObservable hands that object to
 * HttpService.setAuthInfoDateRequest, so the request body is fixed when the object is built.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.MemberAuthenInputVo;

import io.reactivex.Observable;

/**
 * 描述:个人中心-实名认证接口
 */
public class SetAuthInfoDateRequestApi extends IGalleryBaseApi {

    /**
     * Filled only by the constructor, and every getObservable call sends this same object.
     */
    private MemberAuthenInputVo inputVo = new MemberAuthenInputVo();

    public SetAuthInfoDateRequestApi(String userType,//用户类型(1:友情用户,2:个人用户,3:商业用户)
                                     String name,//姓名/企业全称
                                     String certificateCode,//证件编号/社会信用代码
                                     String orderImage,//证件正面照/营业执照
                                     String reverseImage,//证件反面照
                                     String businessImage,//营业执照
                                     String certificateType//证件类型 1:身份证,2:港澳台通行证,3:护照
    ){
        // The setter order differs from the parameter order, so when adding a field check both
        // lists. Values are stored as given, with no null or empty check.
        inputVo.setBusinessImage(businessImage);inputVo.setCertificateCode(certificateCode);
        inputVo.setCertificateType(certificateType);inputVo.setName(name);inputVo.setOrderImage(orderImage);
        inputVo.setReverseImage(reverseImage);inputVo.setUserType(userType);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setAuthInfoDateRequest(inputVo);
    }
}
