package com.galmelix.client.main.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * Process-wide entry point for home data. It forwards every call unchanged to a single
 * HomeRemoteDataSource created in the constructor.
 */
public class HomeRepository implements HomeDataSource{

    /**
     * The field is volatile so that double-checked locking publishes a fully constructed instance.
     * Without it, another thread could see a non-null reference before the constructor finishes.
     */
    private static volatile HomeRepository INSTANCE;

    private final HomeDataSource homeDataSource;

    private HomeRepository() {
        homeDataSource = new HomeRemoteDataSource();
    }

    public static HomeRepository getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a repository.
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
    public void getRecommendList(String typeCode , String theCircleId,int pageNum, int pageSize, ResponseCallBack back) {
        homeDataSource.getRecommendList(typeCode,theCircleId,pageNum,pageSize,back);
    }

    @Override
    public void getProductDetail(String typeCode, String deviceId, ResponseCallBack back) {
        homeDataSource.getProductDetail(typeCode,deviceId,back);
    }

    @Override
    public void getDrawDetail(String typeCode, ResponseCallBack back) {
        homeDataSource.getDrawDetail(typeCode,back);
    }

    @Override
    public void fav(String deviceId,String deviceType,String isFav, ResponseCallBack back) {
        homeDataSource.fav(deviceId,deviceType,isFav,back);
    }

    @Override
    public void getVideoDetail(String id,ResponseCallBack back) {
        homeDataSource.getVideoDetail( id,back);
    }

}
