/*
 * Declares the list-fetch operations of the art detail feature, each taking paging and filter
 * values, mostly as Strings. Every method returns nothing, so results can only reach the caller
 * through the ResponseCallBack passed as the last argument. ArtDetailListRepository implements it
 * by forwarding each call to a remote data source. Argument order differs from method to method,
 * and most arguments are Strings, so the compiler will not catch a swapped argument; callers must
 * match each signature exactly.
 */
package com.galmelix.client.art.service.repository;

import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public interface ArtDetailListDataSource {
    /**
     * The first argument is uid here and authena in the next method; after it, the two methods
     * take pageNum and pageSize in the same positions.
     */
    void getUserDetailPageInUserWorkList(String uid, String pageNum, String pageSize, ResponseCallBack callBack);//获取艺库三级列表页（用户在库）
    void getUserDetailPageNotInUserWorkList(String authena, String pageNumber, String pageSize, ResponseCallBack callBack);//获取艺库三级列表页（用户不在库）
    void getWorkListBySearchKey(String searchKey, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack);//通过搜索条件，搜索作品列表
    /**
     * Takes no pageSize, and searchKey comes after pageNumber, not first as in
     * getWorkListBySearchKey.
     */
    void getSearchWorkList(String name, String pageNumber, String searchKey, ResponseCallBack callBack);//获取搜索结果页
    void getArtMoreWorksList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack);//获取艺库四级列表页（更多作品）
    /**
     * Only a page number is passed; no page size or filter goes with it.
     */
    void getAIWorksList(String pageNum, ResponseCallBack callBack);//获取用户所有艺库作品（AI相似）
    /**
     * The museum methods put queryTime before pageNumber and pageSize, while
     * getWorkListBySearchKey puts it after them.
     */
    void getMuseumMoreWorksList(String museumId, String searchKey, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack);//获取博物馆四级列表页（更多作品）
    void getMuseumDetailWorksList(String museumId, String accountId, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack);//获取作品详情页的列表（博物馆）
    /**
     * Here queryTime sits between pageNumber and pageSize, and orderType follows pageSize; because
     * all are Strings, a wrong order still compiles and sends values to the wrong parameter.
     */
    void getActivityWorksList(String activityId, String pageNumber, String queryTime, String pageSize, String orderType, ResponseCallBack callBack);//获取艺库三级列表页/博物馆三级列表页（展览活动）

    void getHistoryList(String uId, String type, String pageNum, String pageSize, ResponseCallBack callBack);//获取浏览历史列表
    /**
     * unused1 and unused2 are still required positional Strings and come after the paging pair.
     */
    void getHistoryRecommendWorksList(String pageNumber, String pageSize, String unused1, String unused2, ResponseCallBack callBack);//获取浏览历史推荐作品列表
    /**
     * Takes seven arguments, with type first and uId second, the reverse of the uId-then-type
     * order in getHistoryList.
     */
    void getMyCollectedWorksList(String type, String uId, String searchCondition, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack);//获取我的收藏/足迹作品列表
    void getSelfWorksList(String uId, String secrecy, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack);//获取个人主页---知识付费列表数据

    /**
     * Paging values are ints here, not Strings, and rsId comes after pageSize.
     */
    void getFurnishingList(int pageNumber, int pageSize, int rsId, ResponseCallBack callBack);//AI设计信息流瀑布流
    /**
     * Also takes int paging values, with no filter argument.
     */
    void getGifList(int pageNumber, int pageSize, ResponseCallBack callBack);//AI爆款情绪链接列表
    /**
     * Only productId is sent, with no paging argument, unlike its neighbours.
     */
    void getSimilarList(String productId, ResponseCallBack callBack);

    /**
     * macId comes before the paging pair.
     */
    void getPushList(String macId, String pageNumber, String pageSize, ResponseCallBack callBack);//获取消息的推送信息
    /**
     * groupName comes after the paging pair, unlike most methods, where the filter value comes
     * first; getEveryDailyList uses the same layout.
     */
    void getOfficalPushHistoricalRecord(String pageNum, String pageSize, String groupName, ResponseCallBack callBack);//获取官方推送历史记录接口
    void getEveryDailyList(String pageNum, String pageSize, String groupName, ResponseCallBack callBack);//获取每日荐

    /**
     * userId comes first, then pageNum and pageSize.
     */
    void getCreateDrawList(String userId, String pageNum, String pageSize, ResponseCallBack callBack);

    //我的收藏，精选推荐列表
    void getFavDrawList(String pageNum, String pageSize, ResponseCallBack callBack);

    void getCollectDrawList(String pageNumber, String pageSize, ResponseCallBack callBack);

    /**
     * getInRefDrawList and getNotInRefDrawList take the same argument layout. The method chosen, not a
     * flag, selects the in-ref or not-in-ref list.
     */
    void getInRefDrawList(String uid, String pageSize, String pageNum, ResponseCallBack callBack);

    /**
     * In this pair pageSize comes before pageNum, the reverse of most other methods in this
     * interface.
     */
    void getNotInRefDrawList(String authena, String pageSize, String pageNum, ResponseCallBack callBack);

    //收藏夹筛选
    void getFilterDrawList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack);

    //收藏夹 查看更多
    void getMoreDrawList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack);

    //首页筛选条件
    void getDrawFilterHomeList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack);

    //列表筛选器
    void getSearchDrawList(String uId, String type, String name, String pageNumber, String pageSize, ResponseCallBack callBack);

    //我的收藏--猜你喜欢
    void getGuessULikeList(int type, String recommendId, int pageNum, int pageSize, ResponseCallBack callBack);
    //商品喜欢列表
    void getFavProductList(String accountId, String pageNumber, String pageSize, ResponseCallBack callBack);

    //商品分类列表页查询并刷新（AI推荐）
    void getLatestOnlineData(String pageNumber, String pageSize, String queryTime, String channel, ResponseCallBack callBack);
    //商品分类列表页查询并刷新(我的爱用)
    void getMySelfCreateDrawList(String pageNum, String pageSize, ResponseCallBack callBack);
    //获取艺库行知--电商横向列表接口
    void getArtCourseVideoListByLabel(String videoLabelId, String pageNum, String pageSize, ResponseCallBack callBack);

    //获取视频频道页面--电商横向列表接口
    void getVideoListByChannel(String channel, String pageNumber, String pageSize, ResponseCallBack callBack);

    //我的订阅，下级列表数据接口
    void getMyVideo(String pageNum, String pageSize, ResponseCallBack callBack);

    //精选推荐视频列表
    void getPushVideo(String  macId , String pageNumber, String pageSize, ResponseCallBack<MyVideoListBean> callBack);
    //AI列表
    void getPhotoEnhanceHistory(String pageNumber , String pageSize, ResponseCallBack callBack);

    //个人中心*作品请求接口*
    void getUserVideoList(String userId,String pageNum,String pageSize, ResponseCallBack callBack);
}
