/*
 * Requests a page of favourites of a chosen type through HttpService.getMyFavDrawRequest, with
 * constants naming the two type values.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyFavDrawRequestApi extends IGalleryBaseApi {


    /**
     * The constructor accepts any string for type, and these two constants give the values that
     * the type field's comment lists.
     */
    public static final String FAV_TYPE_DRAW_LIST = "1";
    public static final String FAV_TYPE_PICTURE_STORY = "2";

    private String pageNum;
    private String pageSize;
    /**
     * 获取收藏作品类型： 1 ：画作列表 2： 画语故事列表
     */
    private String type;

    public GetMyFavDrawRequestApi(String pageNum, String pageSize, String type) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // type is sent last, after the two paging values, and is never checked against the
        // constants.
        return httpclient.getMyFavDrawRequest(pageNum, pageSize, type);
    }

}
