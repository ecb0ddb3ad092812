/*
 * Exposes the home data requests through one lazily created shared instance. That instance
 * forwards every call, with the same arguments, to a HomeRemoteDataSource it builds once.
 */
package com.galmelix.client.main.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public class HomeRepository implements HomeDataSource{

    /**
     * Volatile is needed for the double-checked locking below, so another thread cannot see a
     * partly built instance.
     */
    private static volatile HomeRepository INSTANCE;

    private final HomeDataSource homeDataSource;

    private HomeRepository() {
        homeDataSource = new HomeRemoteDataSource();
    }

    public static HomeRepository getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (HomeRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeRepository();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getRecommendList(String deviceId , String model,int pageNum, int pageSize, ResponseCallBack back) {
        homeDataSource.getRecommendList(deviceId,model,pageNum,pageSize,back);
    }

    @Override
    public void getProductDetail(String productIds, String accountId, ResponseCallBack back) {
        homeDataSource.getProductDetail(productIds,accountId,back);
    }

    @Override
    public void getDrawDetail(String albumId, ResponseCallBack back) {
        homeDataSource.getDrawDetail(albumId,back);
    }

    @Override
    public void fav(String operateType,String type,String thingId, ResponseCallBack back) {
        homeDataSource.fav(operateType,type,thingId,back);
    }

    @Override
    public void getVideoDetail(String id,ResponseCallBack back) {
        homeDataSource.getVideoDetail( id,back);
    }

}
