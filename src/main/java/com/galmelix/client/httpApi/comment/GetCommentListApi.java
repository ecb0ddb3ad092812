/*
 * Requests comments for a given type and id, choosing between two HttpService.getCommentList
 * overloads depending on whether a page size was supplied.
 */
package com.galmelix.client.httpApi.comment;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetCommentListApi extends IGalleryBaseApi {

    private String type;
    private String id;
    private String lastQueryId;
    private String pageNum;
    private String pageSize;

    /**
     * Leaves pageSize null, which makes getObservable use the four-argument overload.
     */
    public GetCommentListApi(String type, String id, String lastQueryId, String pageNum) {
        this(type, id, lastQueryId, pageNum, null);
    }

    public GetCommentListApi(String type, String id, String lastQueryId, String pageNum, String pageSize) {
        this.type = type;
        this.id = id;
        this.lastQueryId = lastQueryId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // A null pageSize picks the overload without it; for example, pageSize "20" sends five
        // arguments, while the four-argument constructor sends four.
        return this.pageSize == null ? httpService.getCommentList(type, id, lastQueryId, pageNum) : httpService.getCommentList(type, id, lastQueryId, pageNum, pageSize);
    }
}
