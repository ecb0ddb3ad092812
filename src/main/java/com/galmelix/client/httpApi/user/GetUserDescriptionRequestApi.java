/*
 * Builds a MemberInfoInputVo from a type and a user id, then sends the whole vo to
 * HttpService.getUserDescriptionRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.MemberInfoInputVo;

import io.reactivex.Observable;

public class GetUserDescriptionRequestApi extends IGalleryBaseApi {

    private MemberInfoInputVo infoInputVo = new MemberInfoInputVo();

    public GetUserDescriptionRequestApi(int type, String userId) {
        // Type 2 stores userId as the artist id, and any other type, such as 1, stores it as the
        // plain id, so this constructor sets only one of the two.
        if (type == 2) {
            infoInputVo.setArtistId(userId);
        } else {
            infoInputVo.setId(userId);
        }
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.getUserDescriptionRequest(infoInputVo);
    }

}
