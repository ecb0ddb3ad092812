/*
 * Takes a phone number string and hands it to HttpService.judgeNeedInviteCode, returning that
 * call's Observable.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class JudgeNeedInviteCodeApi extends IGalleryBaseApi {
    private String phoneNo;

    public JudgeNeedInviteCodeApi(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // phoneNo is neither formatted nor validated in this class.
        return httpclient.judgeNeedInviteCode(phoneNo);
    }

}
