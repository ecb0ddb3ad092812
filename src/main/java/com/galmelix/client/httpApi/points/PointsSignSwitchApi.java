/*
 * Request that keeps the PointsSignSwitchBean passed to its constructor and hands that same
 * instance to HttpService.pointsSignSwitch on each getObservable call; the bean is not copied, so
 * later changes to it show in later requests.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.bean.newbean.PointsSignSwitchBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 签到提醒开关
 */
public class PointsSignSwitchApi extends IGalleryBaseApi {

    private PointsSignSwitchBean pointsSignSwitchBean;



    public PointsSignSwitchApi(PointsSignSwitchBean pointsSignSwitchBean) {
        this.pointsSignSwitchBean = pointsSignSwitchBean;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.pointsSignSwitch(pointsSignSwitchBean);
    }
}
