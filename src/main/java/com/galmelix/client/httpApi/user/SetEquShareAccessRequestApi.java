/*
 * Sets share access for a device: the constructor stores a device id and a share type, and
 * getObservable passes both, in that order, to HttpService.setEquShareAccessRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetEquShareAccessRequestApi extends IGalleryBaseApi {

    private String macId ;
    private String shareType ;//分享内容类型(1:艺术图库,2:视频文件)

    public SetEquShareAccessRequestApi(String macId, String shareType) {
        this.macId = macId;
        this.shareType = shareType;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setEquShareAccessRequest(macId,shareType);
    }
}
