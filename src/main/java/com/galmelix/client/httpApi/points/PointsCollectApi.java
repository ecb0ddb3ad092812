/*
 * Points-collect request that keeps a record id; on each getObservable call it builds a fresh map
 * with that id under the key "recordId" and hands it to HttpService.pointsCollect.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分领取
 */
public class PointsCollectApi extends IGalleryBaseApi {

    int recordId;

    public PointsCollectApi(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        return service.pointsCollect(map);
    }
}
