/*
 * Provides one shared repository for the art detail lists. getInstance creates it lazily with
 * double-checked locking. Each interface method passes its arguments unchanged, in the same order,
 * to a single ArtDetailListRemoteDataSource held in a final field. No method checks, converts or
 * caches anything, and each returns nothing, so callers get results only through the callback they
 * pass in, which is handed on as is.
 */
package com.galmelix.client.art.service.repository;

import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public class ArtDetailListRepository implements ArtDetailListDataSource {

    /**
     * volatile is what makes the double-checked locking correct: a thread that reads a non-null
     * INSTANCE without taking the lock still sees a fully constructed object, including its
     * dataSource field.
     */
    private static volatile ArtDetailListRepository INSTANCE = null;

    // Prevent direct instantiation.
    private ArtDetailListRepository() {
    }

    /**
     * Returns the same instance to every caller; only the first call constructs it.
     */
    public static ArtDetailListRepository getInstance() {
        // Fast path: once INSTANCE is set, it is read without taking the lock.
        if (INSTANCE == null) {
            synchronized (ArtDetailListRepository.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first to enter creates the instance, so the constructor runs once.
                if (INSTANCE == null) {
                    INSTANCE = new ArtDetailListRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Although declared after the constructor, this initializer runs during construction, so
     * dataSource is set before getInstance publishes the instance; being final, it is never
     * replaced.
     */
    private final ArtDetailListDataSource dataSource = new ArtDetailListRemoteDataSource();

    @Override
    public void getUserDetailPageInUserWorkList(String uid, String pageNum, String pageSize, ResponseCallBack callBack) {
        // Forwarded unchanged; this and every method below adds no behaviour of its own, so
        // changing how a request behaves means changing the data source.
        dataSource.getUserDetailPageInUserWorkList(uid, pageNum, pageSize, callBack);
    }

    @Override
    public void getUserDetailPageNotInUserWorkList(String authena, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getUserDetailPageNotInUserWorkList(authena, pageNumber, pageSize, callBack);
    }

    @Override
    public void getWorkListBySearchKey(String searchKey, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        dataSource.getWorkListBySearchKey(searchKey, pageNumber, pageSize, queryTime, callBack);
    }

    @Override
    public void getSearchWorkList(String name, String pageNumber,String searchKey, ResponseCallBack callBack) {
        // No pageSize is forwarded, and searchKey stays in third position, as the interface
        // declares.
        dataSource.getSearchWorkList(name, pageNumber, searchKey, callBack);
    }

    @Override
    public void getArtMoreWorksList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getArtMoreWorksList(channel, pageNumber, pageSize, callBack);
    }

    @Override
    public void getAIWorksList(String pageNum, ResponseCallBack callBack) {
        // Only the page number and callback are passed on.
        dataSource.getAIWorksList(pageNum, callBack);
    }

    @Override
    public void getMuseumMoreWorksList(String museumId, String searchKey, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getMuseumMoreWorksList(museumId, searchKey, queryTime, pageNumber, pageSize, callBack);
    }

    @Override
    public void getMuseumDetailWorksList(String museumId, String accountId, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getMuseumDetailWorksList(museumId, accountId, queryTime, pageNumber, pageSize, callBack);
    }

    @Override
    public void getActivityWorksList(String activityId, String pageNumber, String queryTime, String pageSize, String orderType, ResponseCallBack callBack) {
        // queryTime is forwarded between pageNumber and pageSize, matching the interface; since
        // all are Strings, reordering them here would compile and silently swap values.
        dataSource.getActivityWorksList(activityId, pageNumber, queryTime, pageSize, orderType, callBack);
    }

    @Override
    public void getHistoryList(String uId, String type, String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getHistoryList(uId, type, pageNum, pageSize, callBack);
    }

    @Override
    public void getHistoryRecommendWorksList(String pageNumber, String pageSize, String unused1, String unused2, ResponseCallBack callBack) {
        // unused1 and unused2 are passed through as given and keep their positions.
        dataSource.getHistoryRecommendWorksList(pageNumber, pageSize, unused1, unused2, callBack);
    }

    @Override
    public void getMyCollectedWorksList(String type, String uId, String searchCondition, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // type is passed before uId, the reverse of getHistoryList above.
        dataSource.getMyCollectedWorksList(type, uId, searchCondition, queryTime, pageNumber, pageSize, callBack);
    }

    @Override
    public void getSelfWorksList(String uId, String secrecy, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getSelfWorksList(uId, secrecy, queryTime, pageNumber, pageSize, callBack);
    }

    @Override
    public void getFurnishingList(int pageNumber, int pageSize, int rsId, ResponseCallBack callBack) {
        // The int paging values and rsId are forwarded as ints, with no conversion.
        dataSource.getFurnishingList(pageNumber, pageSize, rsId, callBack);
    }

    @Override
    public void getGifList(int pageNumber, int pageSize, ResponseCallBack callBack) {
        dataSource.getGifList(pageNumber, pageSize, callBack);
    }

    @Override
    public void getSimilarList(String productId, ResponseCallBack callBack) {
        dataSource.getSimilarList(productId, callBack);
    }

    @Override
    public void getPushList(String macId, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getPushList(macId, pageNumber, pageSize, callBack);
    }

    @Override
    public void getOfficalPushHistoricalRecord(String pageNum, String pageSize, String groupName, ResponseCallBack callBack) {
        // groupName is forwarded last, after the paging pair.
        dataSource.getOfficalPushHistoricalRecord(pageNum, pageSize, groupName, callBack);
    }

    @Override
    public void getEveryDailyList(String pageNum, String pageSize, String groupName, ResponseCallBack callBack) {
        dataSource.getEveryDailyList(pageNum, pageSize, groupName, callBack);
    }

    @Override
    public void getCreateDrawList(String userId, String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getCreateDrawList(userId, pageNum, pageSize, callBack);
    }

    @Override
    public void getFavDrawList(String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getFavDrawList(pageNum, pageSize, callBack);
    }

    @Override
    public void getCollectDrawList(String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getCollectDrawList(pageNumber, pageSize, callBack);
    }

    @Override
    public void getInRefDrawList(String uid, String pageSize, String pageNum, ResponseCallBack callBack) {
        // pageSize is forwarded before pageNum, in the same order it was received.
        dataSource.getInRefDrawList(uid, pageSize, pageNum, callBack);
    }

    @Override
    public void getNotInRefDrawList(String authena, String pageSize, String pageNum, ResponseCallBack callBack) {
        dataSource.getNotInRefDrawList(authena, pageSize, pageNum, callBack);
    }

    @Override
    public void getFilterDrawList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        dataSource.getFilterDrawList(type, pageNumber, pageSize, queryTime, callBack);
    }

    @Override
    public void getMoreDrawList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getMoreDrawList(channel, pageNumber, pageSize, callBack);
    }

    @Override
    public void getDrawFilterHomeList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        dataSource.getDrawFilterHomeList(type, pageNumber, pageSize, queryTime, callBack);
    }

    @Override
    public void getSearchDrawList(String uId, String type, String name, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // uId, type and name come before the paging pair and are passed in that order.
        dataSource.getSearchDrawList(uId, type, name, pageNumber, pageSize, callBack);
    }

    @Override
    public void getGuessULikeList(int type, String recommendId, int pageNum, int pageSize, ResponseCallBack callBack) {
        // Mixed types: type and the paging values are ints, while recommendId is a String.
        dataSource.getGuessULikeList(type, recommendId, pageNum, pageSize, callBack);
    }

    @Override
    public void getFavProductList(String accountId, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getFavProductList(accountId, pageNumber, pageSize, callBack);
    }

    @Override
    public void getMySelfCreateDrawList(String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getMySelfCreateDrawList(pageNum, pageSize, callBack);
    }

    @Override
    public void getArtCourseVideoListByLabel(String videoLabelId, String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getArtCourseVideoListByLabel(videoLabelId, pageNum, pageSize, callBack);
    }

    @Override
    public void getVideoListByChannel(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getVideoListByChannel(channel, pageNumber, pageSize, callBack);
    }

    @Override
    public void getMyVideo(String pageNum, String pageSize, ResponseCallBack callBack) {
        dataSource.getMyVideo(pageNum, pageSize, callBack);
    }

    /**
     * The callback must be typed to MyVideoListBean, unlike the raw callbacks elsewhere.
     */
    @Override
    public void getPushVideo(String macId, String pageNumber, String pageSize, ResponseCallBack<MyVideoListBean> callBack) {
        dataSource.getPushVideo(macId, pageNumber, pageSize, callBack);
    }

    @Override
    public void getPhotoEnhanceHistory(String pageNumber, String pageSize, ResponseCallBack callBack) {
        dataSource.getPhotoEnhanceHistory(pageNumber, pageSize, callBack);
    }

    @Override
    public void getUserVideoList(String userId, String pageNum, String pageSize, ResponseCallBack callBack) {
        // userId comes first, then pageNum and pageSize.
        dataSource.getUserVideoList(userId, pageNum, pageSize, callBack);
    }

    @Override
    public void getLatestOnlineData(String pageNumber, String pageSize, String queryTime, String channel, ResponseCallBack callBack) {
        // channel is forwarded last, after queryTime, whereas getArtMoreWorksList and
        // getMoreDrawList put channel first.
        dataSource.getLatestOnlineData(pageNumber, pageSize, queryTime, channel, callBack);
    }

}
