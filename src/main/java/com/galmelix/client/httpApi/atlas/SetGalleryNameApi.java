/*
 * getObservable picks one of two HttpService calls based on atlasId: setGalleryNameAdd with uId
 * and title, or setGalleryNameUpdate with the id added.
 */
package com.galmelix.client.httpApi.atlas;

import android.text.TextUtils;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetGalleryNameApi extends IGalleryBaseApi {

    private String uId;
    private String title;
    private String atlasId;

    public SetGalleryNameApi(String uId, String title, String atlasId) {
        this.uId = uId;
        this.title = title;
        this.atlasId = atlasId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // TextUtils.isEmpty is true for both null and "", so passing either sends only uId and
        // title. Any other atlasId, even " ", takes the update branch.
        if (TextUtils.isEmpty(atlasId)){
            //新建画册
        return httpService.setGalleryNameAdd(uId,title);
        }else {
            //修改画册名称
            return httpService.setGalleryNameUpdate(uId,title,atlasId);
        }
    }
}
