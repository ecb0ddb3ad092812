/*
 * Picks one of two HttpService calls by an int source, and both calls use the same page fields.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取自己创建(source 为 1)或收藏的画单列表.
 */
public class GetSelfDrawType2Api extends IGalleryBaseApi{
    /**
     * The three-argument form leaves secrecy null, and that null is passed on as is when source is
     * 1. Parameters arrive as pageSize, pageNum but go to the service as pageNum, pageSize.
     */
    public GetSelfDrawType2Api(int source, String pageSize, String pageNum) {
        this.source = source;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public GetSelfDrawType2Api(int source, String pageSize, String pageNum, String secrecy) {
        this.source = source;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.secrecy = secrecy;
    }

    private int source;
    private String pageSize;
    private String pageNum;
    private String secrecy;

    /**
     * Source 1 calls getMyCreateDrawRequestType2(pageNum, pageSize, secrecy); any other value,
     * such as 0 or 2, calls getMyFavDrawRequestType2(pageNum, pageSize), and secrecy is then
     * ignored.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        if (1 == source){
            return httpService.getMyCreateDrawRequestType2(pageNum,pageSize,secrecy);
        }else {
            return httpService.getMyFavDrawRequestType2(pageNum,pageSize);
        }

    }
}
