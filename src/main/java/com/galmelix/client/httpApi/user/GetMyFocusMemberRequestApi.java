/*
 * Chooses one of four HttpService calls by an int type, passing the same uid, pageNum and
 * lastTimeDate to whichever one is picked.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyFocusMemberRequestApi extends IGalleryBaseApi {
    private int type;
    private String uid, pageNum, lastTimeDate;

    public GetMyFocusMemberRequestApi(int type, String uid, String pageNum, String lastTimeDate) {
        this.type = type;
        this.uid = uid;
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Type 1 calls getMyFocusMuseumRequest, 2 calls getMyFocusMemberRequest and 3 calls
        // getMyFocusActivity, while any other value, such as 0 or 5, falls through to
        // hotCircleRecommend.
        if (type == 1) {
            return httpclient.getMyFocusMuseumRequest(uid, pageNum, lastTimeDate);
        } else if (type == 2) {
            return httpclient.getMyFocusMemberRequest(uid, pageNum, lastTimeDate);
        } else if (type == 3) {
            return httpclient.getMyFocusActivity(uid, pageNum, lastTimeDate);
        } else {
            // No error is raised for an unknown type, because this last branch acts as the
            // default.
            return httpclient.hotCircleRecommend(uid, pageNum, lastTimeDate);
        }
    }

}
