/*
 * Request whose constructor keeps a reference to a PointsTaskSwitchBean; getObservable forwards
 * that instance to HttpService.pointsTaskSwitch, and since the bean is not copied, edits made
 * after construction affect the requests.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.bean.newbean.PointsTaskSwitchBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

//设置用户每日任务提醒开关状态
public class PointsTaskSwitchApi extends IGalleryBaseApi {

    private PointsTaskSwitchBean pointsTaskSwitchBean ;
    public PointsTaskSwitchApi(PointsTaskSwitchBean pointsTaskSwitchBean){
        this.pointsTaskSwitchBean = pointsTaskSwitchBean;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.pointsTaskSwitch(pointsTaskSwitchBean);
    }
}
