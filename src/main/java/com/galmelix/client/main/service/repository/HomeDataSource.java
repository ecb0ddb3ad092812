package com.galmelix.client.main.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * Results are delivered only through the ResponseCallBack, so every method returns void.
 * HomeRepository forwards each call to an implementation of this interface.
 */
public interface HomeDataSource {

    void getRecommendList(String typeCode , String theCircleId,int pageNum, int pageSize, ResponseCallBack responseCallBack);

    void getProductDetail(String typeCode, String deviceId, ResponseCallBack responseCallBack);

    void getDrawDetail(String typeCode, ResponseCallBack responseCallBack);

    void fav(String deviceId,String deviceType,String isFav, ResponseCallBack responseCallBack);

    void getVideoDetail(String id, ResponseCallBack responseCallBack);


}
