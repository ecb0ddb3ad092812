/*
 * Puts a phone number, new password and SMS code into a RegisterInputVo and sends that object
 * through HttpService.forgetPasswordRequest when getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;

import io.reactivex.Observable;

public class ForgetPasswordRequestApi extends IGalleryBaseApi {

    /**
     * Only three setters run on it, so its other fields keep whatever defaults RegisterInputVo
     * gives them.
     */
    private RegisterInputVo inputVo = new RegisterInputVo();

    public ForgetPasswordRequestApi(String phoneNo, String newPassword, String smsCode) {
        inputVo.setPhoneNo(phoneNo);
        inputVo.setNewPassword(newPassword);
        inputVo.setSmsCode(smsCode);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.forgetPasswordRequest(inputVo);
    }
}
