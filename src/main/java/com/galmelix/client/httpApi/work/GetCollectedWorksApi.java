/*
 * Serves two favorites endpoints, chosen by the int type inside getObservable. The collected draw
 * lists call also takes the pattern; the collected works call does not. Both share user id, search
 * keyword, query time, page number and page size.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:获取收藏列表接口
 */
public class GetCollectedWorksApi extends IGalleryBaseApi {

    /**
     * Values for pattern. The six-argument constructor defaults pattern to
     * COLLECTION_TYPE_DRAW_LIST.
     */
    public static final String COLLECTION_TYPE_DRAW_LIST = "1";
    public static final String COLLECTION_TYPE_PICTURE_STORY = "2";

    /**
     * Values for type. Only MY_COLLECTION_DRAW_LIST is tested, so any other int selects
     * getCollectedWorks, not just MY_COLLECTION_WROKS.
     */
    public static final int MY_COLLECTION_DRAW_LIST = 0;
    public static final int MY_COLLECTION_WROKS = 1;

    private int type;
    private String uId;//用户id
    private String serachCondition ;//搜索关键字
    private String queryTime ;//查询时间
    private String pageNumber;//页码
    private String pageSize;//条数
    private String pattern;//收藏模式,1:画单,2:图说

    public GetCollectedWorksApi(int type, String uId, String serachCondition, String queryTime, String pageNumber, String pageSize) {
        this(type, uId, serachCondition, queryTime, pageNumber, pageSize, COLLECTION_TYPE_DRAW_LIST);
    }

    public GetCollectedWorksApi(int type, String uId, String serachCondition, String queryTime, String pageNumber, String pageSize, String pattern) {
        this.type = type;
        this.uId = uId;
        this.serachCondition = serachCondition;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.pattern = pattern;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // For example, type 0 calls getCollectedDrawlists with pattern, while type 1 or 5 calls
        // getCollectedWorks and pattern is ignored.
        return type == MY_COLLECTION_DRAW_LIST ?
                service.getCollectedDrawlists(uId,serachCondition,queryTime,pageNumber,pageSize,pattern)
                : service.getCollectedWorks(uId,serachCondition,queryTime,pageNumber,pageSize);
    }
}
