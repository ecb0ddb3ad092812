/*
 * Stores paging values and a user id as strings and forwards them to HttpService.getUserVideoList
 * in the order pageNum, pageSize, userId.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取用户的视频列表
 */
public class GetUserVideoListApi extends IGalleryBaseApi{

    public GetUserVideoListApi(String pageNum,String pageSize,String userId){
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.userId = userId;
    }
    /**
     * All three values are sent exactly as passed, including null or empty strings, since nothing
     * here checks or converts them.
     */
    private String pageNum;
    private String pageSize;
    private String userId;


    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUserVideoList(pageNum,pageSize,userId);
    }
}
