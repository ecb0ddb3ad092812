package com.galmelix.client.art.service.repository;

import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * Every method returns void and reports its result only through the ResponseCallBack argument.
 * Nearly all ids, page numbers and filters are strings, unparsed at this level.
 */
public interface ArtDetailListDataSource {
    /**
     * Implementations may rename parameters. Only position is binding, so callers must follow the
     * order declared here.
     */
    void getUserDetailPageInUserWorkList(String userId, String categoryId, String pageNum, ResponseCallBack callBack);//获取艺库三级列表页（用户在库）
    void getUserDetailPageNotInUserWorkList(String userId, String categoryId, String pageNum, ResponseCallBack callBack);//获取艺库三级列表页（用户不在库）
    void getWorkListBySearchKey(String categoryId, String keyWord, String filterList, String language, ResponseCallBack callBack);//通过搜索条件，搜索作品列表
    void getSearchWorkList(String userId, String workId, String language, ResponseCallBack callBack);//获取搜索结果页
    void getArtMoreWorksList(String workId, String userId, String language, ResponseCallBack callBack);//获取艺库四级列表页（更多作品）
    void getAIWorksList(String categoryId, ResponseCallBack callBack);//获取用户所有艺库作品（AI相似）
    void getMuseumMoreWorksList(String workId, String userId, String language, String filterList, String keyWord, ResponseCallBack callBack);//获取博物馆四级列表页（更多作品）
    void getMuseumDetailWorksList(String userId, String workId, String language, String filterList, String keyWord, ResponseCallBack callBack);//获取作品详情页的列表（博物馆）
    void getActivityWorksList(String workId, String categoryId, String language, String filterList, String keyWord, ResponseCallBack callBack);//获取艺库三级列表页/博物馆三级列表页（展览活动）

    void getHistoryList(String workId, String categoryId, String language, String type, ResponseCallBack callBack);//获取浏览历史列表
    void getHistoryRecommendWorksList(String workId, String categoryId, String categoryType, String type, ResponseCallBack callBack);//获取浏览历史推荐作品列表
    void getMyCollectedWorksList(String workId, String categoryId, String categoryType, String userId, String language, String filterList, ResponseCallBack callBack);//获取我的收藏/足迹作品列表
    void getSelfWorksList(String workId, String categoryId, String userId, String language, String filterList, ResponseCallBack callBack);//获取个人主页---知识付费列表数据

    /**
     * Unlike most methods, these take int arguments, so callers must convert before calling.
     */
    void getFurnishingList(int umberOfPages, int workId, int sorting, ResponseCallBack callBack);//AI设计信息流瀑布流
    void getGifList(int umberOfPages, int workId, ResponseCallBack callBack);//AI爆款情绪链接列表
    /**
     * Only workId is sent, with no paging argument, unlike its neighbours.
     */
    void getSimilarList(String workId, ResponseCallBack callBack);

    /**
     * Shares its signature with the next method. Which list comes back depends only on the method
     * called.
     */
    void getPushList(String notificationType, String consumerId, String theVersionNumber, ResponseCallBack callBack);//获取消息的推送信息
    void getOfficalPushHistoricalRecord(String notificationType, String consumerId, String theVersionNumber, ResponseCallBack callBack);//获取官方推送历史记录接口
    /**
     * pageNum and pageSize are strings, so any paging arithmetic is left to the caller.
     */
    void getEveryDailyList(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack);//获取每日荐

    void getCreateDrawList(String userId, String categoryId, String type, ResponseCallBack callBack);

    //我的收藏，精选推荐列表
    void getFavDrawList(String type, String consumerId, ResponseCallBack callBack);

    void getCollectDrawList(String type, String consumerId, ResponseCallBack callBack);

    /**
     * getInRefDrawList and getNotInRefDrawList take the same arguments. The method chosen, not a
     * flag, selects the in-ref or not-in-ref list.
     */
    void getInRefDrawList(String id, String type, String consumerId, ResponseCallBack callBack);

    void getNotInRefDrawList(String id, String type, String consumerId, ResponseCallBack callBack);

    //收藏夹筛选
    void getFilterDrawList(String userId, String pageNum, String pageSize, String order, ResponseCallBack callBack);

    //收藏夹 查看更多
    void getMoreDrawList(String categoryId, String artistType, String currPage, ResponseCallBack callBack);

    //首页筛选条件
    void getDrawFilterHomeList(String userId, String pageNum, String pageSize, String order, ResponseCallBack callBack);

    //列表筛选器
    void getSearchDrawList(String labelId, String consumerId, String currPage, String priceFlag, String orderType, ResponseCallBack callBack);

    //我的收藏--猜你喜欢
    void getGuessULikeList(int currPage, String param, int from, int type, ResponseCallBack callBack);
    //商品喜欢列表
    void getFavProductList(String count, String type, String consumerId, ResponseCallBack callBack);

    //商品分类列表页查询并刷新（AI推荐）
    void getLatestOnlineData(String theMerchandiseTagId, String currentPage, String pageNumber, String protagonist, ResponseCallBack callBack);
    //商品分类列表页查询并刷新(我的爱用)
    void getMySelfCreateDrawList(String type, String consumerId, ResponseCallBack callBack);
    //获取艺库行知--电商横向列表接口
    void getArtCourseVideoListByLabel(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack);

    //获取视频频道页面--电商横向列表接口
    void getVideoListByChannel(String pageNum, String pageSize, String consumerId, ResponseCallBack callBack);

    //我的订阅，下级列表数据接口
    void getMyVideo(String videoId, String consumerId, ResponseCallBack callBack);

    //精选推荐视频列表
    void getPushVideo(String  notificationType , String consumerId, String theVersionNumber, ResponseCallBack<MyVideoListBean> callBack);
    //AI列表
    void getPhotoEnhanceHistory(String type , String consumerId, ResponseCallBack callBack);

    //个人中心*作品请求接口*
    void getUserVideoList(String pageNum,String pageSize,String consumerId, ResponseCallBack callBack);
}
