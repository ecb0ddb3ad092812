/*
 * Request that keeps the int type from its constructor and passes it unchanged to
 * HttpService.pointsTaskIdStatus whenever getObservable is called.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

//按id查询任务状态 每日任务
public class GetPointsTaskStatusApi extends IGalleryBaseApi {

    private int type;

    public  GetPointsTaskStatusApi(int type){
        this.type = type;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.pointsTaskIdStatus(type);
    }
}
