/*
 * Carries a name and a description and, on getObservable, hands both to
 * HttpService.setAlbumItemDesc, returning its Observable; nothing here checks either value for
 * null or emptiness.
 */
package com.galmelix.client.httpApi.home.record;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：设置描述
 */

public class SetAlbumItemDescApi extends IGalleryBaseApi {
    private String name;
    private String description;
    public SetAlbumItemDescApi(String name, String description) {
        this.name=name;
        this.description=description;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setAlbumItemDesc(name,description);
    }
}
