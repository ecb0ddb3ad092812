/*
 * Declares the five home data requests. None of them returns a value; each delivers its result
 * through the given ResponseCallBack instead. HomeRemoteDataSource does the network work, and
 * HomeRepository implements the same interface by delegating.
 */
package com.galmelix.client.main.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public interface HomeDataSource {

    void getRecommendList(String deviceId , String model,int pageNum, int pageSize, ResponseCallBack responseCallBack);

    void getProductDetail(String productIds, String accountId, ResponseCallBack responseCallBack);

    void getDrawDetail(String albumId, ResponseCallBack responseCallBack);

    void fav(String operateType,String type,String thingId, ResponseCallBack responseCallBack);

    void getVideoDetail(String id, ResponseCallBack responseCallBack);


}
