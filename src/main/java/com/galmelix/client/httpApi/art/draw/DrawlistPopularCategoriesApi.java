/*
 * Has no state; getObservable just returns HttpService.getDrawlistPopularCategories(), so one
 * instance can be reused for every request.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
* 获取热门画单分类 */
public class DrawlistPopularCategoriesApi extends IGalleryBaseApi{
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getDrawlistPopularCategories();
    }
}
