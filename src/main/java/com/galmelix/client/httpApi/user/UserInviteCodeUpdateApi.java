/*
 * Updates an invite code: the constructor stores the code in an InviteCodeBean, and getObservable
 * sends that bean to HttpService.inviteCodeUpdate.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class UserInviteCodeUpdateApi extends IGalleryBaseApi {
    /**
     * Built once per instance and reused by every getObservable call.
     */
    private InviteCodeBean inviteCodeBean = new InviteCodeBean();

    public UserInviteCodeUpdateApi (String inviteCode){
        inviteCodeBean.setInviteCode(inviteCode);
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.inviteCodeUpdate(inviteCodeBean);
    }
}
